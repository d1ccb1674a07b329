/*
 * Runs on a worker thread started by SplashActivity.startCountdown. Each second it lowers the
 * activity's countdown and posts a CountdownTextUpdater to the UI thread, then calls jumpToLogin
 * once the count hits zero or closed is set.
 */
package com.baidu.acctbgbedu.splash;

class CountdownRunnable implements Runnable {
    final SplashActivity activity;

    CountdownRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.adConfig == null) {
            return;
        }
        // counts down one second per step, at most 20 steps
        activity.countdown = activity.adConfig.getDuration() + 1;
        if (activity.countdown > 20) {
            activity.countdown = 20;
        }
        while (true) {
            if (activity.closed) {
                break;
            }
            // Example: a duration of 3 starts the count at 4, shows 3, 2, 1 and 0 a second apart,
            // then sets countdownFinished.
            if (activity.countdown > 0) {
                activity.countdown--;
            } else {
                activity.countdownFinished = true;
                break;
            }
            activity.runOnUiThread(new CountdownTextUpdater(this));
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        activity.jumpToLogin();
    }
}
