/*
 * Share-result callback bound to one SecondActivity. Every onComplete overload ends in the
 * activity's onShareSuccess, whatever payload it gets. onError and onCancel both tell the page
 * through JsCallbackInvoker.sendJsFailure, using the activity's webView, pageName and pageType.
 * onError first goes through onShareFailed for its toast, and onCancel shows its own toast.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.main.display.JsCallbackInvoker;
import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;

import org.json.JSONArray;
import org.json.JSONObject;

class SecondActivity$DefaultListener implements IBaiduListener {
    final SecondActivity activity;

    SecondActivity$DefaultListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.onShareSuccess();
    }

    @Override
    public void onComplete(JSONArray response) {
        activity.onShareSuccess();
    }

    @Override
    public void onComplete(JSONObject response) {
        activity.onShareSuccess();
    }

    @Override
    public void onError(BaiduException e) {
        e.printStackTrace();
        activity.onShareFailed("分享失败");
        JsCallbackInvoker.sendJsFailure(activity.webView, activity.pageName, activity.pageType);
    }

    @Override
    public void onCancel() {
        activity.showToast("分享取消");
        JsCallbackInvoker.sendJsFailure(activity.webView, activity.pageName, activity.pageType);
    }
}
