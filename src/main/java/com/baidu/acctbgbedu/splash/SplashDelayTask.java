/*
 * Sleeps 1.5 seconds in the background, then calls SplashActivity.onDelayFinished on the UI thread
 * from onPostExecute; an interrupt only shortens the wait.
 */
package com.baidu.acctbgbedu.splash;

import android.os.AsyncTask;

class SplashDelayTask extends AsyncTask<Void, Void, Void> {
    final SplashActivity activity;

    SplashDelayTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.onDelayFinished();
        super.onPostExecute(result);
    }
}
