/*
 * Receives the authorization result for TokenAuthorizer. On success it stores the token and hands
 * it to the owner; on failure or an exception it resets the owner's loading state and reports to
 * the owner's callback.
 */
package com.huawei.hwid.openapi.token;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.openapi.AccountApi;
import com.huawei.hwid.openapi.result.LoginParams;
import com.huawei.hwid.openapi.result.ResultParser;
import com.huawei.hwid.openapi.quicklogin.QuickLoginConfig;
import com.huawei.hwid.openapi.quicklogin.util.log.Logger;

/**
 *
 * 授权回调
 */
class AuthorizeCallback extends LoginParams
{
    final TokenAuthorizer owner;
    final Account[] accounts;
    
    AuthorizeCallback(TokenAuthorizer owner, Account[] accounts)
    {
        this.owner = owner;
        this.accounts = accounts;
    }
    
    @Override
    public void onSuccess(Bundle bundle)
    {
        try
        {
            if (ResultParser.isSuccess(bundle))
            {
                
                String accessToken = ResultParser.getToken(bundle);
                // The same token is stored twice: once with a null key and once under "default".
                AccountApi.saveToken((Context) owner.context, QuickLoginConfig.getInstance().getAppId(), (String) null, accessToken, (Bundle) null);
                //刷新默认账号
                AccountApi.saveToken(owner.context,QuickLoginConfig.getInstance().getAppId(),"default",accessToken,null);
                Logger.info(TokenAuthorizer.TAG, "authorize, onComplete");
                
                // The flag is true only when the account array is non-null and non-empty; null or
                // empty passes false.
                if (accounts != null && accounts.length > 0)
                {
                    owner.onTokenReceived(accessToken, true);
                }
                else
                {
                    owner.onTokenReceived(accessToken, false);
                }
                
            }
            else
            {
                // Loading is reset before the failure callback, which receives the raw bundle and
                // code 1006.
                owner.resetLoading();
                owner.callback.onFailure(bundle, 1006, null);
            }
        }
        catch (Exception e)
        {
            Logger.error(TokenAuthorizer.TAG, e.toString(), e);
            owner.resetLoading();
            owner.callback.onException(e);
        }
    }
    
}
