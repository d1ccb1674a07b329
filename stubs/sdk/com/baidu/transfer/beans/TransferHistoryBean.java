// Stand-in for the wallet transfer module's TransferHistoryBean: the request that fetches the user's past payees.
// Answered by BaseBean (no wallet server in this build).
package com.baidu.transfer.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class TransferHistoryBean extends BaseBean {

    public TransferHistoryBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return TransferBeanFactory.BEAN_ID_GET_TRANSFER_HISTORY;
    }
}
