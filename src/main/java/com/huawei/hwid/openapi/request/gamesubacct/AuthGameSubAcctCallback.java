/*
 * Handles the reply to the game sub-account authorization request. It reads an ssoST string from
 * the JSON text in the result bundle's "res_content" entry. If the result counts as success and
 * the ssoST is non-blank, it starts a second request that exchanges the ssoST for an access token,
 * reusing the handle's context, client id and caller callback. Otherwise the raw result goes to
 * that callback's onError.
 */
package com.huawei.hwid.openapi.request.gamesubacct;

import android.os.Bundle;

import com.huawei.hwid.openapi.request.AuthorizeLauncher;
import com.huawei.hwid.openapi.callback.LoginParams;
import com.huawei.hwid.openapi.callback.ResultUtil;
import com.huawei.hwid.openapi.quicklogin.util.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class AuthGameSubAcctCallback extends LoginParams {

    /**
     * Source of the context, clientId and caller callback used for both the error path and the
     * follow-up request.
     */
    final AuthGameSubAcctRequestHandle handler;

    AuthGameSubAcctCallback(AuthGameSubAcctRequestHandle pHandler) {
        handler = pHandler;
    }

    @Override
    public void onComplete(Bundle result) {
        Logger.info(AuthGameSubAcctRequestHandle.TAG, "AuthGameSubAcctRequestHandle onComplete");
        String ssoST = null;

        if (result != null) {
            String content = result.getString("res_content");
            try {
                JSONObject jsonObject = new JSONObject(content);
                ssoST = jsonObject.getString("ssoST");
            } catch (JSONException e) {
                Logger.error(AuthGameSubAcctRequestHandle.TAG, e.toString(), e);
            } catch (Exception e) {
                Logger.error(AuthGameSubAcctRequestHandle.TAG, e.toString(), e);
            }
        }

        // ssoST stays null when the bundle is null, the key is absent or parsing throws, so every
        // one of those cases ends here.
        if ((!ResultUtil.isSuccess(result)) || (null == ssoST) || (ssoST.trim().equals(""))) {
            Logger.debug(AuthGameSubAcctRequestHandle.TAG, "ssoST -> at failed!");
            handler.callback.onError(result);
            return;
        }

        Logger.debug(AuthGameSubAcctRequestHandle.TAG, "ssoST -> at!");
        // Exchange the ssoST for an access token and hand the result to the original callback
        AccessTokenBySsoStRequest handle = new AccessTokenBySsoStRequest(handler.context, "https://www.vendor.example/auth/account", "oob", handler.clientId, ssoST, null);
        AuthorizeLauncher.startAuthorize(handler.context, handle, handler.callback);
    }
}
