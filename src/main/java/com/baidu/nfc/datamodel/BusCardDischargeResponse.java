/*
 * Response holder whose validity depends only on the instruction string; the apdu fields and the
 * nested order record are carried alongside it. storeResponse saves nothing. The response, the
 * order DTO and its CMS blocks all implement Serializable, so the whole object graph, including
 * the three CMS references, can go through Java serialization.
 */
package com.baidu.nfc.datamodel;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wallet.core.NoProguard;
import com.baidu.wallet.core.beans.IBeanResponse;

import java.io.Serializable;

public class BusCardDischargeResponse  implements IBeanResponse,Serializable{
    
    private static final long serialVersionUID = 5520998294587338337L;

    public String resultCode;
    
    public String resultNumCode;
    
    public String resultMsg;
    
    /**
     * The only field that checkResponseValidity looks at.
     */
    public String instruction;
    
    /**
     * The apdu values are kept as strings, so any numeric use of apduSeq, apduPacNo or apduPacLen
     * needs parsing by the caller.
     */
    public String apduOrderNum;
    
    public String apduSeq;
    
    public String apduPacNo;
    
    public String apduPacLen;
    
    /**
     * May be null regardless of instruction, because the validity check ignores it.
     */
    public BillOrderInfoDto  billOrderInfoDto;//： BillOrderInfoDto 订单信息

    @Override
    public boolean checkResponseValidity() {
        // TextUtils.isEmpty is true for both null and "", so either makes the response invalid.
        // resultCode, billOrderInfoDto and the apdu fields are not consulted, so a response with a
        // result code but no instruction still fails.
        return !TextUtils.isEmpty(instruction);
    }

    @Override
    public void storeResponse(Context context) {
        
    }

    /**
     * Has the same order fields as BusCardAcountPrePayCheckResponse.BillOrderInfoDto, plus zone, the
     * CMS blocks, subErrorMsg and couponsDesc. Each CMS field is itself Serializable, so serializing
     * the whole order does not fail on them.
     */
    public static class BillOrderInfoDto implements NoProguard,Serializable{
        
        private static final long serialVersionUID = -572406370287201148L;

        public String orderNo;
        
        public String prodCode;
        
        public String paymentId;
        
        public String refundId;
        
        public String zone;
        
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
        
        /**
         * faq and feed use this file's own CMS class, not the CMS classes in BusCardCheckResponse
         * or BusCardOrderQueryIndexResponse, so objects of those types cannot be assigned here.
         */
        public  CMS faq;
        
        public  CMS feed;
        
        /**
         * Here servicePhoneNo is a CMS object. In BusCardOrderQueryIndexResponse.Order it is a
         * plain String.
         */
        public  CMS servicePhoneNo;
        
        public String subErrorMsg;
        
        public String couponsDesc;
        
    }

    /**
     * Must stay Serializable, because BillOrderInfoDto holds three of these.
     */
    public static class CMS implements NoProguard,Serializable{

        private static final long serialVersionUID = 1885962318882958520L;
        
        public String content;
        
        public String imgUrl;
        
        public String url;
        
    }
}
