/*
 * The confirm button of the rename dialog. It gets a CreateNfcPayUpdateCardBean from
 * NfcBeanFactory, fills it with the selected card's id and the dialog's text, makes
 * MyBusCardActivity the response callback and starts the request. The text is sent exactly as
 * typed, empty or not.
 */
package com.baidu.nfc;

import android.view.View;

import com.baidu.nfc.beans.CreateNfcPayUpdateCardBean;
import com.baidu.nfc.beans.NfcBeanFactory;
import com.baidu.wallet.base.widget.EditTextDialog;

/**
 * Sends the typed alias of the selected card to the server and closes the dialog.
 */
class RenamePositiveListener implements View.OnClickListener {

    private final MyBusCardActivity activity;
    private final EditTextDialog dialog;

    RenamePositiveListener(MyBusCardActivity activity, EditTextDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A dialog restored after the screen was recreated has no selected card.
        if (activity.selectedCard == null) {
            dialog.dismiss();
            return;
        }
        // The factory result is cast, so this bean id must map to CreateNfcPayUpdateCardBean or a
        // ClassCastException follows.
        CreateNfcPayUpdateCardBean bean = (CreateNfcPayUpdateCardBean) NfcBeanFactory.getInstance().getBean(
                activity, NfcBeanFactory.BEAN_ID_CREATE_NFCPAY_UPDATE_CARD, "MyBusCardActivity");
        bean.setCardParams(activity.selectedCard.id, dialog.getText());
        // The activity receives the server's answer, so any list update happens there, not here.
        bean.setResponseCallback(activity);
        bean.execBean();
        // Dismissed as soon as execBean returns, without waiting for the reply.
        dialog.dismiss();
    }
}
