/*
 * Describes one network request for the base bean: a single "version"="1" parameter sent to the
 * wallet HTTPS host under the voice user-info path. execBean tells the base class to parse the
 * reply as DirectPayContentResponse.
 */
package com.baidu.wallet.verify.bean;

import android.content.Context;

import com.baidu.apollon.restnet.RestNameValuePair;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.paysdk.datamodel.DirectPayContentResponse;

import java.util.ArrayList;
import java.util.List;

public class VoiceUserInfoBean extends BaseBean {
    public VoiceUserInfoBean(Context context) {
        super(context);
    }

    @Override // com.baidu.wallet.core.beans.BaseBean
    public void execBean() {
        // The response class given here decides which model the base bean fills from the server
        // reply.
        super.execBean(DirectPayContentResponse.class);
    }

    @Override // com.baidu.wallet.core.beans.BaseBean
    public List generateRequestParam() {
        ArrayList arrayList = new ArrayList();
        // Each call builds a fresh list, so every request carries only this one parameter.
        arrayList.add(new RestNameValuePair("version", "1"));
        return arrayList;
    }

    @Override // com.baidu.wallet.core.beans.BaseBean
    public int getBeanId() {
        return 1;
    }

    @Override // com.baidu.wallet.core.beans.BaseBean
    public int getHttpMethod() {
        return 0;
    }

    @Override // com.baidu.wallet.core.beans.BaseBean
    public String getUrl() {
        // The host is read from DebugConfig on each call, so the URL follows whatever host that
        // config returns at request time.
        return DebugConfig.getInstance().getWalletHttpsHost() + "/cashdesk/dragonpay/voice/userinfo";
    }
}
