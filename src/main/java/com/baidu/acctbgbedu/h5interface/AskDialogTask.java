/*
 * Shows a one-button dialog whose message is the action's content field and whose button label is
 * "知道了", passing null as the third argument.
 */
package com.baidu.acctbgbedu.h5interface;

import android.content.Context;

import com.baidu.acctbgbedu.h5interface.bridge2.H5Action;
import com.baidu.acctbgbedu.utils.AskDialog;

class AskDialogTask implements Runnable {
    final JsBridgeHandler jsBridgeHandler;
    final Context context;
    final H5Action action;

    AskDialogTask(JsBridgeHandler handler, Context context, H5Action action) {
        jsBridgeHandler = handler;
        this.context = context;
        this.action = action;
    }

    public void run() {
        new AskDialog(context).showOneButtonDelayed(action.content, "知道了",
                null);
    }
}
