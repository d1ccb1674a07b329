/*
 * Cancel button of the PC QR login confirmation dialog. It closes the dialog and sends a CANCEL
 * action for the same QR parameters through LoginFragment.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.content.DialogInterface;

import com.baidu.sapi2.utils.enums.QrLoginAction;

class QrCancelClickListener implements DialogInterface.OnClickListener {
    final QrPcLoginHandler handler;

    QrCancelClickListener(QrPcLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before dispatching, so it is gone before the CANCEL request
        // starts.
        dialog.dismiss();
        LoginFragment.dispatchPcQrLogin(handler.fragment, this.handler.params, QrLoginAction.CANCEL);
    }
}
