// Stand-in for the NFC plug-in's BusCardCheckBean: the request that checks a read card with the server. Like every
// bean here it is answered by BaseBean (no wallet server in this build).
package com.baidu.nfc.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class BusCardCheckBean extends BaseBean {

    public BusCardCheckBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return NfcBeanFactory.BEAN_ID_BUSCARD_CHECK;
    }
}
