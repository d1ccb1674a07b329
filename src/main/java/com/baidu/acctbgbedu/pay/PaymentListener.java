/*
 * Defines the abstract callbacks for a payment flow: start from server order data, report an
 * error, and report a result. It also holds a shared handler that is null by default.
 */
package com.baidu.acctbgbedu.pay;

import android.app.Activity;
import android.os.Handler;

public abstract class PaymentListener {

    protected Handler handler = null;

    public abstract void startPayment(Activity activity, PayRequest request, String result);

    public abstract void onPayError(Activity activity, String msg);
    
    public abstract void reportPayResult(PayResult result);

}
