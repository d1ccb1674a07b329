/*
 * One main-thread tick of the simulated bar: it shows step × 5 percent and advances the step, and
 * at step 20 (100 / 5) it cancels the progress timer instead, which resets the step to 0. For
 * example, step 7 shows 35% and the highest value shown is 95%.
 */
package com.baidu.acctbgbedu.h5interface.client;

class ProgressTickRunnable implements Runnable {
    final ProgressTimerTask task;

    ProgressTickRunnable(ProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.webView == null) {
            return;
        }
        final int progressStep = 5;
        int progressPercent = task.owner.progressStep * progressStep;
        if (task.owner.progressStep >= (100 / progressStep)) {
            task.owner.cancelProgressTimer();
        } else {
            task.owner.setProgressPercent(progressPercent);
            task.owner.progressStep++;
        }
    }
}
