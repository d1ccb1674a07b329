/*
 * Response holder for a paged order query. orderInfoList wraps the pager and the Order array,
 * while faq, feed and servicePhoneNo carry CMS blocks at the top level. checkResponseValidity
 * passes whenever orderInfoList is present, and storeResponse saves nothing. CMS, Order and
 * OrderInfo implement Serializable, but the response itself and Pager do not.
 */
package com.baidu.nfc.datamodel;

import android.content.Context;

import com.baidu.wallet.core.NoProguard;
import com.baidu.wallet.core.beans.IBeanResponse;

import java.io.Serializable;

public class BusCardOrderQueryIndexResponse implements IBeanResponse {

    /**
     * Holds a single OrderInfo object, not an array; the Order rows are in that object's list
     * field.
     */
    public OrderInfo  orderInfoList;
    
    public CMS faq;
    
    public CMS feed;
    
    /**
     * The top-level servicePhoneNo is a CMS, while the servicePhoneNo inside each Order is a
     * String.
     */
    public CMS servicePhoneNo;

    @Override
    public boolean checkResponseValidity() {
        // Only the wrapper is checked, so an OrderInfo whose list is null or empty still makes the
        // response valid.
        if(orderInfoList ==null){
            return false;
        }
        return true;
    }

    @Override
    public void storeResponse(Context context) {

        
    }

    public static class CMS implements NoProguard,Serializable{
        
        /**
         * Same value as BusCardCheckResponse.CMS. There is no clash, because serialization also
         * checks the class name.
         */
        private static final long serialVersionUID = 4943526732261011506L;

        public String content;
        
        public String imgUrl;
        
        public String url;
        
    }

    /**
     * One order row with amounts and times kept as unparsed strings. servicePhoneNo is a String here
     * but a CMS object in BusCardDischargeResponse.BillOrderInfoDto, so the two types are not
     * interchangeable.
     */
    public static class Order implements NoProguard,Serializable{
        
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
        
        /**
         * faq and feed on each row use this file's CMS class, the same type as the top-level faq
         * and feed.
         */
        public  CMS faq;
        
        public  CMS feed;
        
        public  String servicePhoneNo;
        
        public String subErrorMsg;
    }

    public static class OrderInfo implements NoProguard,Serializable{
        
        private static final long serialVersionUID = -4422915181395563079L;

        /**
         * Paging data for the list below; page, itemsPerPage and items are plain ints with no
         * checks against list.length.
         */
        public Pager paginator;
        
        public Order [] list;
    }

    public static class Pager implements NoProguard {
        
        public int page;
        
        public int itemsPerPage;
        
        public int items;
    }
}
