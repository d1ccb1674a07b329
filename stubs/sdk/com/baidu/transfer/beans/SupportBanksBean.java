// Stand-in for the wallet transfer module's SupportBanksBean: the request that lists the banks a transfer can go to.
// Answered by BaseBean (no wallet server in this build).
package com.baidu.transfer.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class SupportBanksBean extends BaseBean {

    public SupportBanksBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return TransferBeanFactory.BEAN_ID_SUPPORT_BANKS;
    }
}
