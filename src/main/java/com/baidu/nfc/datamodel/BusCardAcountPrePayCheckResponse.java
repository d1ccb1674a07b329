/*
 * Response holder whose public fields are filled from outside. checkResponseValidity accepts any
 * content, and storeResponse saves nothing. The outer class and its nested order DTO both
 * implement Serializable with fixed serialVersionUIDs, and every field is a String, a boolean or
 * that DTO, so the whole object can be written with Java serialization. Amounts and times are kept
 * as unparsed strings.
 */
package com.baidu.nfc.datamodel;

import android.content.Context;

import com.baidu.wallet.core.NoProguard;
import com.baidu.wallet.core.beans.IBeanResponse;

import java.io.Serializable;

public class BusCardAcountPrePayCheckResponse implements IBeanResponse,Serializable{

    private static final long serialVersionUID = 2689925062397863192L;
    
    public String resultCode;
    
    public String resultNumCode;
    
    public String resultMsg;
    
    public boolean success;
    
    public String kindTip;
    
    public String tip;
    
    public BillOrderInfoDto orderInfoDto;
    
    public String mobile;
    
    @Override
    public boolean checkResponseValidity() {
        // Always true, so a response whose fields are all null still counts as valid. Any check of
        // success or resultCode is left to the caller.
        return true;
    }

    @Override
    public void storeResponse(Context context) {

    }

    /**
     * Order record without the zone, CMS, subErrorMsg and couponsDesc fields of
     * BusCardDischargeResponse.BillOrderInfoDto, so the two are distinct types with their own
     * serialVersionUIDs.
     */
    public static class BillOrderInfoDto implements NoProguard,Serializable{
        
        private static final long serialVersionUID = -2173535990723838264L;

        public String orderNo;
        
        public String prodCode;
        
        public String paymentId;
        
        public String refundId;
        
        public String accountNo;
        
        public String orderAmount;
        
        public String dueAmount;
        
        public String feeAmount;

        public String currency;
        
        public String orderStatus;
        
        public String subStatus;
        
        public String userName;

        public String accountName;
        
        public String userId;
        
        public String checkOutInst;
        
        public String arriveTime;
        
        public String status;
        
        public String payTime;
        
        public String chargeTime;

        public String successTime;
        
        public String refundBeginTime;
        
        public String refundEndTime;
        
        public String errorCode;
        
        public String errorMsg;
        
        public String accountAlias;
        
        public String createTime;
        
        public String modifyTime;
        
        public String reChargeId;

        public String orderStatusMsg;

        public String checkOutInstName;
        
    }
}
