// Stand-in for the NFC plug-in's BusCardDischargeBean: the request that one round of writing a top-up to the card: sends the card's answers, gets the next APDUs. Like every
// bean here it is answered by BaseBean (no wallet server in this build).
package com.baidu.nfc.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class BusCardDischargeBean extends BaseBean {

    public String cardAsn;
    public String orderNo;
    public String instruction;
    public String apduPacNo;
    public String apduOrderNum;
    public String apduResult;
    public String apduStatus;

    public void setWriteParams(String cardAsn, String orderNo, String instruction, String apduPacNo,
            String apduOrderNum, String apduResult, String apduStatus) {
        this.cardAsn = cardAsn;
        this.orderNo = orderNo;
        this.instruction = instruction;
        this.apduPacNo = apduPacNo;
        this.apduOrderNum = apduOrderNum;
        this.apduResult = apduResult;
        this.apduStatus = apduStatus;
    }

    public BusCardDischargeBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return NfcBeanFactory.BEAN_ID_DISCHARGE;
    }
}
