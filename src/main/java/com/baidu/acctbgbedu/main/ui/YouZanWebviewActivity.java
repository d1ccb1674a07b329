/*
 * Hosts one web page in an H5WebView built in code, with a close button, title and loading
 * indicators. onCreate reads the URL, swipe and back-key flags and an optional js_function from
 * the bundle_info extra before calling super. initData then sizes the title bar, wires both web
 * clients to the shared loading views, shows the loader and queues the first load. EventBus
 * registration follows resume and pause, so logout events arrive only while the page is resumed.
 * onDestroy detaches and destroys the WebView.
 */
package com.baidu.acctbgbedu.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.clouddata.LogoutHelper;
import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.event.FlagEvent;
import com.baidu.acctbgbedu.h5interface.H5WebView;
import com.baidu.acctbgbedu.h5interface.bridge2.LoadingViewHelper;
import com.baidu.acctbgbedu.h5interface.client.BridgeChromeClient;
import com.baidu.acctbgbedu.h5interface.client.YouZanWebViewClient;
import com.baidu.acctbgbedu.slidingback.SlidingBackAcitivity;
import com.baidu.acctbgbedu.ui.widget.MyProgressBar;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.commonx.reader.util.DisplayUtil;

import de.greenrobot.event.EventBus;

public class YouZanWebviewActivity extends SlidingBackAcitivity {
    private RelativeLayout controlLayout;
    private RelativeLayout webViewLayout;
    private ImageView closeView;
    private TextView titleView;
    H5WebView webView;
    /**
     * Filled in onCreate before super.onCreate, so initData can load it.
     */
    String pageUrl = "";
    private static final Boolean forbidGesture = false;
    /**
     * Stays empty without a js_function extra, and loadInitialUrl then does nothing because
     * loadUrl skips empty strings.
     */
    private String jsFunction = "";
    Activity activity;
    private boolean backKeyEnabled;
    /**
     * Bound to the main looper, so showInstallHint can post its toast from any thread.
     */
    private Handler handler;
    ProgressBar progressBar;
    RelativeLayout loadingLayout;//环型加载
    RelativeLayout progressLoadingLayout;//进度条加载
    MyProgressBar timeProgressBar;//进度条
    TextView showContentView;
    TextView valueContentView;
    ImageView loadingIcon;
    View emptyView;
    
