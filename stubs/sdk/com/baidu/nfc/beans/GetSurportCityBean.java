// Stand-in for the NFC plug-in's GetSurportCityBean: the request that lists the supported cities. Like every
// bean here it is answered by BaseBean (no wallet server in this build).
package com.baidu.nfc.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class GetSurportCityBean extends BaseBean {

    public GetSurportCityBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return NfcBeanFactory.BEAN_ID_GET_SURPPORT_CITY;
    }
}
