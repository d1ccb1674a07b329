/*
 * Response holder for a denomination array plus two CMS text blocks. checkResponseValidity rejects
 * the response unless at least one denomination is present, and storeResponse saves nothing. Only
 * the nested CMS class is Serializable; neither the response nor Denomination is.
 */
package com.baidu.nfc.datamodel;

import android.content.Context;

import com.baidu.wallet.core.NoProguard;
import com.baidu.wallet.core.beans.IBeanResponse;

import java.io.Serializable;

public class BusCardCheckResponse implements IBeanResponse{

    public Denomination[] denominationList;
    
    public CMS  tips;
    
    public CMS  notice;
    
    @Override
    public boolean checkResponseValidity() {
        // A missing array and an empty one both fail: null gives false, a zero-length array gives
        // false, and a single entry is enough to pass.
        return denominationList!=null&&denominationList.length>0;
    }

    @Override
    public void storeResponse(Context context) {
        
    }

    public static class CMS implements NoProguard,Serializable{
        
        private static final long serialVersionUID = 4943526732261011506L;

        public String content;
        
        public String imgUrl;
        
        public String url;
        
    }

    /**
     * One entry with integer original and actual prices and a canUse flag. The no-argument
     * constructor leaves fields at their defaults (0, null, false) so they can be filled one by
     * one.
     */
    public static class Denomination implements NoProguard {
        
        
        public int id;
        
        public String denomination;
        
        public int originalPrice;
        
        public int actualPrice;
        
        public String privilegeDesc;
        
        public String sceneInfo;
        
        public String bizType;
        
        public String subBizType;
        
        public String latitude;
        
        public Denomination() {
            super();
        }
        
        /**
         * Assigns all eleven fields, including canUse and errorMsg, which are declared after this
         * constructor.
         */
        public Denomination(int id, String denomination, int originalPrice, int actualPrice, String privilegeDesc,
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
}
