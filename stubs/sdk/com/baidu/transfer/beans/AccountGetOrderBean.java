// Stand-in for the wallet transfer module's AccountGetOrderBean: the request that creates a transfer-to-account order.
// Answered by BaseBean (no wallet server in this build).
package com.baidu.transfer.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class AccountGetOrderBean extends BaseBean {

    public AccountGetOrderBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return TransferBeanFactory.BEAN_ID_ACCOUNT_GET_ORDER;
    }
}
