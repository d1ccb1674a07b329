/*
 * Sends check-in requests one at a time, passing the plan text as the "content" parameter; the
 * static requesting flag is shared with SignResponseHandler, which clears it once the reply
 * arrives.
 */
package com.baidu.acctbgbedu.signup.dialog.presenter;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.config.ApiUrls;
import com.baidu.acctbgbedu.signup.dialog.contract.SignRequester;
import com.baidu.acctbgbedu.signup.dialog.view.listener.SignResultListener;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.NetworkRequester;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * des: 发起签到请求，结果通过SignResultListener回调
 */

public final class SignPresenter implements SignRequester {
    // 签到API地址
    private static final String apiUrl = ApiUrls.signUrl();
    // 防止同时发起多个签到请求
    static AtomicBoolean requesting = new AtomicBoolean(false);

    @Override
    public void request(String content, SignResultListener listener) {
        // With no listener nothing is sent and the busy flag is left unchanged.
        if (listener != null) {
            listener.onStart();
            // Only the caller that flips the flag from false to true sends; a tap while a request
            // is pending gets onStart, then onFailure with the signing string.
            if (requesting.compareAndSet(false, true)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("content", content);
                NetworkRequester.sendRequest(apiUrl, params, new SignResponseHandler(this, listener));
            } else {
                listener.onFailure(AppHelper.getString(R.string.signing));
            }
        }
    }
}
