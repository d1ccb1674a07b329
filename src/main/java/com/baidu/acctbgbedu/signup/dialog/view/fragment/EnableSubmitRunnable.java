/*
 * Sets the dialog's submit button enabled or disabled; setSubmitEnabled posts it to the button so
 * it runs on the UI thread.
 */
package com.baidu.acctbgbedu.signup.dialog.view.fragment;

class EnableSubmitRunnable implements Runnable {
    final SignDialogFragment fragment;
    final boolean enabled;

    EnableSubmitRunnable(SignDialogFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        fragment.submitView.setEnabled(this.enabled);
    }
}
