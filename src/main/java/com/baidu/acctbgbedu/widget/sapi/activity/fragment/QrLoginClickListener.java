/*
 * Confirm button of the PC QR login confirmation dialog. It sends a LOGIN action for the same QR
 * parameters through LoginFragment.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.content.DialogInterface;

import com.baidu.sapi2.utils.enums.QrLoginAction;

class QrLoginClickListener implements DialogInterface.OnClickListener {
    final QrPcLoginHandler handler;

    QrLoginClickListener(QrPcLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reuses the handler's fragment and params, so the LOGIN request targets the same QR
        // session as the NOTICE step.
        LoginFragment.dispatchPcQrLogin(handler.fragment, handler.params, QrLoginAction.LOGIN);
    }
}
