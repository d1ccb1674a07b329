// Stand-in for the NFC plug-in's BusCardPayResultCheckBean: the request that asks for a top-up's payment result. Like every
// bean here it is answered by BaseBean (no wallet server in this build).
package com.baidu.nfc.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class BusCardPayResultCheckBean extends BaseBean {

    public BusCardPayResultCheckBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return NfcBeanFactory.BEAN_ID_BUSCARD_PAYRESULT_CHECK;
    }
}
