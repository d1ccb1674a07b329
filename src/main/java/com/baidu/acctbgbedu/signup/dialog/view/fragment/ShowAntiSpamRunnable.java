/*
 * Runnable that hands the results array to the resultListener reached through handler's
 * clickListener and fragment.
 */
package com.baidu.acctbgbedu.signup.dialog.view.fragment;

class ShowAntiSpamRunnable implements Runnable {
    final Object[] results;
    final SignResultHandler handler;

    ShowAntiSpamRunnable(SignResultHandler handler, Object[] msg) {
        this.handler = handler;
        // The array is stored as given, not copied.
        this.results = msg;
    }

    @Override
    public void run() {
        // Forwards the antispam items unchanged.
        this.handler.clickListener.fragment.resultListener.onAntiSpam(this.results);
    }
}
