// Stand-in for the hybrid (web) core's registry: registering a WebView answers the device model,
// the key the app's per-device WebView settings (DeviceWhitelist) are looked up by.
package com.baidu.commonx.hybrid.core;

import android.os.Build;
import android.webkit.WebView;

public class HybridRegistry {

    public static String register(WebView webView) {
        return Build.MODEL;
    }
}
