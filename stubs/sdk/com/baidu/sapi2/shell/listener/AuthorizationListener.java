/*
 * Stand-in for the account SDK's login listener that SapiWebView tells: onSuccess once the new
 * account is the session, onFailed with a code (see SapiResult) and a message otherwise.
 * onForgetPwd is asked when the page's "forgot password" link is used: true means the app
 * handles it.
 */
package com.baidu.sapi2.shell.listener;

public abstract class AuthorizationListener {
    public abstract void onSuccess();

    public abstract void onFailed(int resultCode, String resultMsg);

    public boolean onForgetPwd() {
        return false;
    }
}
