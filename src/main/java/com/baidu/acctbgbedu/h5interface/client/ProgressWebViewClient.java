/*
 * Drives loading, progress and error views around page loads and serves some requests itself.
 * onPageStarted records the start time, starts a one-second progress timer when showProgress is
 * set and arms a 20-second timeout. onPageFinished cancels both and posts PageFinishRunnable,
 * while load errors, SSL errors and the timeout post ErrorPageRunnable and HideViewsRunnable. View
 * changes go through a lazily created main-looper Handler, because timer tasks run on their own
 * threads. shouldInterceptRequest serves matching image URLs from the local download directory and
 * answers JSONP URLs through a piped JsBridgeRequest.
 */
package com.baidu.acctbgbedu.h5interface.client;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.acctbgbedu.h5interface.bridge.JsBridgeRequest;
import com.baidu.acctbgbedu.ui.widget.MyProgressBar;
import com.baidu.acctbgbedu.videodownload.manager.main.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description : progressbar webviewclient
 */
public class ProgressWebViewClient extends WebViewClient {

    /**
     * These fields are package-private because the Runnable and TimerTask classes beside this one
     * read and write them directly.
     */
    Activity activity;
    View errorView;

    RelativeLayout loadingLayout;
    RelativeLayout errorLayout;
    ProgressBar loadingBar;
    ImageView iconView;
    TextView titleView;
    TextView percentView;
    MyProgressBar progressBar;

    /**
     * startTime is set in onPageStarted and endTime in PageFinishRunnable; their difference gives
     * loadSeconds.
     */
    long startTime, endTime;
    int loadSeconds = 0;
    /**
     * ErrorPageRunnable clears it, and onPageFinished and shouldOverrideUrlLoading set it again;
     * PageFinishRunnable finishes the load only while it is true.
     */
    boolean pageReady = true;
    boolean showProgress = false;

    /**
     * Armed on each load in onPageStarted and cancelled by onPageFinished or LoadTimeoutTask; null
     * means no timer is held.
     */
    Timer timeoutTimer = null;
    /**
     * Private, so tick tasks stop it only through cancelProgressTimer, which also resets the step.
     */
    private Timer progressTimer = null;
    /**
     * Current tick of the simulated progress; ProgressTickRunnable multiplies it by 5 to get the
     * percent.
     */
    int progressStep = 0;
    /**
     * Main-looper handler, created on first use by whichever method or task needs it first.
     */
    Handler handler = null;

    public ProgressWebViewClient(Activity activity,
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

    final void onPageLoadStep(String url, int seconds) {

    }

    /**
     * 显示错误页面
     */
    final void showErrorPage(String url) {
        if(handler == null){
            handler = new Handler(Looper.getMainLooper());
        }
        // A zero delay still queues the error display on the main thread, even when called from a
        // timer thread.
        handler.postDelayed(new ErrorPageRunnable(this, url), 0);
    }

    final void onErrorPageShown(String url) {

    }

    /**
     * 自定义拦截:拦截赠送的图片地址，从本地加载图片
     *
     * @param url
     * @return file name
     */
    public String extractFileName(String url) {
        // Matches http image URLs of one image host whose last segment is a lowercase alphanumeric
        // name plus an extension; only then is the last path segment returned, otherwise "". For
        // example, ".../item/abc123.png" gives "abc123.png".
        String regx = "http://(\\w+\\.)*hiphotos\\.baidu\\.com/wenku/pic/item/([0-9a-z]+\\.\\w+)";
        Pattern pattern = Pattern.compile(regx);
        Matcher matcher = pattern.matcher(url);
        String fileName = "";
        if (matcher.find()) {
            String[] paths = url.split("/");
            int count = paths.length;
            if (count > 0) {
                fileName = paths[count - 1];
            }
        }
        return fileName;
    }

    /**
     * 隐藏加载和错误页面
     */
    public void hideViews() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Posting lets timer threads and WebView callbacks both hide views safely on the main
        // thread.
        handler.post(new HideViewsRunnable(this));
    }

    /**
     * set progress percent
     *
     * @param percent
     */
    public void setProgressPercent(int percent) {
        // The value is not clamped: 35 sets the bar to 35 and the text to "35%".
        String progressString = String.valueOf(percent) + "%";
        if (progressBar != null) {
            progressBar.setProgress(percent);
        }
        if (percentView != null) {
            percentView.setText(progressString);
        }
    }

    /**
     * 把url中的scheme替换为http://
     *
     * @param url
     * @return
     */
    public String normalizeUrl(String url) {
        String regx = "";
        // Only JSONP calls (a "callback" parameter, which JsBridgeRequest answers) are rewritten.
        Pattern pattern = Pattern.compile("^http://.*[?&]callback=");
        Matcher matcher = pattern.matcher(url);
        String normalizedUrl = "";
        if (matcher.find()) {
            String scheme = "http://";
            String host = url.substring(scheme.length() + regx.length(), url.length());
            normalizedUrl = scheme + host;
        }
        return normalizedUrl;
    }

