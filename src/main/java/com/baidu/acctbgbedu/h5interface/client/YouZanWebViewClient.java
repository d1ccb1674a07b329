/*
 * Follows the same start, finish, timeout and error flow as ProgressWebViewClient for
 * YouZanWebviewActivity pages, with a lazily created main-looper Handler for view changes. Its
 * progress ticks climb 10% a step and slow near the end, reaching 85%, and each finished page
 * updates the activity's title. It intercepts no requests. URLs whose parsed scheme equals the
 * literal checked in shouldOverrideUrlLoading go to the activity's openInBrowser instead of the
 * WebView.
 */
package com.baidu.acctbgbedu.h5interface.client;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.acctbgbedu.main.ui.YouZanWebviewActivity;
import com.baidu.acctbgbedu.ui.widget.MyProgressBar;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Timer;

/**
 * Description : progressbar webviewclient for youzan page
 */
public class YouZanWebViewClient extends WebViewClient {

    Activity activity;
    View errorView;

    RelativeLayout loadingLayout;
    RelativeLayout errorLayout;
    ProgressBar loadingBar;
    ImageView iconView;
    TextView titleView;
    TextView percentView;
    MyProgressBar progressBar;

    long startTime, endTime;
    int loadSeconds = 0;
    boolean pageReady = true;
    boolean showProgress = false;

    Timer timeoutTimer = null;
    private Timer progressTimer = null;
    /**
     * YouZanProgressRunnable turns this into a percent; onPageStarted, when progress is shown, and
     * the error callbacks reset it.
     */
    int progressStep = 0;
    Handler handler = null;

    public YouZanWebViewClient(Activity activity,
                               ProgressBar loadingBar,
                               View errorView,
                               RelativeLayout loadingLayout,
                               RelativeLayout errorlayout,
                               ImageView iconView,
                               TextView titleView,
                               TextView percentView,
                               MyProgressBar progressBar,
                               boolean isShow) {
        this.activity = activity;

        this.errorView = errorView;
        this.loadingBar = loadingBar;
        this.loadingLayout = loadingLayout;
        this.showProgress = isShow;
        this.errorLayout = errorlayout;
        this.iconView = iconView;
        this.titleView = titleView;
        this.percentView = percentView;
        this.progressBar = progressBar;
    }

    /**
     * 显示错误页面
     */
    void showErrorPage(String url) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // A zero delay still queues the error display on the main thread, even from a timer
        // thread.
        handler.postDelayed(new ShowBackgroundTask(this), 0);
    }

    /**
     * 隐藏加载和错误页面
     */
    public void hideViews() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new HideViewsTask(this));
    }

    /**
     * set progress percent
     *
     * @param percent
     */
    public void setProgressPercent(int percent) {
        String progressString = String.valueOf(percent) + "%";
        if (progressBar != null) {
            progressBar.setProgress(percent);
        }
        if (percentView != null) {
            percentView.setText(progressString);
        }
    }

    /**
     * set title
     *
     * @param view
     * @param url
     */
    public void updateTitle(WebView view, String url) {
        // Only for a YouZanWebviewActivity and a non-null view: a non-empty page title is copied
        // to the activity, and loadInitialUrl is then called after every finished page.
        if (activity != null && activity instanceof YouZanWebviewActivity) {
            if (view != null) {
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    ((YouZanWebviewActivity) activity).setTitleText(title);
                }
                ((YouZanWebviewActivity) activity).loadInitialUrl();
            }
        }
    }

    public void cancelProgressTimer() {
        // Unlike ProgressWebViewClient's version, this leaves progressStep alone; the callers that
        // need a reset do it themselves.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
        }
    }


    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        pageReady = true;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        cancelProgressTimer();

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
            timeoutTimer = null;
        }

        handler.post(new ProgressUpdateTask(this, view));
        // Runs directly in the callback after the post is queued, so the title update precedes the
        // posted task.
        updateTitle(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if (showProgress) {
            // Ticks every 1000 ms from 0: 60% at 6 s, then 65%, 75% and 85% at 9 s, and the tick
            // at 10 s cancels the timer.
            progressStep = 0;
            if (progressTimer == null) {
                progressTimer = new Timer();
            }
            if (progressTimer != null) {     //0 unit ms
                progressTimer.schedule(new YouZanProgressTask(this, view), 0, 1000);
            }
        }

        startTime = System.currentTimeMillis();

        if (timeoutTimer == null) {
            timeoutTimer = new Timer();
        }
        if (timeoutTimer != null) {
            // Arms a 20000 ms timeout that onPageFinished cancels when the page finishes first.
            timeoutTimer.schedule(new LoadTimeoutTask2(this, view, url), 20000L);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Reset here because this class's cancelProgressTimer doesn't reset the step.
        progressStep = 0;
        cancelProgressTimer();

        showErrorPage(failingUrl);

        hideViews();
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Keeps the default certificate-error handling, which cancels the load, then shows the
        // error page for the current URL; unlike ProgressWebViewClient, no onErrorPageShown hook
        // runs.
        super.onReceivedSslError(view, handler, error);
        if (view != null) {
            showErrorPage(view.getUrl());
        }
        progressStep = 0;

        cancelProgressTimer();
        hideViews();
    }

    /**
     * 重载页面会调用
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The substring test is a cheap filter; only URLs whose parsed scheme equals the same
        // literal leave the WebView, and a URISyntaxException leaves uri null, so the URL loads
        // normally.
        if (url.contains("weixin")) {
            URI uri = null;
            try {
                uri = new URI(url);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            String scheme = "";
            if (uri != null) {
                scheme = uri.getScheme();
            }
            if (scheme.equals("weixin")) {
                // In any other activity the URL falls through and loads in the WebView.
                if (activity instanceof YouZanWebviewActivity) {
                    try {
                        ((YouZanWebviewActivity) activity).openInBrowser(url);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((YouZanWebviewActivity) activity).showInstallHint(0);
                        return true;
                    }
                }
            }
        }
        // Other URLs get the same reset and in-place load as in ProgressWebViewClient; the super
        // call's result is ignored.
        progressStep = 0;
        loadSeconds = 0;
        pageReady = true;
        // 若webview不为空，则使webview加载该url
        if (view != null) {
            view.loadUrl(url);
        }
        super.shouldOverrideUrlLoading(view, url);

        return true;
    }
}
