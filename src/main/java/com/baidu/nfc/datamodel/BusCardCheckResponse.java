package com.baidu.nfc.datamodel;

import android.content.Context;

import com.baidu.wallet.core.beans.IBeanResponse;

public class BusCardCheckResponse implements IBeanResponse{

    public BusCardCheckResponse$Denomination[] denominationList;
    
    public BusCardCheckResponse$CMS  tips;
    
    public BusCardCheckResponse$CMS  notice;
    
    @Override
    public boolean checkResponseValidity() {
        // Rejects both a null and an empty denomination list, unlike GetBusCardsResponse, which
        // accepts an empty list.
        return denominationList!=null&&denominationList.length>0;
    }

    @Override
    public void storeResponse(Context context) {
        
    }
}
