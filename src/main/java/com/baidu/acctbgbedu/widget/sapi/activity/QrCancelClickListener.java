/*
 * Handles the cancel button of the PC QR confirmation dialog. It closes the dialog, then re-issues
 * the QR request with the owner's stored params and the CANCEL action.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.DialogInterface;

import com.baidu.sapi2.utils.enums.QrLoginAction;

class QrCancelClickListener implements DialogInterface.OnClickListener {

    final QrPcLoginCallbackImpl owner;

    QrCancelClickListener(QrPcLoginCallbackImpl owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.loginByPcQr(owner.params, QrLoginAction.CANCEL);
    }
}
