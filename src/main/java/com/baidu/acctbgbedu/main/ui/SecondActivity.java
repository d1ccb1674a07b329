/*
 * Hosts one H5 page in a WebView built in code and acts as the native end of that page's bridge
 * calls. Requests arrive as H5Action objects or plain strings and are handled here by starting
 * activities, threads or JsBridge tasks. Answers go back as JSON built by buildResult or
 * buildResultJson, escaped, and posted to the webView as JS calls. Several field groups carry a
 * callback target between a request and its later result, one group each for video download,
 * payment and portrait. EventBus is registered in onCreate and unregistered first in onDestroy,
 * which then destroys the web view and starts any pending cloud sync tasks.
 */
package com.baidu.acctbgbedu.main.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.clouddata.DeviceChecker;
import com.baidu.acctbgbedu.clouddata.JsBridge;
import com.baidu.acctbgbedu.clouddata.LogoutHelper;
import com.baidu.acctbgbedu.clouddata.CloudDataSyncTask;
import com.baidu.acctbgbedu.clouddata.TaskExecutor;
import com.baidu.acctbgbedu.clouddata.UserStateCache;
import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.event.FlagEvent;
import com.baidu.acctbgbedu.event.IntEvent;
import com.baidu.acctbgbedu.event.PlainEvent;
import com.baidu.acctbgbedu.event.StringEvent;
import com.baidu.acctbgbedu.event.ValueEvent;
import com.baidu.acctbgbedu.forcelogin.ForceLoginActivity;
import com.baidu.acctbgbedu.h5interface.H5WebView;
import com.baidu.acctbgbedu.h5interface.bridge2.H5Action;
import com.baidu.acctbgbedu.h5interface.bridge2.LoadingViewHelper;
import com.baidu.acctbgbedu.h5interface.bridge2.StringCache;
import com.baidu.acctbgbedu.h5interface.client.BridgeChromeClient;
import com.baidu.acctbgbedu.h5interface.client.ProgressWebViewClient;
import com.baidu.acctbgbedu.main.bean.BgbCLoundInfo;
import com.baidu.acctbgbedu.main.bean.BgbCourseManager;
import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.main.dialog.PortraitUploadDialog;
import com.baidu.acctbgbedu.main.display.JsCallbackInvoker;
import com.baidu.acctbgbedu.pay.PayManager;
import com.baidu.acctbgbedu.pay.PayRequest;
import com.baidu.acctbgbedu.pay.PaymentController;
import com.baidu.acctbgbedu.portrait.PortraitManager;
import com.baidu.acctbgbedu.portrait.callback.PortraitCallback;
import com.baidu.acctbgbedu.portrait.realize.PortraitPopupWindow;
import com.baidu.acctbgbedu.signup.dialog.SignDialogLauncher;
import com.baidu.acctbgbedu.slidingback.SlidingBackAcitivity;
import com.baidu.acctbgbedu.ui.widget.MyProgressBar;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.AskDialog;
import com.baidu.acctbgbedu.utils.DialogFactory;
import com.baidu.acctbgbedu.utils.LoadingDialogApi;
import com.baidu.acctbgbedu.utils.SessionUtils;
import com.baidu.acctbgbedu.utils.ToastFactory;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.acctbgbedu.videodownload.manager.database.DownloadDao;
import com.baidu.acctbgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.acctbgbedu.videodownload.manager.main.VideoCacheManagerActivity;
import com.baidu.acctbgbedu.widget.sapi.AppAccountManager;
import com.baidu.acctbgbedu.widget.sapi.activity.LoginPrefs;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.hybrid.core.HybridRegistry;
import com.baidu.commonx.reader.util.Md5Util;
import com.baidu.commonx.util.NetworkUtils2;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.wallet.base.datamodel.AccountManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5承载外链的Activity 外链和H5的交互放在这里处理
 * 
 */
public class SecondActivity extends SlidingBackAcitivity {

    static final Boolean DEBUG = false;

    private RelativeLayout webLayout;
    H5WebView webView;
    /**
     * Filled from the launch bundle in onCreate; if it is still empty when onResume runs, the
     * activity finishes itself.
     */
    String layoutWebUrl = "";
    /**
     * Written by shareToChannel and read by every share outcome path (onShareSuccess,
     * onShareFailed, the listener and the ValueEvent handler), so a result is always reported
     * against the last page that asked to share.
     */
    String pageName = "", pageType = "";
    /**
     * callbackId, bridgeName, argsJson and lastResultValue are captured by openVideoDownload and
     * read later by sendResultToWeb; resetUserInfo sets all four to empty, and an empty callbackId
     * makes sendResultToWeb send nothing.
     */
    String bridgeName;
    String callbackId;
    private String lastResultValue;
    private String argsJson;
    Activity activity;
    RelativeLayout loadingLayout;
    ProgressBar loadingProgress;
    RelativeLayout progressLayout;
    ImageView loadingIcon;
    MyProgressBar timeProgressBar;
    TextView showContentView;
    TextView valueContentView;

    private StringCache jsBridge;
    /**
     * Id returned by HybridRegistry.register in initData; updateLayerType looks it up in the
     * whitelist, so it must be set first.
     */
    private String hybridId;

    /* 链接参数 */
    private boolean backKeyEnabled;
    /**
     * Target of the payment answer: startPurchase stores the callback and action, startVipPurchase
     * stores goodsId, and sendPayResult reads the first two; initHandler resets callback and
     * action to empty.
     */
    String callbackFunction, actionId, goodsId;
    /**
     * Captured once in onCreate and used by unlockCourseTasks at destroy time, so the sync uses
     * the course and ticket current when this page opened, not when it closes.
     */
    private String courseId, examId;

    /* 空页面 */
    View emptyView;
    /* end */

    private Handler handler;
    /**
     * Drives the crop steps in onActivityResult for request codes 178 and 179, both handing it
     * request code 180 for the crop result.
     */
    final PortraitCallback portraitManager = PortraitManager.create();

    /* 默认分享内容 */
    private String defaultImageUrl = "http://share.example/app/accountant/local/images/logo2.png",
            defaultContent = "必过宝-全免费的建造师自学神器", defaultTitle = "必过宝";
    /* 分享部分结束 */
    private Boolean resultPending = false;
    /**
     * Set together with resultPending by setPendingResult; the PlainEvent handler only finishes
     * the activity when resultPending is true and then hands this code to setFinishCount.
     */
    private int pendingCode = 0;
    /**
     * The H5 request that opened the portrait popup; sendPortraitResult drops every answer while
     * this is null.
     */
    H5Action pendingRequest = null;

    @Override
    protected int getLayoutId() {
        return R.layout.h5_comm_fragment;
    }

