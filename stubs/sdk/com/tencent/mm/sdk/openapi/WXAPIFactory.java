// Stand-in for the WeChat SDK's WXAPIFactory. The served WeChat SDK lives in another package
// (com.tencent.mm.opensdk), so this plain stand-in is used: handleIntent reads an auth answer
// that comes back in an intent's extras.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    /**
     * Ignores context, appId and checkSignature, unlike the WeChat SDK, which uses them.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi();
    }

    static final class WXApi implements IWXAPI {

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            // Handles only auth answers and returns false for all else, unlike the WeChat SDK,
            // which also passes requests to onReq.
            if (extras == null || handler == null || extras.getInt("wx_type", 0) != SendAuth.TYPE
                    || !extras.containsKey("wx_err_code")) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}
