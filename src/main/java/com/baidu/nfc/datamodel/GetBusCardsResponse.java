/*
 * Response holder for a paged list of BusCard records. checkResponseValidity only requires the
 * list array to be present, and storeResponse saves nothing.
 */
package com.baidu.nfc.datamodel;

import android.content.Context;

import com.baidu.wallet.core.NoProguard;
import com.baidu.wallet.core.beans.IBeanResponse;

public class GetBusCardsResponse implements IBeanResponse {

    public Page paginator;
    
    
    public BusCard[] list;
    
    @Override
    public boolean checkResponseValidity() {
        
        // An empty array passes here, unlike BusCardCheckResponse, which also requires at least
        // one entry; only a missing array fails.
        return list != null;
    }

    @Override
    public void storeResponse(Context context) {

        
    }

    public static class BusCard implements NoProguard {
        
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

    /**
     * Has the same three int fields as the Pager classes in the other responses, but is a separate
     * type.
     */
    public static class Page implements NoProguard {
        
        public int page;
        
        public int itemsPerPage;
        
        public int items;
    }
}
