/*
 * Inspects each call to a hooked HTTP execution method after it returns or throws, and routes the
 * outcome to its HttpMonitor. Thrown errors and non-2xx responses are reported at once as HTTP
 * errors, while a 2xx response whose content is a String goes to a JsonResponseTask run through
 * HttpMonitor.asyncExec. The form body read by the monitor travels with every report.
 */
package com.baidu.matt.appm.biguo;

import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.net.HttpResponse2;
import com.baidu.commonx.base.http.request.EntityRequest;
import com.baidu.matt.dexposed.XC_MethodHook;
import com.baidu.matt.dexposed.XC_MethodHook.MethodHookParam;
import com.baidu.matt.reflect.Logger;

/**
 * Hook callback that reports failed HTTP requests and hands JSON responses to a checker.
 */

class HttpHookCallback extends XC_MethodHook {

    /**
     * Shared with JsonResponseTask, which reaches the monitor through this callback to file its
     * reports.
     */
    final HttpMonitor monitor;

    HttpHookCallback(HttpMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    protected void afterHookedMethod(MethodHookParam param) {
        // The hooked methods take an HttpRequestBase; calls whose argument is not an EntityRequest
        // are ignored entirely.
        if (param.args[0] instanceof EntityRequest) {
            final EntityRequest request = (EntityRequest) param.args[0];
            final String url = request.getURI().toString();
            // Read before branching so the error reports and the JSON check carry the same body,
            // which is null unless the monitor accepts it.
            String postBody = monitor.getPostBody(request);
            Logger.debug("hook url = " + url);
            if (param.hasThrowable()) {
                Throwable throwable = param.getThrowable();
                if (throwable instanceof RequestError) {
                    monitor.reportHttpError(url, ((RequestError) throwable).getErrorCode(), throwable.toString(), postBody);
                } else {
                    // Failures that are not a RequestError have no code of their own, so the fixed
                    // -10001 is sent with the exception text.
                    monitor.reportHttpError(url, -10001, "APPM: task throw -" + throwable.toString(), postBody);
                }
            } else {
                HttpResponse2 response = (HttpResponse2) param.getResult();
                if (response != null) {
                    // Integer division keeps only the status class: 404 / 100 = 4 is reported,
                    // while 200 and 204 both give 2 and pass on.
                    if (response.statusCode / 100 != 2) {
                        monitor.reportHttpError(url, response.statusCode, response.message, postBody);
                    } else {
                        // A null response or non-String content produces no report at all.
                        if (response.content != null && response.content instanceof String) {
                            String json = (String) response.content;
                            HttpMonitor.asyncExec(new JsonResponseTask(this, json, url, postBody));
                        }
                    }
                }
            }
        }
    }
}
