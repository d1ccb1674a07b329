/*
 * Answers an intercepted JSONP call by fetching its URL and streaming the reply into a pipe whose
 * reading end the WebView consumes. start spawns a thread for sendRequest, and the network result
 * arrives in FetchResponseCallback. decryptAsync hands the unwrapped payload to DecryptRunnable,
 * and writeResponse wraps the final content in the callback name, writes it and closes the pipe.
 * Early failures go through writeEmptyResponse instead. The callback name is read once, from the
 * URL's "callback" query parameter, in the constructor.
 */
package com.baidu.acctbgbedu.h5interface.bridge;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.acctbgbedu.config.ConfigPaths;
import com.baidu.acctbgbedu.network2.NetworkTask;
import com.baidu.acctbgbedu.network2.RequestDispatcher;
import com.baidu.commonx.util.NetworkUtils2;

import java.io.PipedOutputStream;
import java.util.HashMap;

import org.json.JSONObject;

public class JsBridgeRequest  {

    private String callbackName;
    private Activity activity;
    private WebView webView;
    /**
     * Writing end of the pipe; set to null after the first close, so any later writeResponse takes
     * the early-return path.
     */
    private PipedOutputStream pipeOutput;
    private String url;
    private boolean responded;

    public JsBridgeRequest(Activity activity, WebView webView, String url, PipedOutputStream pipeOutput) {
        this.activity = activity;
        this.webView = webView;
        this.pipeOutput = pipeOutput;
        this.url = url;
        this.responded = false;
        this.callbackName = parseCallbackParam();
    }

    public String extractPayload(String response) {
        // Drops "name(" from the front and one trailing character: for callback "cb" and body
        // "cb({...})" it yields "{...}". Needs a non-null callbackName and a body at least that
        // long.
        return response.substring(callbackName.length() + 1, response.length() - 1);
    }

    public void start() {
        new Thread(new FetchRunnable(this)).start();
    }

    final void sendRequest() {
        boolean networkAvailable = true;
        if (activity != null) {
            networkAvailable = NetworkUtils2.isNetworkAvailable(activity);
        }
        // With no network, the page still gets an answer, so its read of the pipe ends instead of
        // waiting.
        if (!networkAvailable) {
            writeEmptyResponse();
            return;
        }
        NetworkTask task = new NetworkTask(url, "", 1);
        HashMap<String, String> params = new HashMap<String, String>();
        ConfigPaths.addCommonParams(params, "");
        task.setResponseHandler(new FetchResponseCallback(this));
        task.setParams(params);
        new RequestDispatcher(task).dispatch();
    }

    /**
     * 写出数据
     * @param content json格式
     */
    final void writeResponse(String content) {
        try {
            String responseData = "";
            // Without a callback name, responseData stays empty and the method only closes the
            // pipe.
            if (!TextUtils.isEmpty(callbackName)) {
                responseData = callbackName + "(" + content + ")";
            }

            // A missing view, activity or pipe also ends by closing the pipe when one exists, so
            // the WebView's reader sees end of stream rather than blocking.
            if (webView == null || activity == null || pipeOutput == null || TextUtils.isEmpty(responseData)) {
                if (pipeOutput != null) {
                    pipeOutput.close();
                    pipeOutput = null;
                }
                return;
            }
            pipeOutput.write(responseData.getBytes());
            pipeOutput.close();
            pipeOutput = null;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    final void writeEmptyResponse() {
        // Runs on a fresh thread, so the caller returns at once whatever thread it is on.
        new Thread(new EmptyResponseRunnable(this)).start();
    }

    public String parseCallbackParam() {
        String callbackName = "";
        try {
            Uri requestUri = Uri.parse(url);
            // getQueryParameter returns null when the parameter is absent, so callbackName can be
            // null; writeResponse tolerates that through TextUtils.isEmpty.
            callbackName = requestUri.getQueryParameter("callback");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callbackName;
    }

    final void decryptAsync(String payload) {
        String startData = payload;
        new Thread(new DecryptRunnable(this, startData)).start();
    }

    final String wrapData(String startData, String finalData) {
        String result = "";
        try {
            JSONObject jObj = new JSONObject(startData);
            // Builds {"data": <decrypted>,status:{...}} as text, so the decrypted string is
            // inserted verbatim and must already be a JSON value; returns "" if startData doesn't
            // parse.
            result = "{\"data\": " + finalData + ",status:" + jObj.getJSONObject("status").toString() + "}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
