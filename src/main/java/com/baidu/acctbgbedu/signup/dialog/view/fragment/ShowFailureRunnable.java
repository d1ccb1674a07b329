/*
 * Passes the failure arguments unchanged to the dialog's result listener; SignResultHandler posts
 * it to the main thread.
 */
package com.baidu.acctbgbedu.signup.dialog.view.fragment;

class ShowFailureRunnable implements Runnable {
    final Object[] results;
    final SignResultHandler handler;

    ShowFailureRunnable(SignResultHandler handler, Object[] msg) {
        this.handler = handler;
        this.results = msg;
    }

    @Override
    public void run() {
        this.handler.clickListener.fragment.resultListener.onFailure(this.results);
    }
}
