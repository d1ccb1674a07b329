/*
 * Reloads data for the page on the hosting screen: a MainActivity runs loadCloudInfo, and any
 * other activity is cast to SecondActivity and runs loadUserInfo, each receiving the WebView and
 * action.
 */
package com.baidu.acctbgbedu.h5interface;

import android.app.Activity;
import android.webkit.WebView;

import com.baidu.acctbgbedu.h5interface.bridge2.H5Action;
import com.baidu.acctbgbedu.main.ui.MainActivity;
import com.baidu.acctbgbedu.main.ui.SecondActivity;

class RefreshWebViewTask implements Runnable {
    final JsBridgeHandler jsBridgeHandler;
    final Activity activity;
    final WebView view;
    final H5Action action;

    RefreshWebViewTask(JsBridgeHandler handler, Activity activity,
                       WebView view, H5Action action) {
        jsBridgeHandler = handler;
        this.activity = activity;
        this.view = view;
        this.action = action;
    }

    public void run() {
        // The two screens take different methods here, unlike the sibling tasks, so a change to
        // one branch does not carry over to the other.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).loadCloudInfo(view, action);
        } else {
            ((SecondActivity) activity).loadUserInfo(view, action);
        }
    }
}
