package com.baidu.nfc.datamodel;

import com.baidu.wallet.core.NoProguard;

/**
 * Not Serializable, unlike the CMS members of BusCardCheckResponse.
 */
public class BusCardCheckResponse$Denomination implements NoProguard {
        
        
        public int id;
        
        public String denomination;
        
        public int originalPrice;
        
        public int actualPrice;
        
        public String privilegeDesc;
        
        public String sceneInfo;
        
        public String bizType;
        
        public String subBizType;
        
        public String latitude;
        
        /**
         * Leaves both prices at 0, canUse false and every string null.
         */
        public BusCardCheckResponse$Denomination() {
            super();
        }
        
        /**
         * Arguments follow field order up to latitude, then come canUse and errorMsg, which are
         * declared after the constructors.
         */
        public BusCardCheckResponse$Denomination(int id, String denomination, int originalPrice, int actualPrice, String privilegeDesc,
                String sceneInfo, String bizType, String subBizType, String latitude,boolean canUse,String errorMsg) {
            super();
            this.id = id;
            this.denomination = denomination;
            this.originalPrice = originalPrice;
            this.actualPrice = actualPrice;
            this.privilegeDesc = privilegeDesc;
            this.sceneInfo = sceneInfo;
            this.bizType = bizType;
            this.subBizType = subBizType;
            this.latitude = latitude;
            this.canUse = canUse;
            this.errorMsg = errorMsg;
        }
        
        public boolean canUse;
        
        public String  errorMsg;
    }
