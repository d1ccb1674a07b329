// Stand-in for the aggregated pay SDK's cashier screen: no payment channel exists in this build, so
// it answers every order unpaid (failed) through BaiduLBSPay's callback and closes. Only a test's
// own call to setResultForTest may make it answer otherwise.
package com.baidu.android.lbspay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.android.lbspay.BaiduLBSPay;
import com.baidu.android.lbspay.CashierDataNew;
import com.baidu.android.lbspay.LBSPayBack;

public class LBSTransCashierActivity extends Activity {

    private static final String UNPAID_REASON = "no payment channel available";

    private static int sResultCode = BaiduLBSPay.STATE_CODE_FAILD;

    private static String sResultDesc = UNPAID_REASON;

    /** For tests only: the answer the cashier gives next; reset() goes back to unpaid. */
    public static void setResultForTest(int stateCode, String desc) {
        sResultCode = stateCode;
        sResultDesc = desc;
    }

    /** For tests only: back to the unpaid answer. */
    public static void reset() {
        setResultForTest(BaiduLBSPay.STATE_CODE_FAILD, UNPAID_REASON);
    }

    /** Tells the pay callback the cashier's answer; also used by the direct channel controller. */
    public static void answer() {
        LBSPayBack back = BaiduLBSPay.getInstance().getCallBack();
        if (back != null) {
            back.onPayResult(sResultCode, sResultDesc);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CashierDataNew cashier = (CashierDataNew) getIntent().getSerializableExtra(CashierDataNew.DELIVERY_CASHIER_DATA);
        if (cashier == null) {
            LBSPayBack back = BaiduLBSPay.getInstance().getCallBack();
            if (back != null) {
                back.onPayResult(BaiduLBSPay.STATE_CODE_FAILD, "no order");
            }
        } else {
            answer();
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
