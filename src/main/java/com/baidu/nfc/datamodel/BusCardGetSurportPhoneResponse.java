/*
 * Response holder that is valid only when list is present; storeResponse saves nothing.
 */
package com.baidu.nfc.datamodel;

import android.content.Context;

import com.baidu.wallet.core.NoProguard;
import com.baidu.wallet.core.beans.IBeanResponse;

public class BusCardGetSurportPhoneResponse implements IBeanResponse {
    
    public Face list;

    @Override
    public boolean checkResponseValidity() {
        if(list==null){
            return false;
        }
        return true;
    }

    @Override
    public void storeResponse(Context context) {

        
    }

    /**
     * Declares no fields, so once parsed the only thing checked about it is that it is not null.
     */
    public static class Face implements NoProguard{
        
    }
}
