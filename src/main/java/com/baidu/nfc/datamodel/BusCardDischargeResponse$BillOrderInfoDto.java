package com.baidu.nfc.datamodel;

import com.baidu.wallet.core.NoProguard;

import java.io.Serializable;

/**
 * Has the same order fields as BusCardAcountPrePayCheckResponse$BillOrderInfoDto, plus zone, the
 * CMS blocks, subErrorMsg and couponsDesc. Each CMS field is itself Serializable, so serializing
 * the whole order does not fail on them.
 */
public class BusCardDischargeResponse$BillOrderInfoDto implements NoProguard,Serializable{
        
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
        
        public  BusCardDischargeResponse$CMS faq;
        
        public  BusCardDischargeResponse$CMS feed;
        
        /**
         * Here servicePhoneNo is a CMS object. In BusCardOrderQueryIndexResponse.Order it is a
         * plain String.
         */
        public  BusCardDischargeResponse$CMS servicePhoneNo;
        
        public String subErrorMsg;
        
        public String couponsDesc;
        
    }
