/*
 * Reports success to the dialog's result listener with a fixed message; SignResultHandler posts it
 * to the main thread.
 */
package com.baidu.acctbgbedu.signup.dialog.view.fragment;

class ShowSuccessRunnable implements Runnable {
    final SignResultHandler handler;

    ShowSuccessRunnable(SignResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.clickListener.fragment.resultListener.onSuccess("签到成功");
    }
}
