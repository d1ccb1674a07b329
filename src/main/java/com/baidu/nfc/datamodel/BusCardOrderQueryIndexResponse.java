package com.baidu.nfc.datamodel;

import android.content.Context;

import com.baidu.wallet.core.beans.IBeanResponse;

public class BusCardOrderQueryIndexResponse implements IBeanResponse {

    /**
     * A single OrderInfo despite the name. Its list array may still be null even when this
     * response is valid.
     */
    public BusCardOrderQueryIndexResponse$OrderInfo  orderInfoList;
    
    public BusCardOrderQueryIndexResponse$CMS faq;
    
    public BusCardOrderQueryIndexResponse$CMS feed;
    
    public BusCardOrderQueryIndexResponse$CMS servicePhoneNo;

    @Override
    public boolean checkResponseValidity() {
        if(orderInfoList ==null){
            return false;
        }
        return true;
    }

    @Override
    public void storeResponse(Context context) {

        
    }
}
