/*
 * Starts the sign-info request and allows only one in flight across all instances.
 * SignResponseHandler handles the response and also clears the busy flag.
 */
package com.baidu.acctbgbedu.signup.request;

import android.content.Context;

import com.baidu.acctbgbedu.config.ApiUrls;
import com.baidu.acctbgbedu.signup.fragment.ActionCallback;
import com.baidu.acctbgbedu.utils.NetworkRequester;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SignRequester {
    public static final String url = ApiUrls.signInfoUrl();
    /**
     * Static, so every requester shares it; set here and cleared on error, on an empty response,
     * or after handling.
     */
    static AtomicBoolean requesting = new AtomicBoolean(false);

    public void requestSign(Context context, ActionCallback callback) {
        requestSignWithParams( context, new HashMap<String, String>(), callback);
    }

    public void requestSignWithParams(Context context, HashMap<String, String> params, ActionCallback callback) {
        // A null callback or a request already running makes this a no-op, and the rejected
        // caller's callback is never invoked.
        if ((callback != null) && (requesting.compareAndSet(false, true))) {
            NetworkRequester.sendRequest(url, params, new SignResponseHandler(this, callback, context));
        }
    }
}
