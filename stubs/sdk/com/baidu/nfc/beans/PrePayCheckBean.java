// Stand-in for the NFC plug-in's PrePayCheckBean: the request that checks an account before payment. Like every
// bean here it is answered by BaseBean (no wallet server in this build).
package com.baidu.nfc.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class PrePayCheckBean extends BaseBean {

    public PrePayCheckBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return NfcBeanFactory.BEAN_ID_PREPAY_CHECK;
    }
}
