// Stand-in for the aggregated pay SDK's PayChannelController: the third-party pay channels
// (Alipay, WeChat, UnionPay apps) are not in this build, so a direct channel call and a UnionPay
// result both get the cashier's answer, which is unpaid.
package com.baidu.android.lbspay.view;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.android.lbspay.CashierDataNew;
import com.baidu.android.lbspay.GetPayOrderListener;
import com.baidu.android.lbspay.activity.LBSTransCashierActivity;
import com.baidu.wallet.core.utils.LogUtil;

public class PayChannelController {

    public PayChannelController(Activity activity) {
    }

    public PayChannelController(Activity activity, Activity callBackActivity) {
    }

    public void doDirectCallThirdPay(GetPayOrderListener listener, CashierDataNew cashier, String channel) {
        LogUtil.d("PayChannelController", "pay channel " + channel + " is not available");
        LBSTransCashierActivity.answer();
    }

    public void getUnionPayResult(Bundle data) {
        LBSTransCashierActivity.answer();
    }
}
