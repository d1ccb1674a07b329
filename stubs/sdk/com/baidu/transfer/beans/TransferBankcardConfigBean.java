// Stand-in for the wallet transfer module's TransferBankcardConfigBean: the request that fetches the bank-card transfer settings.
// Answered by BaseBean (no wallet server in this build).
package com.baidu.transfer.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class TransferBankcardConfigBean extends BaseBean {

    public TransferBankcardConfigBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return TransferBeanFactory.BEAN_ID_TRANSFER_BANKCARD_CONFIG;
    }
}
