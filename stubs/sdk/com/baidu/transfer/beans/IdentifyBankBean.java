// Stand-in for the wallet transfer module's IdentifyBankBean: the request that finds the bank of a card number.
// Answered by BaseBean (no wallet server in this build).
package com.baidu.transfer.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class IdentifyBankBean extends BaseBean {

    public IdentifyBankBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return TransferBeanFactory.BEAN_ID_IDENTIFY_BANK;
    }
}
