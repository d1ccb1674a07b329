/*
 * Posted to the UI thread once per tick to show the activity's current countdown value in
 * countView.
 */
package com.baidu.acctbgbedu.splash;

class CountdownTextUpdater implements Runnable {
    final CountdownRunnable countdownTask;

    CountdownTextUpdater(CountdownRunnable countdownTask) {
        this.countdownTask = countdownTask;
    }

    @Override
    public void run() {
        countdownTask.activity.countView.setText(String.valueOf(countdownTask.activity.countdown));
    }
}
