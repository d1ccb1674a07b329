/*
 * Shows the given text as a makeWrongToast toast through the application context.
 * InviteCallback.onError posts it to the main thread.
 */
package com.baidu.acctbgbedu.main.widget;

import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.ToastUtils;

class ToastMessageRunnable implements Runnable {
    final InviteCallback parent;
    final String message;

    ToastMessageRunnable(InviteCallback callback, String text) {
        parent = callback;
        message = text;
    }

    @Override
    public void run() {
        ToastUtils.makeWrongToast(AppHelper.getAppContext(), message).show();
    }
}
