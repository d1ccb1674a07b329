// Stand-in for the NFC plug-in's GetBusCardsBean: the request that lists the user's bus cards. Like every
// bean here it is answered by BaseBean (no wallet server in this build).
package com.baidu.nfc.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class GetBusCardsBean extends BaseBean {

    public String pageNo;
    public String pageSize;

    public void setPageParams(String pageNo, String pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public GetBusCardsBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return NfcBeanFactory.BEAN_ID_GET_BUSCARDS;
    }
}
