package com.baidu.nfc.datamodel;

import android.content.Context;

import com.baidu.wallet.core.beans.IBeanResponse;

public class BusCardGetSurportCityResponse implements IBeanResponse {

    public BusCardGetSurportCityResponse$Pager paginator;
    
    public BusCardGetSurportCityResponse$DataList[] list;

    @Override
    public boolean checkResponseValidity() {
        // Always valid, so paginator and list may be null and must be checked before use.
        return true;
    }

    @Override
    public void storeResponse(Context context) {

        
    }
}
