/*
 * Background loop that posts a message update to the main thread every 5000 ms. It exits after a
 * sleep once the activity's running flag turns false.
 */
package com.baidu.acctbgbedu.forcelogin;

import com.baidu.acctbgbedu.utils.AppHelper;

class MessagePollTask implements Runnable {

    final ForceLoginActivity task;

    MessagePollTask(ForceLoginActivity forceLoginActivity) {
        task = forceLoginActivity;
    }

    @Override
    public void run() {
        while (task.running) {
            AppHelper.postToMain(new MessageUpdateTask(this));

            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
