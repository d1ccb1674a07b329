/*
 * Process-wide entry point for payments. A lazily created singleton keeps the latest order id, the
 * caller's LBSPayBack and the PayChannelController in use, so cashier screens and result handling
 * can read them later. doPolymerPay syncs the wallet login into AccountManager, packs the order
 * map into CashierDataNew and opens LBSTransCashierActivity. doDirectCallThirdPay skips the
 * cashier and hands the data to a new PayChannelController for one channel. getPayResult forwards
 * a returned Bundle to that controller. Each call overwrites the shared fields, so only the latest
 * order is tracked.
 */
package com.baidu.android.lbspay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.android.lbspay.activity.LBSTransCashierActivity;
import com.baidu.android.lbspay.view.PayChannelController;
import com.baidu.android.pay.BindBack;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.utils.LogUtil;

import java.util.Map;

public class BaiduLBSPay {

    private static BaiduLBSPay mInstance = null;

    private LBSPayBack mLbsPayBack;

    private String mOrderNo;

    private PayChannelController mPayChannelController;

    /**
     * Payment state codes, from 0 for succeeded through 3 for failed.
     */
    public static final int STATE_CODE_SUCCEED = 0;

    public static final int STATE_CODE_PAYING = 1;

    public static final int STATE_CODE_CANCEL = 2;

    public static final int STATE_CODE_FAILD = 3;

    /**
     * Synchronized so that concurrent first calls create one instance. The instance is never
     * reset, so its fields persist across payments.
     */
    public static synchronized BaiduLBSPay getInstance() {
        if (mInstance == null) {
            mInstance = new BaiduLBSPay();
        }

        return mInstance;
    }

    /**
     * When logged in, copies the wallet's login type and token into AccountManager; otherwise logs
     * AccountManager out. This way the cashier runs with the current login state.
     */
    private void saveToken(Context context) {
        if (BaiduWallet.getInstance().isLogin()) {
            AccountManager.getInstance(context).saveBdussOrToken(
                BaiduWallet.getInstance().getLoginType(),
                BaiduWallet.getInstance().getLoginToken());
        } else {
            AccountManager.getInstance(context).logout();
        }
    }

    /**
     * 绑卡接口
     */
    public void doBindCard(Context context, BindBack bindBack, final Map orderInfo) {
        // Delegates straight to BaiduWallet.doBind; no order or callback state is stored here.
        BaiduWallet.getInstance().doBind(context, bindBack, orderInfo);
    }
    
    /**
     * 直接调用第三方支付渠道
     * 
     * @param fa
     *            直接调用第三方的Action
     */
    public void doDirectCallThirdPay(Activity fa, Activity callBackAc,
        GetPayOrderListener getPayOrderListener, LBSPayBack lbsPayBack, Map orderInfo, String localFlag) {
        // Needs a non-empty channel flag and an order map; otherwise it returns silently and the
        // stored order and callback are kept.
        if (!TextUtils.isEmpty(localFlag) && orderInfo != null) {
            // This overload gives the controller a separate activity for callbacks.
            mPayChannelController = new PayChannelController(fa, callBackAc);
            // orderId must be a String in the map or the cast throws ClassCastException. A missing
            // key stores null.
            mOrderNo = (String) orderInfo.get("orderId");
            CashierDataNew cashier = new CashierDataNew();
            cashier.setData(orderInfo);
            if (mPayChannelController != null) {
                // The callback is stored before the channel call so that results reaching
                // getCallBack find it.
                mLbsPayBack = lbsPayBack;
                mPayChannelController.doDirectCallThirdPay(getPayOrderListener, cashier, localFlag);
            } else {
                LogUtil.d("doPolymerPay is NULL in getPayOrder()");
            }
        }
    }
    
    /**
     * 直接调用第三方支付渠道
     * 
     * @param fa
     *            直接调用第三方的Action
     */
    public void doDirectCallThirdPay(Activity fa, GetPayOrderListener getPayOrderListener,
        LBSPayBack lbsPayBack, Map orderInfo, String localFlag) {
        // Same flow as the overload above, with a controller built from fa alone.
        if (!TextUtils.isEmpty(localFlag) && orderInfo != null) {
            mPayChannelController = new PayChannelController(fa);
            mOrderNo = (String) orderInfo.get("orderId");
            CashierDataNew cashier = new CashierDataNew();
            cashier.setData(orderInfo);
            if (mPayChannelController != null) {
                mLbsPayBack = lbsPayBack;
                mPayChannelController.doDirectCallThirdPay(getPayOrderListener, cashier, localFlag);
            } else {
                LogUtil.d("doPolymerPay is NULL in getPayOrder()");
            }
        }
    }

    /**
     * 多渠道统一支付
     * 
     * @param context
     *            调用支付的Action
     */
    public void doPolymerPay(Context context, LBSPayBack lbsPayBack, final Map orderInfo) {
        doPolymerPay(context, lbsPayBack, orderInfo, null);
    }

    /**
     * 多渠道统一支付
     * 
     * @param context
     *            调用支付的Action
     */
    public void doPolymerPay(Context context, LBSPayBack lbsPayBack, final Map orderInfo,
        Map extrasInfo) {
        // A null context or order map returns before any state changes. The token is synced only
        // when both are present.
        if (context == null || orderInfo == null) {
            return;
        } else {
            saveToken(context);
        }
        mLbsPayBack = lbsPayBack;
        mOrderNo = (String) orderInfo.get("orderId");
        CashierDataNew cashier = new CashierDataNew();
        cashier.setData(orderInfo);
        // Extras are optional; null leaves the cashier with only the order data.
        if (extrasInfo != null) {
            cashier.setExtraData(extrasInfo);
        }
        Intent intent = new Intent(context, LBSTransCashierActivity.class);
        intent.putExtra(CashierDataNew.DELIVERY_CASHIER_DATA, cashier);
        // An Activity starts the cashier in its own task with no transition animation. Any other
        // context needs FLAG_ACTIVITY_NEW_TASK and starts it from the application context.
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            act.startActivity(intent);
            act.overridePendingTransition(0, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        }
    }

    /**
     * 得到 CallBack
     */
    public LBSPayBack getCallBack() {
        // Callback from the most recent payment call, or null before any call.
        return mLbsPayBack;
    }

    /**
     * 得到 OrderNo
     */
    public String getOrderNo() {
        // Order id from the most recent payment call. It is null if the map had no orderId.
        return mOrderNo;
    }

    /**
     * Forwards a payment result bundle to the controller from the last doDirectCallThirdPay.
     * doPolymerPay creates no controller, so before any direct call this only logs.
     */
    public void getPayResult(Bundle data) {
        if (mPayChannelController != null) {
            mPayChannelController.getUnionPayResult(data);
        } else {
            LogUtil.d("PayChannelController is NULL in getPayResult()");
        }
    }
}
