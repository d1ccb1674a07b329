// Stand-in for the wallet SDK's ILoginBackListener: told by the host's login screen how a login
// the wallet asked for ended.
package com.baidu.wallet.api;

public interface ILoginBackListener {

    void onSuccess(int statusCode, String msg);

    void onFail(int statusCode, String msg);
}