    public YouZanWebviewActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.youzan_layout;
    }

    /**
     * Only type 0 has a message, the no_install_weixin string. Any other type posts a toast task
     * with an empty message.
     */
    public void showInstallHint(int type) {
        String message = "";
        switch(type) {
        case 0:
            message = this.getResources().getString(R.string.no_install_weixin);
            break;
        }

        this.handler.post(new YouZanToastTask(this, message));
    }

    /**
     * Empties the container first, then stops loading, drops both clients and child views, and
     * destroys the WebView. Either argument may be null.
     */
    public void releaseWebView(WebView view, RelativeLayout layout) {
        if(layout != null) {
            layout.removeAllViews();
        }

        if(view != null) {
            view.stopLoading();
            view.setWebViewClient(null);
            view.setWebChromeClient(null);
            view.removeAllViews();
            view.destroy();
        }

    }

    /**
     * WebView calls belong on the UI thread; runOnUiThread runs the task at once when already
     * there, otherwise it queues it.
     */
    public void postUiAction(final String url) {
        this.runOnUiThread(new YouZanLoadUrlTask(this, url));
    }

    @Override
    protected void initData() {
        this.controlLayout = (RelativeLayout)this.findViewById(R.id.controlllinear);
        this.webViewLayout = (RelativeLayout)this.findViewById(R.id.webviewlayout);
        this.loadingLayout = (RelativeLayout)this.findViewById(R.id.loadingLayout);
        this.loadingLayout.setVisibility(View.GONE);
        this.closeView = (ImageView)this.findViewById(R.id.closeview);
        this.titleView = (TextView)this.findViewById(R.id.titleview);
        // The default title is 34px. Screens at least 1080px wide get a 132px bar, a 112px close
        // button with 30px padding, and a 51px title.
        int textSize = 34;
        // larger title bar on wide screens
        if(DisplayUtil.getScreenWidth(this) >= 1080) {
            ViewGroup.LayoutParams controlParams = this.controlLayout.getLayoutParams();
            controlParams.height = 132;
            this.controlLayout.setLayoutParams(controlParams);
            ViewGroup.LayoutParams closeParams = this.closeView.getLayoutParams();
            closeParams.width = 112;
            closeParams.height = 112;
            this.closeView.setLayoutParams(closeParams);
            this.closeView.setPadding(30, 30, 30, 30);
            textSize = 51;
        }

        // textSize is in pixels, not sp.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)textSize);
        // Built in code, and added to webViewLayout only after both clients are set.
        this.webView = new H5WebView(this);
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.webView.setLayoutParams(webViewParams);
        this.progressBar = (ProgressBar)this.findViewById(R.id.js_common_loadingview);
        this.progressLoadingLayout = (RelativeLayout)this.findViewById(R.id.progressloadingLayout);
        this.timeProgressBar = (MyProgressBar)this.findViewById(R.id.timeprogressBar);
        this.showContentView = (TextView)this.findViewById(R.id.showcontent);
        this.valueContentView = (TextView)this.findViewById(R.id.valuecontent);
        this.loadingIcon = (ImageView)this.findViewById(R.id.loadingicon);
        this.emptyView = this.findViewById(R.id.js_common_view_empty);
        this.emptyView.setVisibility(View.INVISIBLE);
        this.emptyView.setOnClickListener(new ShareClickListener(this));
        this.webView.setWebChromeClient(new BridgeChromeClient(this, this.progressBar, this.loadingLayout, this.progressLoadingLayout, this.loadingIcon, this.showContentView, this.valueContentView, this.timeProgressBar, false));
        this.webView.setWebViewClient(new YouZanWebViewClient(this, this.progressBar, this.emptyView, this.loadingLayout, this.progressLoadingLayout, this.loadingIcon, this.showContentView, this.valueContentView, this.timeProgressBar, false));
        this.webViewLayout.addView(this.webView);
        // Shows the loader before the first load is queued, so the clients can hide it when
        // loading progresses.
        LoadingViewHelper.getInstance().show(this.progressBar, this.loadingLayout, this.progressLoadingLayout, this.loadingIcon, this.showContentView, this.valueContentView, this.timeProgressBar, false);
        // pageUrl was set in onCreate, and an empty URL is skipped by loadUrl.
        this.postUiAction(this.pageUrl);
        this.closeView.setOnClickListener(new YouZanCloseClickListener(this));
    }

    /**
     * Hands a non-empty URL to whatever app handles ACTION_VIEW; null or empty is ignored.
     */
    public void openInBrowser(String url) {
        if(!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            this.startActivity(intent);
        }

    }

    public void loadInitialUrl() {
        this.loadUrl(this.jsFunction);
    }

    /**
     * Skips a null or destroyed WebView and empty URLs. Any exception is printed and swallowed.
     */
    public void loadUrl(String url) {
        try {
            if(this.webView != null && !this.webView.isDestroyed() && !TextUtils.isEmpty(url)) {
                this.webView.loadUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setTitleText(String title) {
        this.titleView.setText(title);
    }

    /**
     * Window features must be requested before content is set, and the bundle fields must be
     * filled before super.onCreate, because initData reads pageUrl.
     */
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.activity = this;
        Bundle bundleInfo = this.getIntent().getBundleExtra("bundle_info");
        this.pageUrl = bundleInfo.getString("layout_web_url");
        // A true forbidden_gestrue disables swipe-back; absent boolean keys read as false.
        this.setNoSwipe(Boolean.valueOf(bundleInfo.getBoolean("forbidden_gestrue")));
        this.backKeyEnabled = bundleInfo.getBoolean("back_key");
        this.jsFunction = bundleInfo.getString("js_function", "");
        this.handler = new Handler(this.getMainLooper());
        super.onCreate(savedInstanceState);
    }

    protected void onDestroy() {
        this.releaseWebView(this.webView, this.webViewLayout);
        super.onDestroy();
    }

    /**
     * EventBus delivers this on the main thread. The alert is shown only while this page is in front.
     */
    public void onEventMainThread(FlagEvent event) {
        if(this.isForeground()) {
            LogoutHelper logoutHelper = new LogoutHelper(this);
            logoutHelper.showLogoutAlert("温馨提示", this.getResources().getString(R.string.logout_pass), this.getResources().getString(R.string.confirm));
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back steps through web history first and finishes only when none
        // remains. The key is always consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                this.finish();
            }

            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    /**
     * Pauses the WebView and unregisters from EventBus on every pause, pairing with the
     * registration in onResume.
     */
    public void onPause() {
        super.onPause();
        this.webView.onPause();
        StatTracker.onPagePause2(this);
        StatisticsService.getInstance().onPause(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Resumes the WebView paused in onPause and registers again, so FlagEvent alerts only arrive
     * between resume and pause.
     */
    public void onResume() {
        super.onResume();
        this.webView.onResume();
        StatTracker.onPageResume(this);
        StatisticsService.getInstance().onResume(this);
        EventBus.getDefault().register(this);
    }
}
