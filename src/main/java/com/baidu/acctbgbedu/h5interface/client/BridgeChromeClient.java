/*
 * Uses JavaScript prompt() calls as a command channel from the page to the app, and doubles
 * storage quotas on request. Each prompt message is parsed into an H5Action. Closing the dialog
 * hides the loading views and calls the page back with a result JSON. A fetch answers the prompt
 * with cached data for the action id and drops that entry, and any other action goes to
 * H5Bridge.handleAction. Every path returns true, so the WebView never shows its own prompt
 * dialog.
 */
package com.baidu.acctbgbedu.h5interface.client;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.acctbgbedu.h5interface.JsBridgeHandler;
import com.baidu.acctbgbedu.h5interface.bridge2.H5Action;
import com.baidu.acctbgbedu.h5interface.bridge2.H5Bridge;
import com.baidu.acctbgbedu.h5interface.bridge2.LoadingViewHelper;
import com.baidu.acctbgbedu.h5interface.bridge2.StringCache;
import com.baidu.acctbgbedu.main.ui.SecondActivity;
import com.baidu.acctbgbedu.ui.widget.MyProgressBar;
import com.baidu.acctbgbedu.utils.LogUtils;

public class BridgeChromeClient extends WebChromeClient {

    private Activity activity;

    private ProgressBar progressBar;
    private RelativeLayout loadingLayout;
    private RelativeLayout dialogLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView hintView;
    private MyProgressBar myProgressBar;

    private JsBridgeHandler bridge;

    public BridgeChromeClient(Activity activity, ProgressBar progressBar, RelativeLayout dialogLayout,
                              RelativeLayout loadingLayout, ImageView iconView, TextView titleView,
                              TextView hintView, MyProgressBar myProgressBar, boolean showProgress) {

        this.activity = activity;

        this.dialogLayout = dialogLayout;
        this.progressBar = progressBar;
        this.loadingLayout = loadingLayout;
        this.iconView = iconView;
        this.titleView = titleView;
        this.hintView = hintView;
        this.myProgressBar = myProgressBar;
        // The null check always passes in the constructor, so each client creates its own
        // JsBridgeHandler.
        if (this.bridge == null) {
            this.bridge = new JsBridgeHandler();
        }
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants twice the estimated size: an estimate of 5 MB yields a 10 MB quota.
        quotaUpdater.updateQuota(estimatedSize * 2);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        LogUtils.logInfo("H5WebChromeClient:onJsPrompt:", "" + message);
        H5Action h5Action = H5Bridge.getInstance().parseAction(message);
        if (h5Action == null) {
            // not an action: parseAction has logged it, and the prompt is only answered
        } else if (h5Action.action.equals("ACTION_CLOSE_DIALOG")) {
            LoadingViewHelper.getInstance().hideProgressViews(progressBar, dialogLayout, loadingLayout, iconView,
                    titleView, hintView, myProgressBar);
            if(bridge != null){
                // Sends a result built from the action's args back to the page through
                // H5Bridge.callJs.
                H5Bridge.getInstance().callJs(view, h5Action, bridge.buildResultJson("", h5Action.args, ""));
            }
        } else if(h5Action.action.equals("Fetch_Data")){
            // Only a SecondActivity holds the string cache; in any other activity the fetch falls
            // through to a plain confirm with no value.
            if(activity != null && activity instanceof SecondActivity){
                StringCache h5Helper = ((SecondActivity) activity).getH5Helper();
                String data = h5Helper.get(h5Action.actionId);
                if(TextUtils.isEmpty(data)){
                    data = "";
                }
                // A null or empty entry is answered as "", so the page always gets a string; the
                // entry is removed afterwards, so a repeat fetch with the same id returns "".
                result.confirm(data);
                h5Helper.remove(h5Action.actionId);
                return true;
            }
        }else{
            H5Bridge.getInstance().handleAction(view, activity, h5Action);
        }
        // Confirming without a value ends the prompt on every path that didn't already return.
        result.confirm();
        return true;
    }


    /**
     * 增加应用缓存容量
     */
    @Override
    public void onReachedMaxAppCacheSize(long requiredStorageBytes, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        // Same doubling for the app cache: a request for 3 MB grants 6 MB.
        quotaUpdater.updateQuota(requiredStorageBytes * 2);
    }
}
