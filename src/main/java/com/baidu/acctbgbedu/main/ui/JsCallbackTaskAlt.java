package com.baidu.acctbgbedu.main.ui;

import android.webkit.WebView;

import com.baidu.acctbgbedu.h5interface.bridge2.H5Action;

class JsCallbackTaskAlt implements Runnable {
    final MainActivity activity;
    final WebView webView;
    final H5Action jsCallInfo;
    final String payload;

    JsCallbackTaskAlt(MainActivity activity, WebView webView, H5Action jsCallInfo, String payload) {
        this.activity = activity;
        this.webView = webView;
        this.jsCallInfo = jsCallInfo;
        this.payload = payload;
    }

    @Override
    public void run() {
        if(null != this.webView) {
            try {
                // An empty, null or punctuated name such as a(b) returns before anything is
                // loaded.
                if(!isCallbackName(this.jsCallInfo.callbackFun)) {
                    return;
                }
                // Example: callback cb, id 3 and payload x"y produce javascript:cb('3','x\"y');
                String str = "javascript:" + this.jsCallInfo.callbackFun + "(\'" + escapeJs(this.jsCallInfo.actionId) + "\',\'" + escapeJs(this.payload) + "\');";
                this.webView.loadUrl(str);
            } catch (Throwable e3) {
            }
        }
    }

    /**
     * Only letters, digits, '_', '$' and '.' are accepted, so nested names like obj.fn pass.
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
        // A null value becomes the text null instead of throwing.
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
