// Stand-in for the NFC plug-in's CreateNfcPayUpdateCardBean: the request that renames one of the user's cards. Like every
// bean here it is answered by BaseBean (no wallet server in this build).
package com.baidu.nfc.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class CreateNfcPayUpdateCardBean extends BaseBean {

    public String cardId;
    public String alias;

    public void setCardParams(String cardId, String alias) {
        this.cardId = cardId;
        this.alias = alias;
    }

    public CreateNfcPayUpdateCardBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return NfcBeanFactory.BEAN_ID_CREATE_NFCPAY_UPDATE_CARD;
    }
}
