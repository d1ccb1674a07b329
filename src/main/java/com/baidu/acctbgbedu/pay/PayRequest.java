/*
 * Base of a payment request; subclasses supply the URL, the extras and the prepare step. startPay
 * sends the request through PayManager with a UiCallbackAdapter, so the server reply comes back on
 * the activity's UI thread. forwardToListener then hands that reply to the listener. setListener
 * must be called before startPay, or a successful reply is dropped.
 */
package com.baidu.acctbgbedu.pay;

import android.app.Activity;

import java.util.HashMap;

public abstract class PayRequest {

    protected String              payName  = null;
    protected String              goodsId  = null;
    protected HashMap<String, String> extras   = null;

    PaymentListener               listener = null;

    public abstract void prepare();

    public String getGoodsId() {
        return goodsId;
    }

    public void startPay(Activity activity) {
        PayManager.getInstance(activity.getApplicationContext()).pay(this, new UiCallbackAdapter(this, activity));
    }

    /**
     * A null listener makes this a silent no-op.
     */
    public void forwardToListener(Activity activity, String result) {
        if (listener != null) {
            listener.startPayment(activity, this, result);
        }
    }

    public void setListener(PaymentListener listener) {
        this.listener = listener;
    }

    public abstract void putExtra(String key, String value);

    public abstract String getPayUrl();

    public abstract HashMap<String, String> getExtras();

    public void reportResult(PayResult result) {
        listener.reportPayResult(result);
    }
}
