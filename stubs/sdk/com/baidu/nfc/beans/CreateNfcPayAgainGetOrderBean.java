// Stand-in for the NFC plug-in's CreateNfcPayAgainGetOrderBean: the request that fetches an unfinished order again. Like every
// bean here it is answered by BaseBean (no wallet server in this build).
package com.baidu.nfc.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class CreateNfcPayAgainGetOrderBean extends BaseBean {

    public CreateNfcPayAgainGetOrderBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return NfcBeanFactory.BEAN_ID_CREATE_NFCPAY_AGAIN_GET_ORDER;
    }
}
