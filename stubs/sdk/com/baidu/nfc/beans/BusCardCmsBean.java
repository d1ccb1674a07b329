// Stand-in for the NFC plug-in's BusCardCmsBean: the request that asks the CMS for a banner. Like every
// bean here it is answered by BaseBean (no wallet server in this build).
package com.baidu.nfc.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class BusCardCmsBean extends BaseBean {

    public String cmsKey;

    public void query(String cmsKey) {
        this.cmsKey = cmsKey;
    }

    public BusCardCmsBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return NfcBeanFactory.BEAN_ID_CMS;
    }
}
