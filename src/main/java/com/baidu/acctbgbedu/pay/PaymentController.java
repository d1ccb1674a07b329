/*
 * The concrete listener for a payment flow. startPayment receives the order JSON that
 * SuccessPoster forwards, copies it into the static PayParams, and starts the pay SDK with a
 * PayResultListener. That listener reads this object's activity, request and handler. Errors are
 * posted to the handler as message 4, the same message the SDK's failure path uses.
 * reportPayResult sends a purchase statistics event.
 */
package com.baidu.acctbgbedu.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.baidu.android.lbspay.BaiduLBSPay;

import com.baidu.acctbgbedu.common.nlog.StatisticsService;

import org.json.JSONObject;

public class PaymentController extends PaymentListener {

    /**
     * Set only by startPayment, so calling launchPolymerPay first would pass a null activity.
     */
    Activity  activity;

    PayRequest request;

    /**
     * The handler may be null; every message post here and in PayResultListener checks it first.
     */
    public PaymentController(Handler handler) {
        super();
        this.handler = handler;
    }
    
    /**
     * PayParams are read at call time, so this uses whatever order was stored most recently.
     */
    public void launchPolymerPay() {
        BaiduLBSPay.getInstance().doPolymerPay(activity,new PayResultListener(this),PayParams.toParamMap());
    }
    
    @Override
    public void startPayment(Activity activity, PayRequest request, String result) {
        // A null activity makes the call do nothing, and no error reaches the handler.
        if (activity != null) {
            try {
                this.activity = activity;
                this.request = request;
                JSONObject jsonObject = new JSONObject(result);
                // optString returns "" for a missing key, so the required fields become "" rather
                // than null. For example, a payload without mobile still sends mobile="".
                PayParams.setCustomerId(jsonObject.optString("customerId"));
                PayParams.setPayAmount(jsonObject.optString("payAmount"));
                PayParams.setPassuid(jsonObject.optString("passuid"));
                PayParams.setOrderId(jsonObject.optString("orderId"));
                PayParams.setItemInfo(jsonObject.optString("itemInfo"));
                PayParams.setMobile(jsonObject.optString("mobile"));
                PayParams.setNotifyUrl(jsonObject.optString("notifyUrl"));
                PayParams.setOrderCreateTime(jsonObject.optString("orderCreateTime"));
                PayParams.setOriginalAmount(jsonObject.optString("originalAmount"));
                PayParams.setSdk(jsonObject.optString("sdk"));
                PayParams.setTitle(jsonObject.optString("title"));
                PayParams.setSign(jsonObject.optString("sign"));
                PayParams.setSignType(jsonObject.optString("signType"));
                // The optional fields are written from the payload when present. A payload that
                // lacks them clears them in PayParams.
                if(jsonObject.has("extData")){
                    PayParams.setExtData(jsonObject.optString("extData"));
                } else {
                    PayParams.setExtData(null);
                }
                if(jsonObject.has("tn")){
                    PayParams.setTn(jsonObject.optString("tn"));
                } else {
                    PayParams.setTn(null);
                }
                if(jsonObject.has("url")){
                    PayParams.setUrl(jsonObject.optString("url"));
                } else {
                    PayParams.setUrl(null);
                }
                if(jsonObject.has("imei")){
                    PayParams.setImei(jsonObject.optString("imei"));
                } else {
                    PayParams.setImei(null);
                }
                // This runs only after every PayParams field is written, so the map it builds
                // reflects this payload alone.
                launchPolymerPay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void onPayError(Activity activity, String msg) {
        if (handler != null) {
            Message.obtain(handler, 4, msg).sendToTarget();
        }
    }

    @Override
    public void reportPayResult(PayResult result) {
        if (result == null) return;
        // When resultCode is -1, from_page carries fromPage; otherwise it carries resultCode. For
        // example, PayResult(2, -1) sends 2, while PayResult(2, 0) sends 0.
        if (result.resultCode == -1) {
            StatisticsService.getInstance().sendEvent("buy", "act_id", 6010, "productid", StatisticsService.normalizeValue(this.request == null ? "" : this.request.getGoodsId()), "from_page", result.fromPage);
        } else {
            StatisticsService.getInstance().sendEvent("buy", "act_id", 6010, "productid", StatisticsService.normalizeValue(this.request == null ? "" : this.request.getGoodsId()), "from_page", result.resultCode);
        }
    }
}
