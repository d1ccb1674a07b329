/*
 * Receives payment outcomes as Message codes and acts on the activity. Code 3 queries the server
 * for the VIP order and records success statistics. Code 4 shows a failure toast, reports status 2
 * to the page and logs the failure reason by login state. Code 5 shows a cancel toast and reports
 * status 5. Any other code is ignored. The order reply for code 3 is handled by VipInfoCallback,
 * which reports through this handler's activity.
 */
package com.baidu.acctbgbedu.main.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.config.ApiUrls;
import com.baidu.acctbgbedu.utils.NetworkRequester;
import com.baidu.acctbgbedu.utils.ToastUtils;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.acctbgbedu.widget.sapi.AppAccountManager;
import com.baidu.wallet.api.BaiduWallet;

import java.util.HashMap;
import java.util.Map;

class PayResultHandler extends Handler {
    final SecondActivity activity;

    PayResultHandler(SecondActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends goods_id to afterPayInfoUrl. VipInfoCallback then either updates the VIP state or
     * answers the page callback.
     */
    private void queryVipOrder() {
        HashMap<String, String> map = new HashMap<String, String>(2);
        map.put("goods_id", activity.goodsId);
        NetworkRequester.sendRequest(ApiUrls.afterPayInfoUrl(), map, new VipInfoCallback(this));
    }

    @Override
    public void handleMessage(Message msg) {
        String resultInfo = (String) msg.obj;
        switch (msg.what) {
            case 3:
                queryVipOrder();
                StatTracker.trackEvent("PayVipSuccess");
                StatisticsService.getInstance().sendEvent("buy", "act_id", 6010,
                        "productid", activity.goodsId);
                break;
            case 4:
                // msg.obj is used as the failure description; an empty one is logged as noDes.
                String des = msg.obj.toString();
                if (TextUtils.isEmpty(des)) {
                    des = "noDes";
                }
                String json = activity.getString(R.string.wallet_pay_failed);
                Toast toast = ToastUtils.makeWrongToast(activity.activity, json);
                toast.show();
                // The page is told status 2 for this goods id right after the toast, before any
                // statistics are sent.
                activity.sendPayResult("2", activity.goodsId);
                // Four labels split failures by wallet login and by app account login, and each
                // event carries the same description.
                if (BaiduWallet.getInstance().isLogin()) {
                    StatTracker.trackEventWithLabel("payfialreasonWallet", des);
                } else {
                    StatTracker.trackEventWithLabel("payfialreasonWalletLogyout", des);
                }

                if (AppAccountManager.getInstance().isLoggedIn()) {
                    StatTracker.trackEventWithLabel("payfailreasonNa", des);
                } else {
                    StatTracker.trackEventWithLabel("payfailreasonNaLogout", des);
                }
                break;
            // The cancel path uses the same toast with the cancel text and reports status 5 to the
            // page, without any statistics.
            case 5:
                String message = activity.getString(R.string.wallet_cancel);
                toast = ToastUtils.makeWrongToast(activity.activity, message);
                toast.show();
                activity.sendPayResult("5", activity.goodsId);
                break;
            default:
                break;
        }
    }
}
