/*
 * Calls a named JavaScript function in a WebView with two string arguments: the provider text and
 * the JSON text {"result":n}, where n is 0 from sendJsSuccess and 1 from sendJsFailure. invokeJs
 * accepts only dotted identifier names and quotes both arguments as JS string literals. It then
 * builds a javascript: URL and, when the H5WebView is not destroyed, posts a LoadUrlTask to the
 * main thread.
 */
package com.baidu.acctbgbedu.main.display;

import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.acctbgbedu.h5interface.H5WebView;
import com.baidu.acctbgbedu.utils.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsCallbackInvoker {

    /** 构建返回的json字符串 */
    private static final String buildResultJson(final int result) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /** 通知js回调成功 */
    public static final void sendJsSuccess(WebView mWebView, String callBackName, String provider) {
        if (mWebView != null) {
            invokeJs(mWebView, callBackName, provider, 0);
        }
    }

    /** 通知js回调失败 */
    public static final void sendJsFailure(WebView mWebView, String callBackName, String provider) {
        if (mWebView != null) {
            invokeJs(mWebView, callBackName, provider, 1);
        }
    }

    /** 回调名是否为js标识符（可用点号分隔） */
    private static boolean isCallbackName(String name) {
        // Limit -1 keeps empty pieces, so "a." and "a..b" fail. "app.cb" passes, and "cb()" fails
        // at the parenthesis.
        for (String part : name.split("\\.", -1)) {
            if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int i = 1; i < part.length(); i++) {
                if (!Character.isJavaIdentifierPart(part.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** 构建js字符串字面量 */
    private static String jsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    /** 调用js回调 */
    private static final void invokeJs(WebView mWebView, String callBackName, String provider, final int result) {
        try {
            if (mWebView == null || TextUtils.isEmpty(callBackName) || !isCallbackName(callBackName)) {
                return;
            }
            // A null provider becomes the text "null". For example, name cb, provider p and
            // success give javascript:cb("p","{\"result\":0}");
            String url = "javascript:" + callBackName + "(" + jsString(String.valueOf(provider)) + ","
                    + jsString(buildResultJson(result)) + ");";
            if (mWebView != null && !((H5WebView) mWebView).isDestroyed()) {
                AppHelper.postToMain(new LoadUrlTask(mWebView, url));
            }
        } catch (Exception e) {
            // Any exception, including a failed cast for a WebView that is not an H5WebView, is
            // printed and the call is dropped.
            e.printStackTrace();
        }

    }

}
