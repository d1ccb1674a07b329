/*
 * Receives the outcome of a share started by MainActivity.shareToPlatform and reports it back.
 * Each of the three completion callbacks shows a success toast, records a SHARE_SUCCESS_CLICK
 * event and sends share_success to the page through MainActivity.sendShareResult. Cancel and error
 * show a failure toast and send share_error instead.
 */
package com.baidu.acctbgbedu.main.ui;

import android.widget.Toast;

import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.ToastFactory;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;

import org.json.JSONArray;
import org.json.JSONObject;

class MainActivity$DefaultListener implements IBaiduListener {
    /**
     * The activity that started the share; its sendShareResult uses the callback id and link URL
     * stored by shareByChannel.
     */
    final MainActivity mainActivity;

    MainActivity$DefaultListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onComplete() {
        showShareSuccess("没有参数");
        StatTracker.trackEvent("SHARE_SUCCESS_CLICK");
        mainActivity.sendShareResult("share_success");
    }

    @Override
    public void onComplete(JSONObject mJSONObject) {
        showShareSuccess(mJSONObject + "");
        StatTracker.trackEvent("SHARE_SUCCESS_CLICK");
        mainActivity.sendShareResult("share_success");
    }

    @Override
    public void onComplete(JSONArray response) {
        showShareSuccess(response + "");
        StatTracker.trackEvent("SHARE_SUCCESS_CLICK");
        mainActivity.sendShareResult("share_success");
    }

    @Override
    public void onCancel() {
        showToastMessage("分享失败");
        mainActivity.sendShareResult("share_error");
    }

    @Override
    public void onError(BaiduException mapi) {
        showToastMessage("分享失败");
        mapi.printStackTrace();
        mainActivity.sendShareResult("share_error");
    }

    private void showShareSuccess(String response) {
        showToastMessage("分享成功");
    }

    private void showToastMessage(String content) {
        // Built on the application context rather than the activity, so the toast can be shown
        // from any callback of the share listener.
        ToastFactory.fromContextText(AppHelper.getAppContext(), content, Toast.LENGTH_SHORT).show();

    }

}
