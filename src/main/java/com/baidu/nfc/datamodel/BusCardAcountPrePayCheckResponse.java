package com.baidu.nfc.datamodel;

import android.content.Context;

import com.baidu.wallet.core.beans.IBeanResponse;

import java.io.Serializable;

/**
 * The validity check always passes, so no field, not even success or orderInfoDto, gates this
 * response. storeResponse keeps nothing.
 */
public class BusCardAcountPrePayCheckResponse implements IBeanResponse,Serializable{

    private static final long serialVersionUID = 2689925062397863192L;
    
    public String resultCode;
    
    public String resultNumCode;
    
    public String resultMsg;
    
    public boolean success;
    
    public String kindTip;
    
    public String tip;
    
    public BusCardAcountPrePayCheckResponse$BillOrderInfoDto orderInfoDto;
    
    public String mobile;
    
    @Override
    public boolean checkResponseValidity() {
        return true;
    }

    @Override
    public void storeResponse(Context context) {

    }

}
