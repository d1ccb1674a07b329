// Stand-in for the NFC plug-in's BusCardCMSResponse: the banner the CMS request answers with.
package com.baidu.nfc.datamodel;

import android.content.Context;

import com.baidu.wallet.core.beans.IBeanResponse;

public class BusCardCMSResponse implements IBeanResponse {

    public String imgUrl;

    public String clickUrl;

    @Override
    public boolean checkResponseValidity() {
        return true;
    }

    @Override
    public void storeResponse(Context context) {
    }
}
