// Stand-in for the wallet transfer module's TransferAccountConfigBean: the request that fetches the account transfer settings.
// Answered by BaseBean (no wallet server in this build).
package com.baidu.transfer.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class TransferAccountConfigBean extends BaseBean {

    public TransferAccountConfigBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return TransferBeanFactory.BEAN_ID_TRANSFER_ACCOUNT_CONFIG;
    }
}
