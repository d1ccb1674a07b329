// Stand-in for the wallet transfer module's BankcardGetOrderBean: the request that creates a transfer-to-bank-card order.
// Answered by BaseBean (no wallet server in this build).
package com.baidu.transfer.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class BankcardGetOrderBean extends BaseBean {

    public BankcardGetOrderBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return TransferBeanFactory.BEAN_ID_BANKCARD_GET_ORDER;
    }
}
