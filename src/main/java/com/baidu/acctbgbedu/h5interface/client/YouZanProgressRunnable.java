/*
 * One main-thread tick for YouZanWebViewClient. The percent is step × 10, less 5 from step 7 on,
 * so steps 0 to 9 show 0% to 60%, then 65%, 75% and 85%. Step 10 cancels the progress timer and
 * shows nothing, and otherwise the step advances after each value shown.
 */
package com.baidu.acctbgbedu.h5interface.client;

class YouZanProgressRunnable implements Runnable {
    final YouZanProgressTask task;

    YouZanProgressRunnable(YouZanProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.webView == null) {
            return;
        }
        // This local is the 5% deduction, not the owner's step counter.
        final int progressStep = 5;
        int progressPercent = task.owner.progressStep * 10;
        //just simulate the progress
        if (task.owner.progressStep >= 10) {
            task.owner.cancelProgressTimer();
            return;
        } else if (task.owner.progressStep >= 7) {
            progressPercent -= progressStep;
        }
        task.owner.setProgressPercent(progressPercent);
        task.owner.progressStep++;
    }
}
