/*
 * Runs one pay fetch. It adds course details to the request's extras, builds the RequestEntry
 * through PayManager, sends it synchronously with HttpSender, and reads status.code from the JSON
 * reply to choose the callback.
 */
package com.baidu.acctbgbedu.pay;

import com.baidu.acctbgbedu.network2.HttpSender;
import com.baidu.acctbgbedu.network2.RequestEntry;
import com.baidu.acctbgbedu.utils.CourseCache;
import com.baidu.commonx.base.app.ResponseCallback;

import org.json.JSONObject;

/**
 * Fetches pay data for one request and reports through the callback: onSuccess(0, order JSON) or
 * onFail(412, message).
 */
class PayRequestTask implements Runnable {

    final PayManager       manager;
    final PayRequest       request;
    final ResponseCallback callback;

    PayRequestTask(PayManager manager, PayRequest request, ResponseCallback callback) {
        this.manager = manager;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Extras are added on each run and replace the earlier value for the same key. For
        // example, course id "12" gives info "vip_belong:12". VipPayRequest drops an empty
        // owner_id.
        request.putExtra("info", "vip_belong:" + CourseCache.getCourseId());
        request.putExtra("owner_id", CourseCache.getOwnerId());
        // This must come after the putExtra calls so that the course fields are part of the sent
        // parameters.
        RequestEntry entry = manager.buildPayParams(request);
        HttpSender sender = new HttpSender("PayManager");
        try {
            String jsonStr = sender.send(entry.name, entry.params);
            JSONObject json = new JSONObject(jsonStr);
            // A reply without a status object makes optJSONObject return null. The resulting
            // NullPointerException is caught below and reported as 412.
            if (json.optJSONObject("status").optInt("code") == 0) {
                // A missing data object gives null here, and its toString then throws; this also
                // ends in onFail(412).
                JSONObject object = json.optJSONObject("data");
                // data is the order itself (customerId, orderId, ...; "url" is one of its optional
                // fields), which PaymentController parses.
                String sn = object.toString();
                callback.onSuccess(0, sn);
            } else {
                String received = json.optJSONObject("status").optString("msg", "");
                callback.onFail(412, received);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // A null exception message becomes "", so ErrorPoster, which skips null values, still
            // reports the failure.
            callback.onFail(412, ex.getMessage() != null ? ex.getMessage() : "");
        }

    }

}
