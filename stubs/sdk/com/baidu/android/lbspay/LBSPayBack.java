// Stand-in for the aggregated pay SDK's LBSPayBack: the pay result, with the state codes of
// BaiduLBSPay (0 paid, 1 paying, 2 cancelled, 3 failed) and a reason.
package com.baidu.android.lbspay;

public interface LBSPayBack {

    void onPayResult(int stateCode, String payDesc);
}
