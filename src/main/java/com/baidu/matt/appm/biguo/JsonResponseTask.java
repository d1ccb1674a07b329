/*
 * Examines a 2xx response body as JSON. A top-level status object with code 1 is reported as a
 * business error, any other parsed object goes to the monitor's data check, and text that fails
 * parsing is reported with code -10005 and the raw body.
 */
package com.baidu.matt.appm.biguo;

import org.json.JSONException;
import org.json.JSONObject;

class JsonResponseTask implements Runnable {
    private final String url;
    private final String json;
    private final String postBody;

    final HttpHookCallback hook;

    JsonResponseTask(HttpHookCallback hook, String json, String url, String postBody) {
        this.hook = hook;
        this.json = json;
        this.url = url;
        this.postBody = postBody;
    }

    @Override
    public void run() {
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has("status")) {
                // "status" must be an object holding an int code and a string msg; otherwise
                // JSONException sends the response to the -10005 report as if it were not JSON.
                JSONObject statusObj = obj.getJSONObject("status");
                int code = statusObj.getInt("code");
                String msg = statusObj.getString("msg");
                if (code == 1) {
                    hook.monitor.reportBusinessRrror(url, code, msg, postBody);
                    return;
                }
            }
            hook.monitor.checkAndReportHttpDataError(url, postBody, obj);
        } catch (JSONException e) {
            hook.monitor.reportBusinessRrror(url, -10005, "APPM:res no json--" + json, postBody);
        } catch (Throwable t) {
        }
    }
}
