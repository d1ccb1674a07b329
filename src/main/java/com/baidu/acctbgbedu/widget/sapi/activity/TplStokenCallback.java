/*
 * Adapts the library's tpl stoken callback for SapiWalletLoginListener by casting each SapiResult
 * to GetTplStokenResult and passing it to a typed handler.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.callback.GetTplStokenCallback;
import com.baidu.sapi2.result.GetTplStokenResult;
import com.baidu.sapi2.result.SapiResult;

class TplStokenCallback extends GetTplStokenCallback {

    final SapiWalletLoginListener host;

    TplStokenCallback(SapiWalletLoginListener host) {
        this.host = host;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(SapiResult sapiResult) {
        // The cast assumes the library delivers a GetTplStokenResult, and any other SapiResult
        // subtype throws ClassCastException.
        handleTplStokenResult((GetTplStokenResult) sapiResult);
    }

    public void handleTplStokenResult(GetTplStokenResult result) {
        if (result != null && result.tplStokenMap != null) {
        }
    }

    @Override
    public void onFailure(SapiResult sapiResult) {
        handleTplStokenFailure((GetTplStokenResult) sapiResult);
    }

    public void handleTplStokenFailure(GetTplStokenResult result) {

    }
}
