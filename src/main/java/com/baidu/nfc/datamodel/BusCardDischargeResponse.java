package com.baidu.nfc.datamodel;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wallet.core.beans.IBeanResponse;

import java.io.Serializable;

public class BusCardDischargeResponse  implements IBeanResponse,Serializable{
    
    /**
     * Changing this breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = 5520998294587338337L;

    public String resultCode;
    
    public String resultNumCode;
    
    public String resultMsg;
    
    public String instruction;
    
    public String apduOrderNum;
    
    public String apduSeq;
    
    public String apduPacNo;
    
    public String apduPacLen;
    
    public BusCardDischargeResponse$BillOrderInfoDto  billOrderInfoDto;//： BillOrderInfoDto 订单信息

    @Override
    public boolean checkResponseValidity() {
        // Valid only when instruction is neither null nor empty. resultCode, the apdu fields and
        // billOrderInfoDto are not checked.
        return !TextUtils.isEmpty(instruction);
    }

    @Override
    public void storeResponse(Context context) {
        
    }
}
