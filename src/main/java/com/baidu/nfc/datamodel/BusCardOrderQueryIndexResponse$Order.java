package com.baidu.nfc.datamodel;

import com.baidu.wallet.core.NoProguard;

import java.io.Serializable;

/**
 * One order row with amounts and times kept as unparsed strings. servicePhoneNo is a String here
 * but a CMS object in BusCardDischargeResponse$BillOrderInfoDto, so the two types are not
 * interchangeable.
 */
public class BusCardOrderQueryIndexResponse$Order implements NoProguard,Serializable{
        
        /**
         * Changing this makes orders serialized earlier fail to deserialize.
         */
        private static final long serialVersionUID = -7999577961999691056L;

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
        
        public  BusCardOrderQueryIndexResponse$CMS faq;
        
        public  BusCardOrderQueryIndexResponse$CMS feed;
        
        public  String servicePhoneNo;
        
        public String subErrorMsg;
    }
