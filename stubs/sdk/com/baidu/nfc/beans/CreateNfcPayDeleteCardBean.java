// Stand-in for the NFC plug-in's CreateNfcPayDeleteCardBean: the request that deletes one of the user's cards. Like every
// bean here it is answered by BaseBean (no wallet server in this build).
package com.baidu.nfc.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class CreateNfcPayDeleteCardBean extends BaseBean {

    public String cardId;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public CreateNfcPayDeleteCardBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return NfcBeanFactory.BEAN_ID_CREATE_NFCPAY_DELETE_CARD;
    }
}
