package com.baidu.nfc.datamodel;

import android.content.Context;

import com.baidu.wallet.core.beans.IBeanResponse;

public class GetBusCardsResponse implements IBeanResponse {

    public GetBusCardsResponse$Page paginator;
    
    
    public GetBusCardsResponse$BusCard[] list;
    
    @Override
    public boolean checkResponseValidity() {
        
        // An empty list still counts as valid; only a null list fails. paginator is not checked.
        return list != null;
    }

    @Override
    public void storeResponse(Context context) {

        
    }
}
