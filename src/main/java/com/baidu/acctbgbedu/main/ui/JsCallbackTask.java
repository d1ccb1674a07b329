package com.baidu.acctbgbedu.main.ui;

import android.webkit.WebView;

import com.baidu.acctbgbedu.h5interface.bridge2.H5Action;

class JsCallbackTask implements Runnable {
    final MainActivity activity;
    final WebView webView;
    final H5Action jsCallInfo;
    final String payload;

    JsCallbackTask(MainActivity activity, WebView webView, H5Action jsCallInfo, String payload) {
        this.activity = activity;
        this.webView = webView;
        this.jsCallInfo = jsCallInfo;
        this.payload = payload;
    }

    @Override
    public void run() {
        if(null != webView) {
            try {
                // A name with any character other than letters, digits, '_', '$' or '.' stops the
                // call silently, for example cb().
                if(!isCallbackName(this.jsCallInfo.callbackFun)) {
                    return;
                }
                // Example: callback app.cb, id 7 and payload a'b yield
                // javascript:app.cb('7','a\'b');
                String str = "javascript:" + this.jsCallInfo.callbackFun + "('" + escapeJs(this.jsCallInfo.actionId) + "','" + escapeJs(this.payload) + "');";
                webView.loadUrl(str);
            } catch (Throwable e3) {
            }
        }
    }

    /**
     * Accepts a dotted name such as app.cb_1. A null or empty name returns false.
     */
    private static boolean isCallbackName(String name) {
        if(name == null || name.length() == 0) {
            return false;
        }
        for(int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if(!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '.') {
                return false;
            }
        }
        return true;
    }

    private static String escapeJs(String value) {
        // String.valueOf turns a null value into the text null, so a missing id or payload is
        // still quoted.
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for(int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch(c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default:
                    if(c < 0x20 || c == '%' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}
