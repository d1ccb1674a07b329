// Stand-in for the NFC plug-in's BusCardOrderQueryIndexBean: the request that pages through a card's orders. Like every
// bean here it is answered by BaseBean (no wallet server in this build).
package com.baidu.nfc.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class BusCardOrderQueryIndexBean extends BaseBean {

    public String beginTime;
    public String endTime;
    public int pageIndex;
    public int pageSize;
    public String accountNo;

    public void query(String beginTime, String endTime, int pageIndex, int pageSize, String accountNo) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.accountNo = accountNo;
    }

    public BusCardOrderQueryIndexBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return NfcBeanFactory.BEAN_ID_BUSCARD_ORDER_QUERY_INDEX;
    }
}
