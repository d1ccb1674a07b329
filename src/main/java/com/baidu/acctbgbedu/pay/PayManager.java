/*
 * Turns pay requests into network calls. createRequest builds a PayRequest from a Bundle.
 * getInstance returns one shared manager and records the latest context. buildPayParams merges
 * base parameters, request extras and goods_id into a RequestEntry. pay hands a PayRequestTask to
 * the inherited execute, and that task later calls buildPayParams. buildPayParams reads the static
 * appContext, so getInstance must run first, as PayRequest.startPay does.
 */
package com.baidu.acctbgbedu.pay;

import android.content.Context;
import android.os.Bundle;

import com.baidu.acctbgbedu.network.RequestBuilder;
import com.baidu.acctbgbedu.network2.RequestEntry;
import com.baidu.commonx.base.app.ResponseCallback;
import com.baidu.commonx.base.net.RequestParams;

import java.util.HashMap;
import java.util.Set;

public class PayManager extends RequestBuilder {

    /** purchase_type of a VIP purchase (case 0 in createRequest). */
    public static final int PURCHASE_TYPE_VIP = 0;

    public static int        payFlag    = 0;

    public static int        payState   = 0;

    private static Context   appContext = null;
    private static PayManager instance   = null;

    private PayManager() {
        super();
    }

    /**
     * A null Bundle gives null. Bundle.getInt returns 0 for a missing key, so a Bundle without
     * purchase_type still yields a VipPayRequest. Any other type yields null.
     */
    public static PayRequest createRequest(Bundle params) {
        PayRequest request = null;
        if (null != params) {
            switch (params.getInt("purchase_type")) {
            case 0:
                request = new VipPayRequest(params.getString("info_data"));
                break;
            }
        }
        return request;
    }

    public static PayManager getInstance(Context context) {

        if (null == instance) {
            instance = new PayManager();
        }
        // The context is overwritten on every call, even when the instance already exists, so
        // buildPayParams uses whichever context was passed last.
        PayManager.appContext = context;
        return instance;
    }

    RequestEntry buildPayParams(PayRequest request) {
        RequestEntry entry = new RequestEntry();
        HashMap<String, String> extraParams = request.getExtras();
        String paramsName = request.getPayUrl();

        RequestParams params = super.buildParams(appContext, true, true);
        if (null != extraParams && extraParams.size() > 0) {
            Set<String> keySet = extraParams.keySet();
            for (String key : keySet) {
                params.put(key, extraParams.get(key));
            }
        }
        // goods_id is added only when it is non-null and non-empty; for example, a VIP request
        // with no vip_id gets "" and sends no goods_id.
        if (request.getGoodsId() != null && !request.getGoodsId().equals("")) {
            params.put("goods_id", request.getGoodsId());
        }
        // The name is the target URL, which PayRequestTask passes to HttpSender.send.
        entry.name = paramsName;
        entry.params = params;
        return entry;
    }

    public void pay(PayRequest request, ResponseCallback callback) {
        // A null request is ignored and the callback is never called.
        if (null != request) {
            this.execute(new PayRequestTask(this, request, callback));
        }
    }

}