    /**
     * 取消计时器
     */
    public void cancelProgressTimer(){
        // cancel and purge drop pending ticks; nulling the field lets onPageStarted create a new
        // Timer, since a cancelled Timer can't schedule again.
        if(progressTimer != null){
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
            //重置步长
            progressStep = 0;
        }
    }


    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        // Set before posting, so PageFinishRunnable acts unless an error page clears the flag
        // first.
        pageReady = true;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // Stops the ticks so the bar doesn't move after PageFinishRunnable sets it to 100%.
        cancelProgressTimer();

        // Cancels the timeout so a finished page isn't covered by the error page 20 s later.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
            timeoutTimer = null;
        }

        handler.post(new PageFinishRunnable(this, view, url));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if (showProgress) {
            // Each load counts up from 0%: ticks run every 1000 ms starting at once, reach 95% at
            // about 19 s and cancel themselves at 20 s.
            progressStep = 0;
            if (progressTimer == null) {
                progressTimer = new Timer();
            }
            if (progressTimer != null) {
                progressTimer.schedule(new ProgressTimerTask(this, view), 0, 1000);
            }
        }

        startTime = System.currentTimeMillis();

        if (timeoutTimer == null) {
            timeoutTimer = new Timer();
        }
        if (timeoutTimer != null) {
            // Arms the 20000 ms timeout handled by LoadTimeoutTask unless onPageFinished cancels
            // it first.
            timeoutTimer.schedule(new LoadTimeoutTask(this, view, url), 20000L);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        progressStep = 0;
        // Stops the ticks first, then posts the error page and the hiding in that order; both run
        // on the main thread.
        cancelProgressTimer();

        showErrorPage(failingUrl);

        hideViews();
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // super keeps the default handling of the certificate error, which cancels the load; the
        // cleanup below matches onReceivedError but uses the WebView's current URL and also calls
        // onErrorPageShown.
        super.onReceivedSslError(view, handler, error);
        String url = "";
        if (view != null) {
            url = view.getUrl();
            showErrorPage(url);
        }
        progressStep = 0;

        cancelProgressTimer();
        hideViews();
        if (view != null) {
            onErrorPageShown(url);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
        boolean intercepted = false;
        WebResourceResponse response = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            String fileName = extractFileName(url);
            // A non-empty file name means the URL matched the image pattern; only other URLs are
            // tried as JSONP calls.
            if (fileName.length() > 0) {
                // For "abc.png", the file of that name in StorageUtils.imageDownloadDir is
                // streamed if it exists; a missing file leaves intercepted false, so the WebView
                // fetches from the network.
                if (fileName.contains(".png")) {
                    final String pngFilePath = StorageUtils.imageDownloadDir + fileName;
                    try {
                        File file = new File(pngFilePath);
                        InputStream local;
                        if (file.exists()) {
                            local = new FileInputStream(file);
                            response = new WebResourceResponse("img/png", "UTF-8", local);
                            if (response != null) {
                                intercepted = true;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (fileName.contains(".jpg")) {
                    final String pngFilePath = StorageUtils.imageDownloadDir + fileName;
                    try {
                        File file = new File(pngFilePath);
                        InputStream local;
                        if (file.exists()) {
                            local = new FileInputStream(file);
                            response = new WebResourceResponse("img/jpg", "UTF-8", local);
                            if (response != null) {
                                intercepted = true;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                String normalizedUrl = normalizeUrl(url);
                if (!TextUtils.isEmpty(normalizedUrl)) {
                    try {
                        // The pipe is connected before the response is returned, so the WebView
                        // can start reading at once; its reads wait until JsBridgeRequest, on its
                        // own thread, writes the callback text and closes the output.
                        PipedInputStream input = new PipedInputStream();
                        PipedOutputStream output = new PipedOutputStream();
                        input.connect(output);
                        response = new WebResourceResponse("application/javascript", "UTF-8", input);
                        JsBridgeRequest asyncRequest = new JsBridgeRequest(activity, view, normalizedUrl, output);
                        asyncRequest.start();
                        intercepted = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // intercepted stays true here, so the super call is skipped and whatever
                        // response was built, possibly null, is returned.
                        intercepted = true;
                    }
                }
            }
        }
        // Nothing served locally, so the request gets the default handling.
        if (!intercepted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return super.shouldInterceptRequest(view, url);
        }
        return response;
    }

    /**
     * 重载页面会调用
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Resets progress and load-time state and loads the URL in this same WebView; returning
        // true stops the WebView from handling the navigation itself, and the super call's result
        // is ignored.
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