    /**
     * Uses the application context, so it works from the listener and from background callbacks
     * without holding this activity.
     */
    final void showToast(String message) {
        ToastFactory.fromContextText(AppHelper.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    // 初始化数据
    @Override
    protected void initData() {
        // The WebView is created in code, not inflated, and the same set of loading views is
        // shared by the chrome client, the view client and LoadingViewHelper, so all three drive
        // one loading display.
        webLayout = (RelativeLayout) findViewById(R.id.WebLayout);

        loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
        loadingLayout.setVisibility(View.GONE);

        // 创建webView对象
        webView = new H5WebView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);

        loadingProgress = (ProgressBar) findViewById(R.id.js_common_loadingview);
        progressLayout = (RelativeLayout) findViewById(R.id.progressloadingLayout);
        timeProgressBar = (MyProgressBar) findViewById(R.id.timeprogressBar);
        showContentView = (TextView) findViewById(R.id.showcontent);
        valueContentView = (TextView) findViewById(R.id.valuecontent);
        loadingIcon = (ImageView) findViewById(R.id.loadingicon);

        // webview空页面
        emptyView = findViewById(R.id.js_common_view_empty);
        // Hidden until an error is shown (showErrorPage or the view client); a tap on it goes to
        // HeaderClickListener.
        emptyView.setVisibility(View.INVISIBLE);
        emptyView.setOnClickListener(new HeaderClickListener(this));

        webView.setWebChromeClient(new BridgeChromeClient(this, loadingProgress, loadingLayout, progressLayout,
                loadingIcon, showContentView, valueContentView, timeProgressBar, false));

        webView.setWebViewClient(new ProgressWebViewClient(this, loadingProgress, emptyView, loadingLayout,
                progressLayout, loadingIcon, showContentView, valueContentView, timeProgressBar, false));

        // 为webview注册下载监听器
        webView.setDownloadListener(new DownloadStartListener(this));
        // Clients and the download listener are attached before the view is added and before any
        // URL is loaded.
        webLayout.addView(webView);
        LoadingViewHelper.getInstance().show(loadingProgress, loadingLayout, progressLayout, loadingIcon,
                showContentView, valueContentView, timeProgressBar, false);

        // Passes layoutWebUrl to a LoadUrlTask on the UI thread; the url was read from the bundle
        // in onCreate.
        showToastOnUi(layoutWebUrl);
        // Registration must come before updateLayerType, which reads hybridId.
        hybridId = HybridRegistry.register(webView);
        updateLayerType();
    }

    public void updateLayerType() {
        // setLayerType exists from API 11 (HONEYCOMB); only pages whose hybrid id is in the
        // whitelist are switched to software rendering, all others keep the default layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && DeviceWhitelist.getInstance().getWhitelist().contains(hybridId)) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void showToastOnUi(String url) {
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(new LoadUrlTask(this, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored for helpers that take an Activity; several methods check it for null before
        // showing UI.
        activity = this;

        // 获取启动参数
        Bundle params = getIntent().getBundleExtra("bundle_info");
        // With no bundle, layoutWebUrl stays empty and backKeyEnabled false, which makes onResume
        // finish the activity.
        if (params != null) {
            layoutWebUrl = params.getString("layout_web_url", "");
            backKeyEnabled = params.getBoolean("back_key", false);
        }
        // Launch fields and the no-swipe flag are set before super.onCreate so they are in place
        // for anything the base class runs during creation.
        super.setNoSwipe(true);
        super.onCreate(savedInstanceState);

        ActivityStackManager.getInstance().addActivity(this);

        // Starts with no video download callback pending.
        resetUserInfo();

        // 缓存courseId
        courseId = BgbCourseManager.getCourseId();
        // 缓存当前的lastTicket
        examId = UserStateCache.getInstance(AppHelper.getAppContext()).getTicket();

        // 创建JsBridge
        jsBridge = new StringCache();
        // Delivers the onEventMainThread handlers below; must be paired with the unregister that
        // onDestroy does first.
        EventBus.getDefault().register(this);

        // Creates the PayResultHandler that startVipPurchase gives to PaymentController, so it
        // must run before any purchase.
        initHandler();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from reaching this activity while its web view is being
        // torn down.
        EventBus.getDefault().unregister(this);

        // 销毁webView
        destroyWebView(webView, webLayout);

        // Starts cloud sync for any flags set while offline; see unlockCourseTasks for the
        // conditions.
        unlockCourseTasks();

        if (jsBridge != null) {
            jsBridge.clear();
            jsBridge = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Assumes initData has already created webView; a null here would throw.
        webView.onPause();
        StatTracker.onPagePause(this);
        StatisticsService.getInstance().onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        StatTracker.onPageResume(this);
        StatisticsService.getInstance().onResume(this);
        // An empty page URL means there is nothing to show, so the activity closes as soon as it
        // becomes visible.
        if (TextUtils.isEmpty(layoutWebUrl)) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // The back key is always consumed: with back_key set the page handles it through
        // GoBackJsTask, otherwise the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backKeyEnabled) {
                try {
                    if (webView != null) {
                        // Posted to the web view's queue so the task runs on the UI thread after
                        // any pending view work.
                        webView.post(new GoBackJsTask(this));
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else {
                finish();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    // 销毁webView
    public void destroyWebView(WebView view, RelativeLayout layout) {
        // Detaches the view from its layout before destroying it; a null view or layout is
        // skipped.
        if (layout != null) {
            layout.removeAllViews();
        }

        if (view != null) {
            view.stopLoading();
            // Clients are cleared before destroy so no further client callbacks are delivered for
            // this page.
            view.setWebViewClient(null);
            view.setWebChromeClient(null);
            view.removeAllViews(); // Remove all the children.
            view.destroy();
        }
    }

    /**
     * 重置回调信息
     */
    public void resetUserInfo() {
        // All four are cleared together because sendResultToWeb reads them as one set.
        callbackId = "";
        bridgeName = "";
        argsJson = "";
        lastResultValue = "";
    }

    /**
     * 清除bgb_user中的信息
     */
    public void clearUserInfo() {
        // Passes a fresh BgbCLoundInfo to BgbUserManager.clearUserInfo.
        BgbUserManager.clearUserInfo(new BgbCLoundInfo());
    }

    /**
     * 退出登录并跳转登录页
     * 
     * @param callback
     * @param action
     */
    public void logoutAndNotify(String callback, String action) {

        // Logs out of the SDK account and stops device polling, then tells the page "ok" before
        // clearing local login data, so the callback is queued while webView still exists.
        SapiAccountManager.getInstance().logout();
        DeviceChecker.getInstance(activity).stopPolling();
        // 发送退出登录的回调
        sendCallback(callback, action, buildResult("ok", null, null));
        // 反注册百度推送
        KsPushServiceManager.register("", "");
        // 设置登陆状态为退出
        AppAccountManager.getInstance(activity).setLoggedIn(false);
        // 清除slqite里面的用户信息
        LoginPrefs.clearLoginInfo(activity);
        // 清除bgbuser里面的信息
        clearUserInfo();
        // After the uid is cleared, ForceLoginActivity opens with request code 10, whose result is
        // handled in the login branch of onActivityResult.
        AppAccountManager.getInstance(activity).setUid("");

        Intent intent = new Intent(this, ForceLoginActivity.class);
        intent.putExtra("action_from", 2);
        startActivityForResult(intent, 10);
    }

    /**
     * 打开视频下载
     * 
     * @param sectionName
     * @param sectionId
     * @param h5Action
     */
    public void openVideoDownload(String sectionName, String sectionId, H5Action h5Action) {
        // Each field starts empty so any that cannot be read are sent to the download screen as
        // empty strings.
        String courseId = "";
        String courseName = "";
        String domainId = "";
        String domainName = "";
        String chapterName = "";
        String chapterId = "";
        String videoJson = h5Action.content;

        // An empty section name or content returns with no callback and leaves any earlier
        // callback state in place.
        if (TextUtils.isEmpty(sectionName) || TextUtils.isEmpty(videoJson)) {
            return;
        }

        // Stored for sendResultToWeb: lastResultValue holds sectionId, which that method compares
        // against the id it is given.
        callbackId = h5Action.callbackFun;
        bridgeName = h5Action.actionId;
        argsJson = h5Action.args;
        lastResultValue = sectionId;

        // Domain fields come from the cached course info; if parsing fails, domainName is reset to
        // empty and domainId keeps whatever was read before the failure.
        String courseInfoStr = BgbCourseManager.getCourseInfo();
        try {
            JSONObject jsonObject = new JSONObject(courseInfoStr);
            domainId = jsonObject.getString("domainid");
            domainName = jsonObject.getString("domainname");
        } catch (Exception e) {
            e.printStackTrace();
            domainName = "";
        }

        try {
            // getString throws on any missing key, so if courseId, courseName, chapterName or
            // chapterId is absent no download screen is started.
            JSONObject content = new JSONObject(videoJson);
            if (content != null) {
                courseId = content.getString("courseId");
                courseName = content.getString("courseName");
                chapterName = content.getString("chapterName");
                chapterId = content.getString("chapterId");
                Intent intent = new Intent(this, VideoImageDownloadActivity.class);
                intent.putExtra("domainid", domainId);
                intent.putExtra("domainname", domainName);
                intent.putExtra("courseId", courseId);
                intent.putExtra("courseName", courseName);
                intent.putExtra("chapter_id", chapterId);
                intent.putExtra("chapter_name", chapterName);
                intent.putExtra("update_knowledge_id", sectionId);
                // Extras keys must match what VideoImageDownloadActivity reads; the section id
                // travels as update_knowledge_id.
                intent.putExtra("select_download_type", "1");
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放视频
     * 
     * @param contentId
     * @param sectionId
     * @param sectionName
     * @param isDownload
     * @param videoJson
     * @param h5Action
     */
    public void playVideo(String contentId, String sectionId, String sectionName, boolean isDownload,
            String videoJson, H5Action h5Action) {
        // playtype 1 means play (local or online); it drops to 0 only when a finished download
        // record exists but its file is gone.
        String videoPath = "";
        int playtype = 1;

        if (isDownload) {
            // 查询下载 根据sectionId查询
            String videoUrl = findDownloadedVideoUrl(sectionId);
            if (!TextUtils.isEmpty(videoUrl)) {
                String videoDir = StorageUtils.videoDownloadDir + sectionId + "/";
                // Path is videoDownloadDir + sectionId + "/" + md5(url) + "_" + sectionId +
                // ".mp4"; for section "42" that is a file named "<md5>_42.mp4" in folder "42/".
                String videoName = Md5Util.md5(videoUrl) + "_" + sectionId + ".mp4";
                videoPath = videoDir + videoName;
                File file = new File(videoDir, videoName);
                // A missing file switches to the re-download case: isDownload false and playtype
                // 0.
                if (!file.exists()) {
                    isDownload = false;
                    playtype = 0;
                }
            }
        }

        // The page is answered before playback starts: resultCode "1" when the file was missing,
        // "0" otherwise, with the request's args attached.
        String result = buildResultJson(playtype == 0 ? "1" : "0", h5Action.args, null);
        sendCallback(h5Action.callbackFun, h5Action.actionId, result);

        // Missing-file case: runs startDownloadTask for the section on a thread and shows the
        // ShowCacheDeleteToast on the main looper.
        if (playtype == 0) {
            startDownloadTask(sectionId);
            final Handler handler = new Handler(getMainLooper());
            handler.post(new ShowCacheDeleteToast(this));
        } else {
            // Local play passes "5" as the sixth argument (playFrom); the online paths pass
            // videoJson in that slot.
            if (isDownload) {
                downloadVideoAsync(isDownload, contentId, sectionName, videoPath, "h5", sectionId, "5");
            } else {
                // Online play: off wifi a MobileDataWarningDialog asks first, on wifi playback
                // starts directly, and with no connection EmptyViewToastRunnable is posted.
                if (NetworkUtils2.isConnected(activity)) {
                    // Compares the lower-cased network type with "wifi", so any other type counts
                    // as mobile data.
                    if (!NetworkUtils2.getNetworkType(activity).toLowerCase().equals("wifi")) {
                        final Handler handler = new Handler(getMainLooper());
                        handler.post(new MobileDataWarningDialog(this, contentId, videoPath, sectionId, videoJson));
                    } else {
                        downloadVideoAsync(isDownload, contentId, sectionName, videoPath, "h5", sectionId,
                                videoJson);
                    }
                } else {
                    Handler handler = new Handler(getMainLooper());
                    handler.post(new EmptyViewToastRunnable(this));
                }
            }
        }
    }

    public void downloadVideoAsync(boolean isDownload, String... args) {
        // Arguments are positional: contentId, sectionName, videoPath, source, sectionId,
        // playFrom; fewer than six throws ArrayIndexOutOfBoundsException.
        String contentId = args[0];
        String sectionName = args[1];
        String videoPath = args[2];
        String source = args[3];
        String sectionId = args[4];
        String playFrom = args[5];
        // LaunchPlayerTask runs on a new thread, off the UI thread.
        new Thread(new LaunchPlayerTask(this, contentId, isDownload, videoPath, sectionName, source, sectionId,
                playFrom)).start();
    }

    public void runInBackground(String actionName, String callback, String bridge, String data) {
        // ReportDownloadStatusTask takes its arguments in the order actionName, data, bridge,
        // callback, which differs from this method's parameter order.
        new Thread(new ReportDownloadStatusTask(this, actionName, data, bridge, callback)).start();
    }

    /* 弹出确认对话框 */
    void showConfirmDialog(String title, String content, int type, boolean isDownload, String... args) {
        // Nothing is shown when activity is null.
        if (activity != null) {
            AlertDialog dialog = new AlertDialog.Builder(activity, R.style.EffectDialog).create();
            // The dialog is shown before setContentView is called on its window, so the custom
            // alertview layout replaces the default dialog content.
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.alertview);
            TextView titleView = (TextView) window.findViewById(R.id.titleview);
            TextView contentView = (TextView) window.findViewById(R.id.contentview);
            Button cancelButton = (Button) window.findViewById(R.id.cancelbutton);
            cancelButton.setText("取消");
            Button confirmButton = (Button) window.findViewById(R.id.confirmbutton);
            confirmButton.setText("确认");
            titleView.setText(title);
            contentView.setText(content);
            // Cancel only dismisses; confirm passes type, args and isDownload to
            // DialogOptionClickListener, which also gets the dialog.
            cancelButton.setOnClickListener(new DismissDialogClickListener(this, dialog));
            confirmButton.setOnClickListener(new DialogOptionClickListener(this, type, args, isDownload, dialog));
        }
    }

    /**
     * 查询已下载视频的地址
     * 
     * @param sectionId
     * @return
     */
    private String findDownloadedVideoUrl(String sectionId) {
        // Returns "" unless a finished record with a usable URL exists; callers test the result
        // with TextUtils.isEmpty.
        String videoUrl = "";

        DownloadDao dao = new DownloadDao(getApplicationContext());
        Cursor cursor = null;
        try {
            // Queries the newdownload table by nameid equal to the section id, ordered by nameid;
            // only the first row is read.
            cursor = dao.queryByColumnOrder("newdownload", " nameid=?", sectionId, "nameid");
            if (cursor != null && cursor.moveToNext()) {
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                // Only status 1 rows are used; any other status returns "".
                if (1 == status) {
                    String downloadJson = cursor.getString(cursor.getColumnIndex("downloadjson"));

                    if (!TextUtils.isEmpty(downloadJson)) {
                        JSONObject downloadInfo = new JSONObject(downloadJson);
                        JSONArray array = downloadInfo.getJSONArray("video");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject video = array.getJSONObject(i);
                            String tmpUrl = video.getString("url");
                            // Picks the first video entry whose url is non-empty and not the
                            // literal text "null", which org.json produces for a JSON null read
                            // with getString.
                            if (!TextUtils.isEmpty(tmpUrl) && !tmpUrl.equals("null")) {
                                videoUrl = tmpUrl;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or cursor error gives "" rather than a partial URL.
            e.printStackTrace();
            videoUrl = "";
        } finally {
            if (cursor != null) {
                // The cursor is closed in finally on every path, including errors.
                cursor.close();
            }
        }

        return videoUrl;
    }

    /**
     * 发送下载结果给js
     * 
     * @param waitingPlay
     */
    public void sendResultToWeb(String waitingPlay) {
        // Answers the page for the download request stored by openVideoDownload, reading
        // callbackId and argsJson from the fields.
        JSONObject jsonObject = new JSONObject();
        String playtype = "";
        // resultCode is "0" when the given id equals the stored section id and "1" otherwise; e.g.
        // stored "42", given "42" gives "0", given "43" gives "1".
        if (!waitingPlay.equals(lastResultValue)) {
            playtype = "1";
        } else {
            playtype = "0";
        }

        try {
            jsonObject.put("resultCode", playtype);
            // argsJson is put as a string, so it appears quoted inside the result even if it
            // already holds JSON.
            if (argsJson != null && !TextUtils.isEmpty(argsJson)) {
                // 支持除JSONObject外的任意数据类型，或者说是已经拼接好的json串
                jsonObject.put("args", argsJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Escaped so the JSON can sit inside a quoted JS string literal in the call
        // CallJsDownloadTask builds.
        String resultStr = escapeJson(jsonObject.toString());

        try {
            // Nothing is sent without a stored callbackId, e.g. after resetUserInfo.
            if (webView != null && !TextUtils.isEmpty(callbackId)) {
                webView.post(new CallJsDownloadTask(this, resultStr));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void sendPortraitResult(String value) {
        // Answers only an open portrait request; null webView, empty value or no pendingRequest
        // drop the result silently.
        if (webView == null || TextUtils.isEmpty(value) || pendingRequest == null)
            return;

        // ConsumePendingJsTask is posted to the main thread with the value.
        AppHelper.postToMain(new ConsumePendingJsTask(this, value));
    }

    final String escapeJson(String json) {
        // Null or empty input is returned unchanged.
        if (!TextUtils.isEmpty(json)) {
            // Backslashes are doubled first so the backslashes added by the later replacements are
            // not doubled again.
            json = json.replace("\\", "\\\\");
            json = json.replace("\b", "\\b");
            json = json.replace("\t", "\\t");
            json = json.replace("\n", "\\n");
            json = json.replace("\f", "\\f");
            json = json.replace("\r", "\\r");
            json = json.replace("\"", "\\\"");
            // Escaping both quote kinds lets the result sit in a single- or double-quoted JS
            // string; {"a":"b"} becomes {\"a\":\"b\"}.
            json = json.replace("'", "\\'");
        }
        return json;
    }

    /** 发送云端用户信息 */
    public void sendCloundInfo(String functionName, String bridgeId) {
        // The cloud info JSON is escaped before sending, like the results built by buildResult.
        BgbCLoundInfo cloundInfo = BgbUserManager.getCloundInfo();
        String resultJson = cloundInfo.getJsonStr(activity);
        sendCallback(functionName, bridgeId, escapeJson(resultJson));
    }

    /**
     * An empty callback name means the page wants no answer, so nothing is posted.
     */
    public void sendCallback(String callback, String bridgeName, String callbackInfo) {
        try {
            if (webView != null && !TextUtils.isEmpty(callback)) {
                // Posting to the web view keeps the JS call on the UI thread whatever thread calls
                // this method.
                webView.post(new CallJsFunctionTask(this, callback, bridgeName, callbackInfo));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /** 物理反馈手动操作反馈 */
    public void openDetailFeedback(int feedbackpage, String knowlege_id, String knowlege_userid) {
        // Request code 30 brings back knowlege_id, feedbackpage and feedback_other_id, which
        // onActivityResult passes to the page's hadFeedback.
        Intent intent = new Intent(this, DetailFeedbackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("feedbackpage", feedbackpage);
        bundle.putString("knowlege_user_id", getCurrentUid());
        // Note the mapping: the knowlege_id parameter is stored as feedback_other_id and
        // knowlege_userid as knowlege_id.
        bundle.putString("feedback_other_id", knowlege_id);
        // 物理反馈id
        bundle.putString("knowlege_id", knowlege_userid);
        intent.putExtras(bundle);
        startActivityForResult(intent, 30);
    }

    /** 物理反馈 系统反馈页面 */
    public void openFeedbackActivity(Boolean feedbackpage, String kownlegeText, String knowlegeId) {
        // feedbackpage is unboxed for the check, so it must not be null; the text is only sent
        // when it is false.
        Intent intent = new Intent(this, FeebackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("feedbackpage", feedbackpage);
        bundle.putString("knowlege_user_id", getCurrentUid());
        // 物理反馈id
        bundle.putString("knowlege_id", knowlegeId);

        if (!feedbackpage) {
            bundle.putString("knowlegeText", kownlegeText);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void openWebPage(String layout_web_url, Boolean forbidden_gestrue, boolean back_key) {
        // Opens another instance of this activity; layout_web_url and back_key are the keys
        // onCreate reads from bundle_info.
        Intent intent = new Intent(this, SecondActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", layout_web_url);
        bundle.putBoolean("forbidden_gestrue", forbidden_gestrue);
        bundle.putBoolean("back_key", back_key);
        intent.putExtra("bundle_info", bundle);
        startActivity(intent);
    }

    /** 返回事件 传递返回状态 */
    public void setPendingResult(int code) {
        // Takes effect only when a PlainEvent arrives later; until then nothing happens.
        resultPending = true;
        pendingCode = code;
    }

    /**
     * "12" gives true; "0", "-3", "" and "abc" give false, the last through a caught
     * NumberFormatException.
     */
    public boolean isPositiveNumber(String value) {

        try {
            if (!TextUtils.isEmpty(value)) {
                int number = Integer.valueOf(value);
                if (number > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;

    }

    /* 分享绑定事件 */
    public void shareToChannel(int number, String URL, String page_type, String page_name, String defaultImageUrl,
            String defaultTitle, String defaultContent) {
        // All three default arguments must be non-null since isEmpty is called on them directly.
        String sharemMediaType;
        String networkType = "";
        pageType = page_type;
        pageName = page_name;
        // Non-empty arguments overwrite the fields, and the overwrites persist for later shares
        // from this activity.
        if (!defaultImageUrl.isEmpty()) {
            this.defaultImageUrl = defaultImageUrl;
        }
        if (!defaultTitle.isEmpty()) {
            this.defaultTitle = defaultTitle;
        }
        if (!defaultContent.isEmpty()) {
            this.defaultContent = defaultContent;
        }
        // number selects the media type; 0, 1 and default need one package installed, 2 another,
        // and 3 and 4 name no package so the install check is skipped for them.
        switch (number) {
            case 0:
                sharemMediaType = MediaType.WEIXIN_FRIEND.toString();
                networkType = "com.tencent.mm";
                break;
            case 1:
                sharemMediaType = MediaType.WEIXIN_TIMELINE.toString();
                networkType = "com.tencent.mm";
                // Case 1 and the default case replace the title with the content text.
                this.defaultTitle = this.defaultContent;
                break;
            case 2:
                sharemMediaType = MediaType.SINAWEIBO.toString();
                networkType = "com.sina.weibo";
                // Case 2 clears the image URL, so shareToPlatform sets no image.
                this.defaultImageUrl = "";
                break;
            case 3:
                sharemMediaType = MediaType.QQFRIEND.toString();
                break;
            case 4:
                sharemMediaType = MediaType.QZONE.toString();
                break;
            default:
                sharemMediaType = MediaType.WEIXIN.toString();
                networkType = "com.tencent.mm";
                this.defaultTitle = this.defaultContent;
                break;
        }

        // Checks run in order: network first, then the install check when a package is named, and
        // only then the share.
        if (!NetworkUtils2.isConnected(getApplicationContext())) {
            showMessage(getResources().getString(R.string.no_network));
        } else if (!TextUtils.isEmpty(networkType) && !isAppInstalled(networkType)) {
            if (networkType.equals("com.sina.weibo")) {
                showMessage(getResources().getString(R.string.no_install_weibo));
            } else {
                showMessage(getResources().getString(R.string.no_install_weixin));
            }
        } else {
            shareToPlatform(sharemMediaType, URL);
        }
    }

    public void showMessage(String message) {

        // ShowMessageTask is posted to the main thread, so this may be called from any thread.
        AppHelper.postToMain(new ShowMessageTask(this, message));
    }

    public void hideLoadingView() {
        // HideLoadingTask is posted to the main thread.
        AppHelper.postToMain(new HideLoadingTask(this));
    }

    /* H5请求显示错误页面 */
    public void showErrorPage() {
        // Touches emptyView directly, so this must run on the UI thread.
        emptyView.setVisibility(View.VISIBLE);
        hideLoadingView();
    }

    // 分享到指定平台
    private void shareToPlatform(String type, String URL) {
        // Records the share_app stat event before the share starts.
        StatTracker.trackEvent("share_app");
        SecondActivity$DefaultListener baiduListener = new SecondActivity$DefaultListener(this);
        ShareContent content = new ShareContent();
        // An empty or null image URL leaves the content without an image.
        if (defaultImageUrl != null && !defaultImageUrl.isEmpty()) {
            content.setImageUri(Uri.parse(defaultImageUrl));
        }
        content.setLinkUrl(URL);
        content.setContent(defaultContent);
        content.setTitle(defaultTitle);

        // ShareTask runs on TaskExecutor with a DefaultListener that reports the result back
        // through onShareSuccess or onShareFailed.
        com.baidu.acctbgbedu.clouddata.TaskExecutor.execute(new ShareTask(this, content, type, baiduListener));
    }

    final void onShareSuccess() {
        // Tells the page the share succeeded for the current pageName and pageType, then shows a
        // toast and records a stat event.
        JsCallbackInvoker.sendJsSuccess(webView, pageName, pageType);
        showToast("分享成功");
        StatTracker.trackEvent("SHARE_SUCCESS_CLICK");
    }

    final void onShareFailed(String message) {
        // Tells the page the share failed and shows the given message as a toast.
        JsCallbackInvoker.sendJsFailure(webView, pageName, pageType);
        showToast(message);
    }

    // 分享结束

    public boolean isAppInstalled(String packageName) {
        boolean installed = false;
        try {
            // getApplicationInfo throws when the package is not installed; any exception counts as
            // not installed.
            getPackageManager().getApplicationInfo(packageName, 0);
            installed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return installed;
    }

    /** 获取当前登录的Uid */
    private String getCurrentUid() {
        // Returns "0" when no one is logged in, otherwise the session's uid.
        String uid = "0";
        if (SapiAccountManager.getInstance().isLogin()) {
            SapiAccount session = SapiAccountManager.getInstance().getSession();
            uid = session.uid;
        }
        return uid;
    }

    /**
     * Builds {"resultCode":code,"args":args,"content":content}, leaving out null args and content,
     * then escapes it; e.g. code "0" with only args "x" gives
     * {\"resultCode\":\"0\",\"args\":\"x\"}.
     */
    public String buildResultJson(String code, String args, Object content) {
        /* 构造返回给JS的JSON */
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("resultCode", code);
            if (args != null) {
                jsonObject.put("args", args);
            }
            if (content != null) {
                jsonObject.put("content", content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String resultStr = escapeJson(jsonObject.toString());
        return resultStr;
    }

    /** java调用JS */
    public void callJsAsync(String methodLine) {
        // Needs a non-empty line, a web view and the activity; LoadUrlIfLoggedInTask is posted to
        // the web view.
        try {
            if (!TextUtils.isEmpty(methodLine) && webView != null && activity != null) {
                webView.post(new LoadUrlIfLoggedInTask(this, methodLine));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openBrowser(String URL) {
        if (!TextUtils.isEmpty(URL) && URL.contains("http://")) {
            /* 判断协议格式是不是http */
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(URL);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    /* 刷新方法 */
    public void refreshPage() {
        // Calls enterThisPage and rerender only if the page defines them; a destroyed web view is
        // skipped.
        try {
            if (webView == null || webView.isDestroyed())
                return;
            String startLoadLastPageJS = "javascript:window.enterThisPage&&enterThisPage();";
            startLoadLastPageJS += "window.rerender&&rerender();";
            webView.loadUrl(startLoadLastPageJS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 打开有赞页面 */
    public void openYouZanPage(String info) {
        // Reads url, jsfun and gestrue from the JSON; on a parse error the screen still opens with
        // the values read so far.
        String URL = "", jsFunction = "";
        boolean forbidden_gestrue = false;

        try {
            JSONObject json = new JSONObject(info);
            URL = json.optString("url", "");
            jsFunction = json.optString("jsfun", "");
            forbidden_gestrue = json.optBoolean("gestrue", false);
        } catch (Exception e) {
            e.printStackTrace();
            forbidden_gestrue = false;
        }

        Intent intent = new Intent(this, YouZanWebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", URL);
        bundle.putBoolean("forbidden_gestrue", forbidden_gestrue);
        // back_key is always false for this page.
        bundle.putBoolean("back_key", false);
        bundle.putString("js_function", jsFunction);
        intent.putExtra("bundle_info", bundle);
        startActivity(intent);
    }

    public void openVideoCacheManager() {
        Intent intent = new Intent(this, VideoCacheManagerActivity.class);
        startActivity(intent);
    }

    /* 开始点击购买 */
    public void startPurchase(String callback, String action, String content) {
        // Stores the pay callback target and clears goodsId before any check, so every exit below
        // can answer through sendPayResult.
        callbackFunction = callback;
        actionId = action;
        goodsId = "";

        // Needs content and a connection; otherwise the else branch answers without starting
        // payment.
        if (!TextUtils.isEmpty(content) && NetworkUtils2.isConnected(this)) {

            String payConfigJson = "";
            String vipId = "";
            try {
                JSONObject json = new JSONObject(content);
                payConfigJson = json.optString("goods_name", "");
                vipId = json.optString("goods_id", "");
                // A missing goods_id answers code "5" and stops; a parse error is only logged and
                // the purchase continues with what was read.
                if (TextUtils.isEmpty(vipId)) {
                    sendPayResult("5", vipId);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            startVipPurchase(payConfigJson, vipId);
        } else {
            // Code "5" for empty content, replaced by "3" when offline.
            String code = "5";
            if (!NetworkUtils2.isConnected(this)) {
                showMessage(getResources().getString(R.string.no_network));
                code = "3";
            }
            sendPayResult(code, null);
        }
    }

    /* 开始创建支付 */
    private void startVipPurchase(String vipName, String vipId) {
        // goodsId is set before the checks; the codes sent are "3" for no network and "4" when not
        // logged in.
        goodsId = vipId;
        if (!NetworkUtils2.isConnected(this)) {
            showMessage(getResources().getString(R.string.no_network));
            sendPayResult("3", vipId);
        } else {
            if (!SapiAccountManager.getInstance().isLogin()) {
                showMessage(getResources().getString(R.string.userinfo_clicktip));
                sendPayResult("4", vipId);
            } else {
                StatTracker.trackEventWithLabel("StartPayVip", vipId);
                // Sends a buy event with act_id 6020 and the product id to StatisticsService.
                StatisticsService.getInstance().sendEvent("buy", "act_id", Integer.valueOf(6020),
                        "productid", vipId);
                Bundle injectBundle = new Bundle();
                injectBundle.putInt("purchase_type", PayManager.PURCHASE_TYPE_VIP);
                try {
                    JSONObject json = new JSONObject();
                    json.put("vip_name", vipName);
                    json.put("vip_id", vipId);
                    String info = json.toString();
                    injectBundle.putString("info_data", info);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The request is built from a bundle with purchase type VIP and the name and id as
                // JSON in info_data; its listener is the PaymentController wrapping the handler
                // made by initHandler.
                PayRequest request = PayManager.createRequest(injectBundle);
                request.setListener(new PaymentController(handler));
                request.startPay(activity);
            }
        }
    }

    /* 发送支付结果 */
    public void sendPayResult(String code, String payWay) {
        // payWay goes in as content, so the page gets {"resultCode":code,"content":payWay},
        // escaped; null payWay leaves content out.
        String innnerContent = buildResultJson(code, null, payWay);
        sendCallback(callbackFunction, actionId, innnerContent);
    }

    public void initHandler() {
        // Resets the pay callback target and creates the PayResultHandler used by
        // startVipPurchase.
        callbackFunction = "";
        actionId = "";
        handler = new PayResultHandler(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 用于拍照
        if (178 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                portraitManager.startCrop(this, 180);
            } else {
                ToastFactory.fromContextText(this, "取消拍照", Toast.LENGTH_SHORT).show();
                // A cancelled photo answers the pending portrait request with isSuccess false.
                sendFailureResult();
            }
        } else if (179 == requestCode) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                Uri uri = data.getData();
                // The picked image URI is handed to the crop step under code 180.
                portraitManager.onCropped(this, 180, uri);
            } else {
                ToastFactory.fromContextText(this, "取消选择", Toast.LENGTH_SHORT).show();
                sendFailureResult();
            }
        } else if (180 == requestCode && Activity.RESULT_OK == resultCode) {
            SessionUtils.fetchUserInfo(new ActivityCallbackAdapter(this));
        }

        // Codes 10, 30 and 40 need the returned intent, so without data only the super call runs.
        if (data == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // 登录
        if (10 == requestCode) { // 调起登录状态的回调
            if (SapiAccountManager.getInstance().isLogin()) {
                AppAccountManager.getInstance(activity).setLoggedIn(true);
                SapiAccount account = SapiAccountManager.getInstance().getSession();
                String bduss = account.bduss;
                LoginPrefs.saveLoginInfo(this, account.uid, account.displayname, account.bduss, 0);
                // 保存一份bduss到wallet
                if (!TextUtils.isEmpty(bduss)) {
                    // The bduss is also stored with AccountManager when it is non-empty.
                    AccountManager.getInstance(this).saveBdussOrToken(0, bduss);
                }
                AppAccountManager.getInstance(activity).setUid(account.uid);
                if (account != null) {
                    KsPushServiceManager.register(account.bduss, "");
                }
                refreshPage();
            }
        }
        // 反馈
        else if (30 == requestCode) {

            if (webView != null) {
                // Values are placed inside single-quoted JS strings without escaping.
                String script = "javascript:window.hadFeedback&&hadFeedback('"
                        + data.getExtras().getString("knowlege_id") + "','"
                        + String.valueOf(data.getExtras().getInt("feedbackpage")) + "','"
                        + data.getExtras().getString("feedback_other_id") + "');";
                try {
                    // Returning here also skips the super call at the end.
                    if (webView == null || webView.isDestroyed())
                        return;
                    webView.loadUrl(script);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (40 == requestCode) { // 视频返回码
            data.getExtras().getString("knowledge_id");
            String result = data.getExtras().getString("result");
            // Passes the result extra to the page's videoBack when defined.
            final String script = "javascript:window.videoBack&&window.videoBack('" + result + "');";
            try {
                if (webView == null || webView.isDestroyed())
                    return;
                webView.loadUrl(script);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Answers the event's action and tag with result "ok" and the payload as args.
     */
    public void onEventMainThread(StringEvent event) {
        String payload = event.payload; // 传递的内容
        String message = buildResult("ok", payload, null);
        sendCallback(event.action, event.tag, message);
    }

    public void onEventMainThread(IntEvent event) {
        // Any IntEvent closes this activity.
        finish();
    }

    public void onEventMainThread(PlainEvent event) {
        // Only acts after setPendingResult; the stored code goes to setFinishCount before
        // finishing.
        if (resultPending) {
            setFinishCount(pendingCode);
            finish();
        }
    }

    /* 设置是否弹出LoginAlert事件 */
    public void onEventMainThread(FlagEvent event) {
        // logoutAndPost sends this event, and only a foreground activity shows the alert and
        // refreshes.
        if (isForeground()) {
            new LogoutHelper(activity).showLogoutAlert("温馨提示", getResources()
                    .getString(R.string.logout_pass), getResources()
                    .getString(R.string.confirm));
            refreshPage();
        }
    }

    /* 分享回调事件 */
    public void onEventMainThread(ValueEvent event) {
        if (event != null) {
            // Value 0 reports share success to the page; any other value reports failure.
            if (0 == event.getValue()) {
                JsCallbackInvoker.sendJsSuccess(webView, pageName, pageType);
            } else {
                JsCallbackInvoker.sendJsFailure(webView, pageName, pageType);
            }
        }
    }

    /**
     * Three independent steps for one id: a service intent, a background thread and a broadcast.
     */
    public void stopDownloadAndNotify(String privacyId) {
        startDownloadService(privacyId);
        startSyncTask(privacyId);
        sendDownloadBroadcast(privacyId);
    }

    public void logoutAndPost() {
        // Stops polling, logs out if logged in, then posts a FlagEvent that every registered
        // activity receives, this one included.
        DeviceChecker.getInstance(activity).stopPolling();
        logoutIfLoggedIn();
        EventBus.getDefault().post(new FlagEvent(activity.getClass()));
    }

    public void startDownloadTask(String privacyId) {
        // Runs DeleteDownloadRecordsTask for the id on a new thread.
        new Thread(new DeleteDownloadRecordsTask(this, privacyId)).start();
    }

    public void startSyncTask(String privacyId) {
        // Runs ClearDownloadCacheTask for the id on a new thread.
        new Thread(new ClearDownloadCacheTask(this, privacyId)).start();
    }

    public void startDownloadService(String privacyId) {
        if (activity != null) {
            Intent intent = new Intent();
            // setPackage limits the intent to this app; type 19 and the id are the extras.
            intent.setAction("com.baidu.acctbgbedu.videodownload.manager.main.service.filter");
            intent.setPackage(this.getPackageName());
            intent.putExtra("type", 19);
            intent.putExtra("knowledge_id", privacyId);
            startService(intent);
        }

    }

    // 退出当前的百度账号
    public void logoutIfLoggedIn() {
        // Does nothing when not logged in, and unlike logoutUser it does not stop device polling.
        if (SapiAccountManager.getInstance().isLogin()) {
            SapiAccountManager.getInstance().logout();
            KsPushServiceManager.register("", "");
            AppAccountManager.getInstance(activity).setLoggedIn(false);
            LoginPrefs.clearLoginInfo(activity);
            clearUserInfo();
            AppAccountManager.getInstance(activity).setUid("");
        }
    }

    // 通过广播通知下载模块
    public void sendDownloadBroadcast(String privacyId) {
        Intent intent = new Intent();
        // Type 20 and the id are sent in a broadcast limited to this app's package.
        intent.setAction("com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter");
        intent.setPackage(this.getPackageName());
        intent.putExtra("type", 20);
        intent.putExtra("knowledge_id", privacyId);
        sendBroadcast(intent);
    }

    /**
     * 显示退出登录的提示信息
     */
    private void showReloginDialog() {
        if (activity != null) {
            // Shows a one-button dialog whose button goes to LoginClickListener.
            new AskDialog(activity).showOneButtonDelayed(getResources().getString(R.string.bduss_nullification),
                    "马上去登录", new LoginClickListener(this));
        }
    }

    /**
     * 清除登陆信息
     */
    public void logoutUser(boolean relogin) {
        // Same clearing steps as logoutAndNotify, but with no page callback; the relogin dialog is
        // shown only on request.
        SapiAccountManager.getInstance().logout();
        DeviceChecker.getInstance(activity).stopPolling();
        KsPushServiceManager.register("", "");
        AppAccountManager.getInstance(activity).setLoggedIn(false);
        LoginPrefs.clearLoginInfo(activity);
        clearUserInfo();
        AppAccountManager.getInstance(activity).setUid("");

        if (relogin) {
            showReloginDialog();
        }
    }

    /** 测试测试敬请期待的log调用 */
    private void logTestClick() {
        StatTracker.trackEvent("test_click_passw");
    }

    /**
     * The reply carries isSuccess true, the result as content, and the day of month (1 to 31) as
     * date; it is posted to the main thread.
     */
    final void sendSuccessCallback(WebView webview, H5Action h5Action, String theResult) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isSuccess", true);
            jsonObject.put("content", theResult);
            jsonObject.put("date", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String resultStr = jsonObject.toString();

        AppHelper.postToMain(new WebViewReplyTask(this, webview, h5Action, resultStr));
    }

    /**
     * Answers the pending portrait request with isSuccess false; with no pending request it is
     * dropped.
     */
    final void sendFailureResult() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isSuccess", false);
            String resultStr = jsonObject.toString();
            sendPortraitResult(resultStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void sendUrlResult(String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isSuccess", true);
            // String concatenation turns a null value into the text "null" rather than throwing.
            String url = "" + value;
            jsonObject.put("url", url);
            String resultStr = jsonObject.toString();
            sendPortraitResult(resultStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies isSuccess false to the given request through WebViewReplyCopyTask on the main
     * thread.
     */
    final void sendFailureCallback(WebView webview, H5Action h5Action) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isSuccess", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String resultStr = jsonObject.toString();
        AppHelper.postToMain(new WebViewReplyCopyTask(this, webview, h5Action, resultStr));
    }

    /* 缓存获取到的H5JSbridge */
    public StringCache getH5Helper() {
        // Creates the cache on demand, so a call after onDestroy cleared it makes a new empty one.
        if (jsBridge == null) {
            jsBridge = new StringCache();
        }
        return jsBridge;
    }

    /* 用于发送登录动作到H5执行 */
    public void gotoLogin(String action, final String callback) {
        // Passes the callback and action to the login screen in bundle_info; its result comes back
        // as request code 10.
        logTestClick();
        Intent intent = new Intent(this, ForceLoginActivity.class);
        intent.putExtra("action_from", 2);
        Bundle bundle = new Bundle();
        bundle.putString("callbackFun", callback);
        bundle.putString("actionId", action);
        intent.putExtra("bundle_info", bundle);
        startActivityForResult(intent, 10);
    }

    /* 显示报名弹窗 */
    public void showSignupDialog(final WebView webView, final H5Action h5Action) {
        // A null view or request does nothing; any error while opening the dialog is only logged.
        if (webView != null && h5Action != null) {
            try {
                LoadingDialogApi dialogApi = DialogFactory.createDialog(this);
                SignDialogLauncher.show(this, new SignDialogCallback(this, dialogApi, webView, h5Action),
                        h5Action.content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /* 显示用户信息弹窗 */
    public void loadUserInfo(final WebView webView, final H5Action h5Action) {
        // Shows the upload dialog with the current display name; clicks go to
        // WebViewClickListener2 with the view and request.
        new PortraitUploadDialog(this).showDialog(SessionUtils.getDisplayName(),
                new WebViewClickListener2(this, webView, h5Action));
    }

    /* 显示头像选择弹窗 */
    public void openPortraitPopup(final WebView webView, final H5Action h5Action) {
        // Stores the request first so the photo, pick and crop results can answer it through
        // sendPortraitResult.
        pendingRequest = h5Action;
        final PortraitPopupWindow window = new PortraitPopupWindow(this, new PortraitSelectListener2(this));
        final View container = findViewById(R.id.aab_popup_view);
        window.togglePopup(container);
    }

    /* 分发handler到各种Bridge处理 */
    public void dispatchNativeRequest(final WebView webview, final String params,
            final H5Action h5Action) {
        final String callbackId = h5Action.callbackFun;
        final String actionId = h5Action.actionId;
        final String name = h5Action.typeString;
        // "accountInfo", matched case-insensitively, is saved here; every other type goes to a
        // JsBridge task with mode 2.
        if (name.equalsIgnoreCase("accountInfo")) {
            saveUserInfo(params, callbackId, actionId);
        } else {
            TaskExecutor.execute(new JsBridge(activity, webview,
                    2, callbackId, actionId, params, name));
        }
    }

    /* 分发Bridge处理接口 */
    public void dispatchPayRequest(final WebView webview, final String params,
            final H5Action h5Action) {
        String callbackId = h5Action.callbackFun;
        String actionId = h5Action.actionId;
        String name = h5Action.typeString;
        // Same as the native dispatch but with JsBridge mode 0 and no local case.
        TaskExecutor.execute(new JsBridge(activity, webview,
                0, callbackId, actionId, params, name));
    }

    /* 分发Bridge处理接口 */
    public void dispatchPayRequestAlt(final WebView webview, final String params,
            final H5Action h5Action) {
        String callbackId = h5Action.callbackFun;
        String actionId = h5Action.actionId;
        String name = h5Action.typeString;

        // Same dispatch with JsBridge mode 3.
        TaskExecutor.execute(new JsBridge(activity, webview,
                3, callbackId, actionId, params, name));
    }

    public void saveUserInfo(String params, String callbackId, String actionId) {
        String result = "1";
        // Empty params answer "1" without saving anything.
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    // is_vip is read as a boolean and remain_vip_days as an int; every other key
                    // is stored as a string.
                    if (key.equalsIgnoreCase("is_vip")) {
                        BgbUserManager.saveIsVip(jsonObject.getBoolean(key));
                    } else if (key.equalsIgnoreCase("remain_vip_days")) {

                        BgbUserManager.saveRemainvipDays(jsonObject.getInt(key));
                    } else {
                        BgbUserManager.setAccountInfo(key, jsonObject.getString(key));
                    }
                }
                // "0" only when every key saved; an error part way leaves the earlier keys saved
                // and answers "1".
                result = "0";
            } catch (Exception e) {
                e.printStackTrace();
                result = "1";
            }
        }

        sendCallback(callbackId, actionId,
                buildResult(result, (String) null, null));

    }

    /**
     * Same as buildResultJson but the code goes under the key "result" instead of "resultCode".
     */
    public String buildResult(String code, String args, Object content) {
        /* 构造返回给JS的JSON */
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("result", code);
            if (args != null) {
                jsonObject.put("args", args);
            }
            if (content != null) {
                jsonObject.put("content", content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String resultStr = escapeJson(jsonObject.toString());
        return resultStr;
    }

    public void openMarket() {
        try {
            // Opens this app's own market page; with no market app installed the exception is only
            // logged.
            String marketUrl = "market://details?id=" + getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(marketUrl));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /* 同步离线期间未提交的数据 */
    public void unlockCourseTasks() {
        // Needs a session with a non-empty bduss and a connection; otherwise every flag stays set
        // for a later call.
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (session != null) {
            String bduss = session.bduss;
            String uid = session.uid;
            if (!TextUtils.isEmpty(bduss) && NetworkUtils2.isConnected(activity)) {
                try {
                    // Each flag is cleared before its task starts, so one set flag starts at most
                    // one task per call.
                    if (UserStateCache.getInstance(activity.getApplicationContext()).getFlag("unlockCourse")) {
                        UserStateCache.getInstance(activity.getApplicationContext()).setFlag("unlockCourse", false);
                        new CloudDataSyncTask(activity, "unlockCourse", bduss, "", uid)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"unlockCourse"});
                    }
                    if (UserStateCache.getInstance(activity.getApplicationContext()).getFlag("unlockExamination")) {
                        UserStateCache.getInstance(activity.getApplicationContext())
                                .setFlag("unlockExamination", false);
                        new CloudDataSyncTask(activity, "unlockExamination", bduss, "", uid)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"unlockExamination"});
                    }
                    if (UserStateCache.getInstance(activity.getApplicationContext()).getFlag("collectKnowledge")) {
                        UserStateCache.getInstance(activity.getApplicationContext())
                                .setFlag("collectKnowledge", false);
                        new CloudDataSyncTask(activity, "collectKnowledge", bduss, "", uid)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"collectKnowledge"});
                    }
                    if (UserStateCache.getInstance(activity.getApplicationContext()).getFlag("collectExamination")) {
                        UserStateCache.getInstance(activity.getApplicationContext())
                                .setFlag("collectExamination", false);
                        new CloudDataSyncTask(activity, "collectExamination", bduss, "", uid)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                        new String[]{"collectExamination"});
                    }
                    if (UserStateCache.getInstance(activity.getApplicationContext())
                            .getFlag("completeQuesProgress")) {
                        UserStateCache.getInstance(activity.getApplicationContext())
                                .setFlag("completeQuesProgress", false);
                        // Progress tasks use the courseId cached in onCreate; the others send an
                        // empty id.
                        new CloudDataSyncTask(activity, "completeQuesProgress", bduss, courseId, uid)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                        new String[]{"completeQuesProgress"});
                    }
                    if (UserStateCache.getInstance(activity.getApplicationContext()).getFlag("learnProgress")) {
                        UserStateCache.getInstance(activity.getApplicationContext()).setFlag("learnProgress", false);
                        new CloudDataSyncTask(activity, "learnProgress", bduss, courseId, uid)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"learnProgress"});
                    }
                    if (UserStateCache.getInstance(activity.getApplicationContext()).getFlag("examinationInfo")) {
                        UserStateCache.getInstance(activity.getApplicationContext())
                                .setFlag("examinationInfo", false);
                        new CloudDataSyncTask(activity, "examinationInfo", bduss, "", uid)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"examinationInfo"});
                    }
                    if (UserStateCache.getInstance(activity.getApplicationContext())
                            .getFlag("completeExamsProgress")) {
                        UserStateCache.getInstance(activity.getApplicationContext())
                                .setFlag("completeExamsProgress", false);
                        // Uses the examId ticket cached in onCreate.
                        new CloudDataSyncTask(activity, "completeExamsProgress", bduss, examId, uid)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                        new String[]{"completeExamsProgress"});
                    }
                    if (UserStateCache.getInstance(activity.getApplicationContext()).getFlag("wrongQuesSet")) {
                        UserStateCache.getInstance(activity.getApplicationContext()).setFlag("wrongQuesSet", false);
                        new CloudDataSyncTask(activity, "wrongQuesSet", bduss, "", uid)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"wrongQuesSet"});
                    }
                } catch (Exception e) {
                    // An error stops the remaining flags; flags already cleared stay cleared.
                    e.printStackTrace();
                }
            }
        }
    }

}
