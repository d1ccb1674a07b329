/*
 * Handles the confirm button of the PC QR confirmation dialog by re-issuing the QR request with
 * the owner's stored params and the LOGIN action.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.DialogInterface;

import com.baidu.sapi2.utils.enums.QrLoginAction;

class QrLoginClickListener implements DialogInterface.OnClickListener {

    final QrPcLoginCallbackImpl owner;

    QrLoginClickListener(QrPcLoginCallbackImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.loginByPcQr(owner.params, QrLoginAction.LOGIN);
    }
}
