// Stand-in for the NFC plug-in's CreateNfcPayOrderBean: the request that creates a top-up order. Like every
// bean here it is answered by BaseBean (no wallet server in this build).
package com.baidu.nfc.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class CreateNfcPayOrderBean extends BaseBean {

    public CreateNfcPayOrderBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return NfcBeanFactory.BEAN_ID_CREATE_NFCPAY_ORDER;
    }
}
