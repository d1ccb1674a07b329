package com.baidu.nfc.datamodel;

import com.baidu.wallet.core.NoProguard;

/**
 * One bound card. Every field, id included, is a String, nothing here is parsed or checked, and
 * the class is not Serializable.
 */
public class GetBusCardsResponse$BusCard implements NoProguard {
        
        public String id;
        
        public String billBizType;
        
        public String billSubBizType;
        
        public String userId;
        
        public String accountNo;
        
        public String accountName;

        public String accountAlias;
        
        public String checkOutInst;
        
        public String checkOutInstName;
        
        public String imgUrl;
        
        public String createTime;
        
        public String modifyTime;
        
        public String status;

        public String mobile;

        public String zone;
    }
