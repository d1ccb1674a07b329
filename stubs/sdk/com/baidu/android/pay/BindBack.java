// Stand-in for the pay SDK's BindBack: told how a bank-card binding ended.
package com.baidu.android.pay;

public interface BindBack {

    int BIND_FAILED = 1;

    void onBindResult(int statusCode, String msg);
}
