// Stand-in for the wallet SDK's IWalletListener: the host app's login bridge that the wallet asks
// about the login state and hands its login requests, errors and pages to.
package com.baidu.wallet.api;

import android.content.Context;

import java.util.Map;

public interface IWalletListener {

    int getLoginType();

    void login(ILoginBackListener listener);

    boolean isLogin();

    String getLoginToken();

    String getLoginStoken(String key);

    Map getLoginData(String key);

    void handlerWalletError(int error);

    boolean realizeStartPage();

    void onLoginChanaged(Context context, Map loginMap);

    void startPage(String url);
}
