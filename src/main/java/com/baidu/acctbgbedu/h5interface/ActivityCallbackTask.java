/*
 * Shows an error page on the hosting screen when run, calling showErrorPage on a MainActivity and
 * otherwise treating the activity as a SecondActivity.
 */
package com.baidu.acctbgbedu.h5interface;

import android.app.Activity;

import com.baidu.acctbgbedu.main.ui.MainActivity;
import com.baidu.acctbgbedu.main.ui.SecondActivity;

class ActivityCallbackTask implements Runnable {
    final JsBridgeHandler jsBridgeHandler;
    final Activity activity;

    ActivityCallbackTask(JsBridgeHandler handler, Activity activity) {
        jsBridgeHandler = handler;
        this.activity = activity;
    }

    public void run() {
        // Any activity that is not a MainActivity is cast to SecondActivity, so the caller must
        // pass one of these two types or the cast throws.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showErrorPage();
        } else {
            ((SecondActivity) activity).showErrorPage();
        }
    }
}
