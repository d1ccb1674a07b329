/*
 * Turns the pay SDK's result code into messages on the controller's handler. Code 0 runs prepare
 * and posts message 3 after 500 ms. Code 2 posts message 5. Code 3 posts message 4 and records the
 * failure reason in two statistics services. Any other code is ignored.
 */
package com.baidu.acctbgbedu.pay;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.android.lbspay.LBSPayBack;

class PayResultListener implements LBSPayBack {

    final PaymentController controller;

    PayResultListener(PaymentController controller) {
        this.controller = controller;
    }

    @Override
    public void onPayResult(int resultCode, String reason) {
        switch (resultCode) {
            case 0:
                // prepare runs before the handler check, so it happens even when there is no
                // handler to notify.
                this.controller.request.prepare();
                if (this.controller.handler != null) {
                    Message msg = Message.obtain(this.controller.handler, 3, this.controller.activity.getString(R.string.wallet_success));
                    this.controller.handler.sendMessageDelayed(msg, 500);
                }
                break;
            case 2:
                if (this.controller.handler != null) {
                    Message.obtain(this.controller.handler, 5, this.controller.activity.getString(R.string.wallet_cancel)).sendToTarget();
                }
                break;
            case 3:
                if (this.controller.handler != null) {
                    Message.obtain(this.controller.handler, 4, this.controller.activity.getString(R.string.wallet_failed)).sendToTarget();
                    // An empty or null reason is replaced with a fixed placeholder label before
                    // logging. The logging sits inside the handler check, so with no handler
                    // nothing is recorded.
                    reason = TextUtils.isEmpty(reason) ? "未知" : reason;
                    StatTracker.trackEventWithLabel("payfailwithdescripttion", reason);
                    StatisticsService.getInstance().sendEvent("buy", "act_id", 6028, "desReason", reason);
                }
                break;
        }
    }
}
