/*
 * Reacts to status messages posted to a BuyActivity's handler, turning each into either a result
 * report to the activity's pending pay request or a short toast. Which case applies is chosen only
 * by msg.what.
 */
package com.baidu.acctbgbedu.main.ui;

import android.os.Handler;
import android.os.Message;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.pay.PayResult;
import com.baidu.acctbgbedu.utils.ToastUtils;

class BuyHandler extends Handler {
    /**
     * Owning activity, which supplies the pay request, the string resources and the context used
     * for the toasts.
     */
    final BuyActivity activity;

    BuyHandler(BuyActivity buyActivity) {
        this.activity = buyActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast runs for every message, so obj must be null or a String whatever the code.
        String obj = (String)msg.obj;
        switch(msg.what) {
            // Code 3 forwards PayResult(11, 0) only when a pay request is set. Codes 4 and 5
            // show toasts, and other codes are ignored.
            case 3:
                if (this.activity.mPayRequest != null) {
                    PayResult payResult = new PayResult(11, 0);
                    this.activity.mPayRequest.reportResult(payResult);
                }
                break;
            case 4:
                String message = this.activity.getString(R.string.wallet_pay_failed);
                ToastUtils.makePlainToast(this.activity.activity, message).show();
                break;
            case 5:
                String cancelMessage = this.activity.getString(R.string.wallet_cancel);
                ToastUtils.makePlainToast(this.activity.activity, cancelMessage).show();
                break;
        }
    }
}
