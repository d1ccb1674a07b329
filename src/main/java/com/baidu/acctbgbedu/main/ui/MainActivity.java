/*
 * Hosts the four-tab main screen and connects it to login state, cloud sync and the embedded web
 * pages. onCreate sets the layout, then initViews builds the fragment list and pager, then initApp
 * registers EventBus, the broadcast receivers and push; onDestroy releases those registrations.
 * Web pages call in with H5 actions, and the work either runs here or is queued as background
 * tasks. Replies go back as escaped JSON through evaluateJsWithArgs to whichever page the webView
 * field points at. Login and logout paths save or clear the same session, push and preference
 * data. Local learning data is uploaded per kind by CloudDataSyncTask, but only for kinds whose
 * UserStateCache flag is set.
 */
package com.baidu.acctbgbedu.main.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.clouddata.AccountInfoTask;
import com.baidu.acctbgbedu.clouddata.CloudDataSyncTask;
import com.baidu.acctbgbedu.clouddata.CloudDataDownloadTask;
import com.baidu.acctbgbedu.clouddata.DeviceChecker;
import com.baidu.acctbgbedu.clouddata.JsBridge;
import com.baidu.acctbgbedu.clouddata.LogoutHelper;
import com.baidu.acctbgbedu.clouddata.UserStateCache;
import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.config.ApiUrls;
import com.baidu.acctbgbedu.config.PageUrls;
import com.baidu.acctbgbedu.event.EmptyEvent;
import com.baidu.acctbgbedu.event.FlagEvent;
import com.baidu.acctbgbedu.event.IntEvent;
import com.baidu.acctbgbedu.event.StringEvent;
import com.baidu.acctbgbedu.forcelogin.ForceLoginActivity;
import com.baidu.acctbgbedu.forcelogin.ForceUpdateDialog;
import com.baidu.acctbgbedu.h5interface.H5WebView;
import com.baidu.acctbgbedu.h5interface.bridge2.H5Action;
import com.baidu.acctbgbedu.main.bean.BgbCLoundInfo;
import com.baidu.acctbgbedu.main.bean.BgbCourseManager;
import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.main.dialog.PortraitUploadDialog;
import com.baidu.acctbgbedu.main.selectionoperation.DomainActivity;
import com.baidu.acctbgbedu.main.widget.CourseListFragment;
import com.baidu.acctbgbedu.main.widget.GroupWebFragment;
import com.baidu.acctbgbedu.main.widget.MineFragment;
import com.baidu.acctbgbedu.main.widget.NoScrollViewPager;
import com.baidu.acctbgbedu.main.widget.WebViewFragment;
import com.baidu.acctbgbedu.network2.NetworkTask;
import com.baidu.acctbgbedu.network2.RequestDispatcher;
import com.baidu.acctbgbedu.portrait.PortraitManager;
import com.baidu.acctbgbedu.portrait.callback.PortraitCallback;
import com.baidu.acctbgbedu.portrait.realize.PortraitPopupWindow;
import com.baidu.acctbgbedu.push.PushMetaData;
import com.baidu.acctbgbedu.signup.dialog.SignDialogLauncher;
import com.baidu.acctbgbedu.signup.data.SignStore;
import com.baidu.acctbgbedu.i.ClientUpdateManager;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.AskDialog;
import com.baidu.acctbgbedu.utils.CourseCache;
import com.baidu.acctbgbedu.utils.DialogFactory;
import com.baidu.acctbgbedu.utils.FeedbackHelper;
import com.baidu.acctbgbedu.utils.LoadingDialogApi;
import com.baidu.acctbgbedu.utils.LogUtils;
import com.baidu.acctbgbedu.utils.SessionUtils;
import com.baidu.acctbgbedu.utils.ToastFactory;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.acctbgbedu.videodownload.manager.main.CacheSummary;
import com.baidu.acctbgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.acctbgbedu.videodownload.manager.main.VideoCacheManagerActivity;
import com.baidu.acctbgbedu.widget.dialog.BaseEffectDialog;
import com.baidu.acctbgbedu.widget.dialog.WebViewDialog;
import com.baidu.acctbgbedu.widget.sapi.AppAccountManager;
import com.baidu.acctbgbedu.widget.sapi.activity.LoginPrefs;
import com.baidu.android.pushservice.PushManager;
import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RecommandAppInfo;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.base.task.TaskExecutor;
import com.baidu.acctbgbedu.utils.AppVersion;
import com.baidu.commonx.util.NetworkUtils2;
import com.baidu.commonx.util.NumberUtils;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.kspush.common.AppUtil;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.wallet.base.datamodel.AccountManager;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity {

	/**
	 * Share defaults. shareByChannel overwrites the logo, title and text with any non-empty
	 * argument, and because these are fields the new values carry into every later share.
	 */
	private String logoUrl = "http://static.example/app/accountant/local/images/logo2.png";
	private String shareContentText = "必过宝-全免费的建造师自学神器";
	private String shareTitle = "必过宝";
	private String shareExtra = "";
    /**
     * Both are set by shareByChannel and read by sendShareResult, which passes the callback id as
     * the callback and the link URL as the action to evaluateJsWithArgs.
     */
    private String shareLinkUrl;
    private String shareCallbackId;
    /**
     * Static, so they are read once when the class loads. Tab 1 loads learnUrl and tab 2 loads
     * quizUrl, both in initViews and when selectTab recreates a fragment.
     */
    private static final String learnUrl = PageUrls.tab2Url();
    private static final String quizUrl = PageUrls.tab3Url();
    private static final int blueTextColor = AppHelper.getColor(R.color.app_blue_text);
    /**
     * onKeyDown exits only when two back presses fall less than this many milliseconds apart.
     */
    private final long exitIntervalMs = 2000;
    /**
     * Set once the download service has been stopped, so onDestroy sends stopService at most once
     * per instance.
     */
    private boolean serviceStopped;
    private long lastBackPressTime;
    /**
     * Drives the camera and crop steps whose results come back through onActivityResult with
     * request codes 178, 179 and 180.
     */
    final PortraitCallback portraitManager = PortraitManager.create();
    boolean isDialogShowing;
    private int defaultTabIndex = 3;
    private boolean initFlag;
    /**
     * True between onResume and onPause. onEventMainThread(FlagEvent) reads it to show the logout
     * alert only while the screen is in front.
     */
    private boolean isResumedFlag;
    private View bottomBar;
    private ImageView learnImage, textImage, mineImage, groupImage;
    private TextView learnText, textText, mineText, groupText;
    private MainBroadcastReceiver dateChangedReceiver;
    private NetworkChangeReceiver networkStateReceiver;
    private IntentFilter clientUpdateFilter = new IntentFilter();
    private BroadcastReceiver clientUpdateReceiver = new DownloadProgressReceiver(this);
    private IClientUpdaterCallback clientUpdaterCallback = new UpdateCallback(this);
    WebViewDialog loadingDialog;
    /**
     * Set by redirectToForceLogin, so onDestroy skips the state reset and the service stop for an
     * instance that only bounced to login.
     */
    private boolean redirectedToLogin;
    /**
     * Lets bindWebView accept only the first page handed to it. initApp clears the flag.
     */
    private boolean webViewBound;
    /**
     * Course id used for exam progress sync. It starts equal to the stored course id and changes
     * through setShuaTiCourseId or the first handleCourseSelection.
     */
    private String shuaTiCourseId;
    String currentUpdateKnowledgeId;
    /**
     * Course id used for learning progress sync. handleCourseSelection replaces it only after the
     * old course's progress upload has been started.
     */
    String courseId;
    String currentStudyPlanId;
    private boolean isSyncing;
    BaseEffectDialog updateDialog;
    NoScrollViewPager viewPager;
    Activity hostActivity;
    List<Fragment> fragments;
    H5WebView webView;
    /**
     * Index into fragments: 0 course list, 1 first web tab, 2 group web tab, 3 mine. Red-dot, icon
     * and click handlers all follow this order.
     */
    int currentTab;
    ClientUpdateManager accountStateManager = new ClientUpdateManager();
    private FragmentPagerAdapter pagerAdapter;
    Handler mainHandler;
    /**
     * 3 is the value getNetworkType returns when there is no connection.
     */
    int networkType;
    /**
     * The page waiting for a portrait result. callJsCallback does nothing while this is null, so
     * sendUrlResult and notifyFailure reach a page only after openPortraitPopup has stored one.
     */
    WebView pendingWebView = null;
    H5Action pendingWebCallback = null;
    ImageView learnRedDot;
    ImageView textRedDot;
    ImageView mineRedDot;
    ImageView groupRedDot;
    View sevenSurpriseView;
    View friendInvitationView;

    /**
     * 监听网络状态
     */
    private void registerNetworkReceiver() {
        // Listens to both Wi-Fi state and connectivity changes. initApp registers it once, and
        // onDestroy unregisters it through unregisterNetworkReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkStateReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkStateReceiver, filter);
    }

    private void unregisterNetworkReceiver() {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this must run only after registerNetworkReceiver.
        unregisterReceiver(networkStateReceiver);
    }

    /**
     * Null arguments leave their key out. For example ("ok", null, null) gives {"result":"ok"},
     * which escapeJson turns into {\"result\":\"ok\"} so it can sit inside a quoted JavaScript
     * string. A JSONException is only logged, and whatever keys were already added are returned.
     */
    public String buildResultJson(String code, String args, Object content) {
        JSONObject jObject = new JSONObject();
        try {
            if (code != null)
                jObject.put("result", code);
            if (args != null)
                jObject.put("args", args);
            if (content != null)
                jObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return escapeJson(jObject.toString());
    }

    /**
     * Must run after setContentView, because every findView here looks up the layout set in
     * onCreate. The fragment order added below fixes the tab indices used by selectTab,
     * refreshMineTab and the enter* click handlers.
     */
    protected void initViews() {
        currentTab = 0;
        hostActivity = this;
        mainHandler = new Handler(getMainLooper());
        viewPager = (NoScrollViewPager) AppHelper.findView(this, R.id.aab_view_pager);
        bottomBar = AppHelper.findView(this, R.id.aab_bottom);
        learnImage = (ImageView) AppHelper.findView(this, R.id.aab_learn_image);
        textImage = (ImageView) AppHelper.findView(this, R.id.aab_text_image);
        mineImage = (ImageView) AppHelper.findView(this, R.id.aab_mine_image);
        groupImage = (ImageView) AppHelper.findView(this, R.id.aab_group_image);
        learnText = (TextView) AppHelper.findView(this, R.id.aab_learn_text);
        textText = (TextView) AppHelper.findView(this, R.id.aab_text_text);
        mineText = (TextView) AppHelper.findView(this, R.id.aab_mine_text);
        groupText = (TextView) AppHelper.findView(this, R.id.aab_group_text);
        learnRedDot = (ImageView) AppHelper.findView(this, R.id.aab_learn_red_dot);
        textRedDot = (ImageView) AppHelper.findView(this, R.id.aab_text_red_dot);
        mineRedDot = (ImageView) AppHelper.findView(this, R.id.aab_mine_red_dot);
        groupRedDot = (ImageView) AppHelper.findView(this, R.id.aab_group_red_dot);
        sevenSurpriseView = AppHelper.findView(this, R.id.aab_seven_surprise);
        friendInvitationView = AppHelper.findView(this, R.id.aab_friend_invitation);

        // Both overlays start hidden. onKeyDown closes whichever is showing before it treats back
        // as an exit request.
        sevenSurpriseView.setVisibility(View.GONE);
        friendInvitationView.setVisibility(View.GONE);
        Fragment learnFragment = new CourseListFragment();
        WebViewFragment textFragment = new WebViewFragment();
        textFragment.setUrl(learnUrl);
        GroupWebFragment groupFragment = new GroupWebFragment();
        groupFragment.setUrl(quizUrl);
        Fragment mineFragment = new MineFragment();

        fragments = new ArrayList<Fragment>();
        fragments.add(learnFragment);
        fragments.add(textFragment);
        fragments.add(groupFragment);
        fragments.add(mineFragment);

        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // A ViewPager keeps this many pages alive on each side of the current one. With four pages
        // and a limit of 3, no page is ever destroyed while the activity lives.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Whatever thread calls this, the prompt runnable is handed to the main thread.
     */
    public void postTabClick(int index, View.OnClickListener listener) {
        TaskExecutor.executeOnMain(new ShowPromptRunnable(this, index, listener));
    }

    /**
     * Returns "0" when nobody is logged in. The feedback screens receive this id under
     * knowlege_user_id.
     */
    private String getLoginUid() {
        return SapiAccountManager.getInstance().isLogin() ? SapiAccountManager.getInstance().getSession().uid : "0";
    }

    /**
     * Request code 30 brings the result back to onActivityResult, which tells the bound page
     * through window.hadFeedback.
     */
    public void openFeedbackDetail(int feedbackPage, String feedbackOtherId, String knowlegeId) {
        Intent intent = new Intent(this, DetailFeedbackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("feedbackpage", feedbackPage);
        bundle.putString("knowlege_user_id", getLoginUid());
        bundle.putString("feedback_other_id", feedbackOtherId);
        bundle.putString("knowlege_id", knowlegeId);
        intent.putExtras(bundle);
        startActivityForResult(intent, 30);
    }

    public void openFeedback(Boolean feedbackPage, String knowlegeText, String knowlegeId) {
        Intent intent = new Intent(this, FeebackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("feedbackpage", feedbackPage);
        bundle.putString("knowlege_user_id", getLoginUid());
        bundle.putString("knowlege_id", knowlegeId);
        // The knowledge text is added only for the non-page variant, that is when feedbackPage is
        // false.
        if (!feedbackPage) {
            bundle.putString("knowlegeText", knowlegeText);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void showMainContent() {
        viewPager.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);

        selectTab(currentTab);
    }

    /**
     * Does nothing when index equals currentTab or lies outside 0 to fragments.size()-1, so
     * calling it with the current tab changes nothing. Otherwise it resets the old tab's icon and
     * text colour, highlights the new one and hides its red dot. For example, going from 0 to 2
     * restores the learn selector, shows group_pressed, hides groupRedDot and sets currentTab to
     * 2. The method is synchronized so two switches cannot interleave their icon updates.
     */
    synchronized void selectTab(int index) {
        TextView selectedText = null;
        if (currentTab != index && index >= 0 && index < fragments.size()) {
            viewPager.setCurrentItem(index, true);
            TextView lastText;
            switch (currentTab) {
                case 0:
                    learnImage.setImageResource(R.drawable.selector_learn);
                    lastText = learnText;
                    break;
                case 1:
                    textImage.setImageResource(R.drawable.selector_text);
                    lastText = textText;
                    break;
                case 2:
                    groupImage.setImageResource(R.drawable.selector_group);
                    lastText = groupText;
                    break;
                case 3:
                    mineImage.setImageResource(R.drawable.selector_mine);
                    lastText = mineText;
                    break;
                default:
                    lastText = null;
                    break;
            }
            if (lastText != null) {
                lastText.setTextColor(getResources().getColorStateList(R.drawable.selector_text_color_gray2blue));
            }
            switch (index) {
                case 0:
                    learnImage.setImageResource(R.drawable.learn_pressed);
                    selectedText = learnText;
                    learnRedDot.setVisibility(View.GONE);
                    break;
                case 1:
                    textImage.setImageResource(R.drawable.text_pressed);
                    selectedText = textText;
                    textRedDot.setVisibility(View.GONE);
                    break;
                case 2:
                    groupImage.setImageResource(R.drawable.group_pressed);
                    selectedText = groupText;
                    groupRedDot.setVisibility(View.GONE);
                    break;
                case 3:
                    mineImage.setImageResource(R.drawable.mine_pressed);
                    selectedText = mineText;
                    mineRedDot.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            if (selectedText != null) {
                selectedText.setTextColor(blueTextColor);
            }
            currentTab = index;
            // Only the two web tabs change webView. Moving to tab 0 or 3 leaves webView on the
            // last web page, so JavaScript replies still go to that page.
            if ((index == 1 || index == 2) && index < fragments.size()) {
                if (fragments.get(index) instanceof WebViewFragment) {
                    webView = ((WebViewFragment) fragments.get(index)).getWebView();
                } else if (fragments.get(index) instanceof GroupWebFragment) {
                    webView = ((GroupWebFragment) fragments.get(index)).getWebView();
                }
                // 页面的 WebView 不可用时重新创建对应的 Fragment
                if (webView == null) {
                    if (1 == index) {
                        WebViewFragment textFragment = new WebViewFragment();
                        textFragment.setUrl(learnUrl);
                        // Replaces the list entry so later lookups by index find the new fragment.
                        fragments.set(index, textFragment);
                        webView = textFragment.getWebView();
                    } else if (2 == index) {
                        GroupWebFragment groupFragment = new GroupWebFragment();
                        groupFragment.setUrl(quizUrl);
                        fragments.set(index, groupFragment);
                        webView = groupFragment.getWebView();
                    }
                }
                // refreshWebView tolerates a null webView, which can still happen here if the new
                // fragment returned no view.
                refreshWebView();
            }
        }
    }

    /**
     * onResume opens this on the very first launch instead of showing the tabs.
     */
    private void openDomainPage(){
        startActivity(new Intent(this, DomainActivity.class));
    }

    /**
     * Channel codes 0 to 4 pick the media type. Channels 0 and 1 share one package, channel 1
     * replaces the title with the content text, and channel 2 clears the logo so shareToPlatform
     * attaches no image. Because those changes are written to fields, a later share with an empty
     * logo argument also has no image. Channels 3 and 4 name no package and so skip the install
     * check. Checks run in order: network first, then package, then the share itself.
     */
    public void shareByChannel(int channel, String statUrl, String shareLinkUrl, String shareCallbackId,
            String shareLogoUrl, String shareTitle, String shareText) {
        this.shareLinkUrl = shareLinkUrl;
        this.shareCallbackId = shareCallbackId;
        if (!shareLogoUrl.isEmpty())
            this.logoUrl = shareLogoUrl;
        if (!shareTitle.isEmpty())
            this.shareTitle = shareTitle;
        if (!shareText.isEmpty())
            this.shareContentText = shareText;

        String mediaType = "";
        String packageName = "";
        switch (channel) {
            case 0:
                mediaType = MediaType.WEIXIN_FRIEND.toString();
                packageName = "com.tencent.mm";
                break;
            case 1:
                mediaType = MediaType.WEIXIN_TIMELINE.toString();
                packageName = "com.tencent.mm";
                this.shareTitle = shareContentText;
                break;
            case 2:
                mediaType = MediaType.SINAWEIBO.toString();
                packageName = "com.sina.weibo";
                this.logoUrl = "";
                break;
            case 3:
                mediaType = MediaType.QQFRIEND.toString();
                break;
            case 4:
                mediaType = MediaType.QZONE.toString();
                break;
        }

        if (!NetworkUtils2.isNetworkConnected(getApplicationContext())) {
            postToast(getResources().getString(R.string.no_network));
        } else if (!TextUtils.isEmpty(packageName) && !isPackageInstalled(packageName)) {
            String toastMsg = getResources().getString(R.string.no_install_weixin);
            if (packageName.equals("com.sina.weibo")) {
                toastMsg = getResources().getString(R.string.no_install_weibo);
            }
            postToast(toastMsg);
        } else {
            shareToPlatform(mediaType, statUrl);
        }
    }

    /**
     * A page still waiting from an earlier call is first sent {"isSuccess":false}. A null webView
     * keeps the previous pending page, which then still receives the result. The popup is anchored
     * to aab_popup_view.
     */
    public void openPortraitPopup(WebView webView, H5Action actionJson) {
        if (pendingWebView != null) {
            notifyFailure();
        }
        if (webView != null) {
            pendingWebView = webView;
            pendingWebCallback = actionJson;
        }
        PortraitPopupWindow windowImpl = new PortraitPopupWindow(this, new PortraitSelectListener(this));
        windowImpl.togglePopup(findViewById(R.id.aab_popup_view));
    }

    /**
     * Only the first page is taken. selectTab can still replace webView directly when the user
     * switches to a web tab.
     */
    public void bindWebView(H5WebView webView) {
        if (!webViewBound) {
            webViewBound = true;
            this.webView = webView;
        }
    }

    /**
     * The photo request codes are handled before the null-data check, because a camera result may
     * come back without data. 178 leads on to 180 through startCrop, 179 leads on to 180 through
     * onCropped, and an OK result for 180 fetches the user info again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (178 == requestCode) {
            if (resultCode == RESULT_OK) {
                // 180 is the crop request code; its OK result re-fetches user info below.
                portraitManager.startCrop(this, 180);
            } else {
                ToastFactory.fromContextText(this, "取消拍照", Toast.LENGTH_SHORT).show();
                // Tells the page waiting in openPortraitPopup that no image is coming.
                notifyFailure();
            }
        } else if (179 == requestCode) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                Uri uri = data.getData();
                portraitManager.onCropped(this, 180, uri);
            } else {
                ToastFactory.fromContextText(this, "取消选择", Toast.LENGTH_SHORT).show();
                notifyFailure();
            }
        } else if (180 == requestCode) {
            if (RESULT_OK == resultCode) {
                SessionUtils.fetchUserInfo(new MainActivityCallback(this));
            }
        }
        if (data == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Return from ForceLoginActivity (request code 10). It saves the same session data as
        // onLoginSuccess, except that login info is saved even when bduss is empty and no cloud
        // sync is started.
        if (10 == requestCode) {
            if (SapiAccountManager.getInstance().isLogin()) {
                AppAccountManager.getInstance(hostActivity).setLoggedIn(true);
                SapiAccount session = SapiAccountManager.getInstance().getSession();
                String bduss = session.bduss;
                LoginPrefs.saveLoginInfo(MainActivity.this, session.uid, session.displayname, session.bduss, 0);
                if (!TextUtils.isEmpty(bduss)) {
                    com.baidu.wallet.base.datamodel.AccountManager.getInstance(MainActivity.this)
                            .saveBdussOrToken(0, bduss);
                }

                AppAccountManager.getInstance(hostActivity).setUid(session.uid);
                if (session != null) {
                    KsPushServiceManager.register(session.bduss, "");
                }
            }

        } else if (30 == requestCode) {
            // Every value is passed through escapeJson so it cannot close the single-quoted
            // JavaScript string. For example, the id k'1 becomes 'k\'1'. The window.hadFeedback&&
            // guard turns the call into a no-op on pages that do not define the function.
            if (webView != null) {
                String script = "javascript:window.hadFeedback&&hadFeedback('"
                        + escapeJson(String.valueOf(data.getExtras().getString("knowlege_id"))) + "','"
                        + String.valueOf(data.getExtras().getInt("feedbackpage")) + "','"
                        + escapeJson(String.valueOf(data.getExtras().getString("feedback_other_id"))) + "');";

                try {
                    if (webView == null || webView.isDestroyed()) {
                        return;
                    }
                    webView.loadUrl(script);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One dialog is created and reused on later calls. Force mode applies only when mIsForceUpdate
     * parses to 1; in that mode the dialog has no cancel button and cannot be dismissed by
     * touching outside.
     */
    void showUpdateDialog(ClientUpdateInfo updateInfo, RecommandAppInfo appInfo) {
        if (updateDialog == null) {
            updateDialog = new BaseEffectDialog(this);
        }
        boolean isForceUpdate = NumberUtils.toInteger(updateInfo.mIsForceUpdate).intValue() == 1;
        if (isForceUpdate) {
            updateDialog.setCancelable(false);
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.hideCancelButton();
            updateDialog.setCancelOnBack(true);
        }
        updateDialog.setBodyText(updateInfo.mChangelog)
                .setButtonListener(new UpdateConfirmListener(this, updateInfo, appInfo)).show();
    }

    void showConfirmDialog(String title, String message) {
        // The title argument is not used here. Cancel goes to UpdateDialogCancelListener and
        // confirm goes to VideoDownloadClickListener.
        isDialogShowing = true;
        new AskDialog(this).showTwoButtonsDelayed(message, "取消", "确定", new UpdateDialogCancelListener(this),
                new VideoDownloadClickListener(this));
    }

    /**
     * The reply carries the day of the month, so a call on the 7th gives
     * {"isSuccess":true,"date":7}. The callback is posted to the main thread because WebView calls
     * must run there.
     */
    final void sendSuccessResponse(final WebView webView, final H5Action h5Action) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("isSuccess", true);
            int date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            jObject.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String desc = jObject.toString();
        AppHelper.postToMain(new JsCallbackTask(this, webView, h5Action, desc));
    }

    final void sendFailureResponse(final WebView webView, final H5Action h5Action) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("isSuccess", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String desc = jObject.toString();
        AppHelper.postToMain(new JsCallbackTaskAlt(this, webView, h5Action, desc));
    }

    /**
     * The three runWebTask variants differ only in the type code 0, 3 or 2 given to JsBridge,
     * which runs on the clouddata TaskExecutor and answers the page itself.
     */
    public void runWebTaskType0(WebView webView, String jsonObject, H5Action actionJson) {
        String callback = actionJson.callbackFun;
        String action = actionJson.actionId;
        String actionType = actionJson.typeString;

        com.baidu.acctbgbedu.clouddata.TaskExecutor.execute(new JsBridge(hostActivity, webView, 0, callback, action, jsonObject, actionType));
    }

    public void runWebTaskType3(WebView webView, String jsonObject, H5Action actionJson) {
        String callback = actionJson.callbackFun;
        String action = actionJson.actionId;
        String actionType = actionJson.typeString;

        com.baidu.acctbgbedu.clouddata.TaskExecutor.execute(new JsBridge(hostActivity, webView, 3, callback, action, jsonObject, actionType));
    }

    public void runWebTaskType2(WebView webView, String params, H5Action h5Action) {
        String callback = h5Action.callbackFun;
        String action = h5Action.actionId;
        String actionType = h5Action.typeString;

        // accountInfo is handled here on the calling thread, without JsBridge; the comparison
        // ignores case.
        if (actionType.equalsIgnoreCase("accountInfo")) {
            saveUserInfoFromJson(params, callback, action);
        } else {
            com.baidu.acctbgbedu.clouddata.TaskExecutor.execute(new JsBridge(hostActivity, webView, 2, callback, action, params, actionType));
        }
    }

    /**
     * Replies "0" only after every key has been stored. Empty input or any parse error replies
     * "1", and keys stored before the error stay stored. Example:
     * {"is_vip":true,"remain_vip_days":30,"name":"x"} calls saveIsVip(true), saveRemainvipDays(30)
     * and setAccountInfo("name","x"), then replies {"result":"0"} in escaped form. Keys are
     * matched without regard to case.
     */
    public void saveUserInfoFromJson(String jsonObject, String callback, String action) {
        String resultFlag = "1";

        if (!TextUtils.isEmpty(jsonObject)) {
            try {
                JSONObject jsonobj = new JSONObject(jsonObject);
                Iterator itx = jsonobj.keys();

                while (itx.hasNext()) {
                    String strKey = itx.next().toString();

                    if (strKey.equalsIgnoreCase("is_vip")) {
                        BgbUserManager.saveIsVip(jsonobj.getBoolean(strKey));
                    } else if (strKey.equalsIgnoreCase("remain_vip_days")) {
                        BgbUserManager.saveRemainvipDays(jsonobj.getInt(strKey));
                    } else {
                        BgbUserManager.setAccountInfo(strKey, jsonobj.getString(strKey));
                    }
                }

                resultFlag = "0";

            } catch (Exception e) {
                e.printStackTrace();
                resultFlag = "1";
            }
        }

        evaluateJsWithArgs(callback, action, buildResultJson(resultFlag, null, null));
    }

    public void evaluateJs(String script) {
        try {
            if (!TextUtils.isEmpty(script) && webView != null && hostActivity != null) {
                // View.post runs the task on the UI thread, so callers on worker threads can use
                // this.
                webView.post(new WebLoadTask(this, script));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if nobody is logged in. Otherwise it logs out, registers push with an empty
     * credential, clears saved login and user data, and refreshes the mine tab.
     */
    public void logoutIfLoggedIn() {
        if (SapiAccountManager.getInstance().isLogin()) {
            SapiAccountManager.getInstance().logout();
            KsPushServiceManager.register("", "");
            AppAccountManager.getInstance(hostActivity).setLoggedIn(false);
            LoginPrefs.clearLoginInfo(hostActivity);
            clearUserData();

            AppAccountManager.getInstance(hostActivity).setUid("");

            refreshMineTab();
        }

    }

    /**
     * Unlike logoutIfLoggedIn, this runs whether or not anyone is logged in and also stops
     * DeviceChecker polling. It answers "ok" to the page before the stored data is cleared, then
     * opens login with action_from 2. The result comes back under request code 10.
     */
    public void logoutFromWeb(String callback, String action) {
        SapiAccountManager.getInstance().logout();
        DeviceChecker.getInstance(hostActivity).stopPolling();
        evaluateJsWithArgs(callback, action, buildResultJson("ok", (String) null, (Object) null));
        KsPushServiceManager.register("", "");
        AppAccountManager.getInstance(hostActivity).setLoggedIn(false);
        LoginPrefs.clearLoginInfo(hostActivity);
        clearUserData();
        AppAccountManager.getInstance(hostActivity).setUid("");
        Intent intent = new Intent(this, ForceLoginActivity.class);
        intent.putExtra("action_from", 2);
        startActivityForResult(intent, 10);
    }

    /**
     * Uses the same bundle keys as openAgreementPage and openYouZanWeb, all wrapped under
     * bundle_info.
     */
    public void openSecondPage(String loadUrl, Boolean forbiddenGesture, Boolean isBackKey) {
        Intent intent = new Intent(this, SecondActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", loadUrl);
        bundle.putBoolean("forbidden_gestrue", forbiddenGesture);
        bundle.putBoolean("back_key", isBackKey);
        intent.putExtra("bundle_info", bundle);
        startActivity(intent);
    }

    public void runTaskAsync(String knowledgeId, String callbackId, String callbackName, String args) {
        TaskExecutor.execute(new DownloadStateJsCallbackTask(this, knowledgeId, args, callbackName, callbackId));
    }

    public void openAgreementPage() {
        Intent intent = new Intent(this, SecondActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", PageUrls.signinRecordUrl());
        intent.putExtra("bundle_info", bundle);
        startActivity(intent);
    }

    public void openVideoCacheManager() {
        startActivity(new Intent(hostActivity, VideoCacheManagerActivity.class));
    }

    /**
     * An empty plan id opens nothing.
     */
    public void openVideoDownload(String planId, String updateKnowledgeId) {

        if (!TextUtils.isEmpty(planId)) {
            Intent intent = new Intent(this, VideoImageDownloadActivity.class);
            intent.putExtra("study_plan_id", planId);
            intent.putExtra("update_knowledge_id", updateKnowledgeId);
            intent.putExtra("select_download_type", "0");
            startActivity(intent);
        }

    }

    /**
     * Loads download records on a new plain thread, not an executor, so each call starts another
     * thread.
     */
    public void startBackgroundWork() {
        ActivityStackManager.getInstance().clearCompletedTasks();
        new Thread(new LoadDownloadRecordsRunnable(this)).start();
    }

    /**
     * Does nothing when no page is bound or callback is empty.
     */
    public void evaluateJsWithArgs(String callback, String action, String content) {
        try {
            if (null == webView) {
                return;
            }
            if (!TextUtils.isEmpty(callback)) {
                // Posted through the page's View.post, so the script runs on the UI thread
                // whatever thread produced the result.
                webView.post(new JsEvalTask(this, callback, action, content));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void runCustomTask(String action, String callback, String actionId) {
        TaskExecutor.execute(new CountDownloadsTask(this, callback, actionId));
    }

    /**
     * Note how the values are stored: studyPlanId goes to currentStudyPlanId, update_ts to
     * currentUpdateKnowledgeId and updateKnowledgeId to courseId. On failure the page gets
     * {"resultCode":"1"}, with studyPlanId used as the callback and update_ts as the action.
     */
    public void handleCourseSelection(String studyPlanId, String update_ts, String updateKnowledgeId, String tagList,
            boolean success) {
        String cid = studyPlanId;

        if (!success) {
            try {
                JSONObject jsonobj = new JSONObject();
                jsonobj.put("resultCode", "1");
                evaluateJsWithArgs(cid, update_ts, escapeJson(jsonobj.toString()));
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            return;
        }

        // 应该先同步courseId对应的数据，updateProgress，然后才更新courseId
        if (courseId != null) {
            // Example: courseId "A" with a new id "B" starts uploading A's progress before
            // courseId becomes "B". A new id "a" matches "A" regardless of case, so no upload is
            // started.
            if (!TextUtils.isEmpty(courseId) && !courseId.equalsIgnoreCase(updateKnowledgeId)) {
                syncLearnProgress(courseId);
            }
        }
        // The exam course id is filled only when it is empty, so the first chosen course also
        // becomes the exam course.
        if (TextUtils.isEmpty(shuaTiCourseId)) {
            shuaTiCourseId = updateKnowledgeId;
            BgbCourseManager.saveShuaTiCourseId(shuaTiCourseId);
            UserStateCache.getInstance(hostActivity.getApplicationContext()).setTicket(shuaTiCourseId);
        }
        courseId = updateKnowledgeId;
        currentStudyPlanId = cid;
        currentUpdateKnowledgeId = update_ts;
        BgbCourseManager.saveCurrentCourseId(courseId);
        UserStateCache.getInstance(hostActivity.getApplicationContext()).setUserId(courseId);
        submitTags(tagList);

    }

    /**
     * The link is statsUrl, not the stored shareLinkUrl. DefaultListener receives the result and
     * reports it to the page through sendShareResult. The share is posted to mainHandler so it
     * starts on the main thread.
     */
    private void shareToPlatform(String shareChannel, String statsUrl) {
        StatTracker.trackEvent("share_app");
        MainActivity$DefaultListener listener = new MainActivity$DefaultListener(this);
        ShareContent content = new ShareContent();
        if (!logoUrl.isEmpty()) {
            content.setImageUri(Uri.parse(logoUrl));
        }
        content.setLinkUrl(statsUrl);
        content.setContent(shareContentText);
        content.setTitle(shareTitle);
        mainHandler.post(new ShareTask2(this, content, shareChannel, listener));
    }

    final String escapeJson(String src) {
        // 对非空字符串中的特殊字符进行转义，空串原样返回
        if (!TextUtils.isEmpty(src)) {
            // Backslash goes first so that the backslashes added by the later replacements are not
            // doubled. A tab must end as \t; if this step ran last, it would become \\t.
            src = src.replace("\\", "\\\\");
            src = src.replace("\b", "\\b");
            src = src.replace("\t", "\\t");
            src = src.replace("\n", "\\n");
            src = src.replace("\f", "\\f");
            src = src.replace("\r", "\\r");
            src = src.replace("\"", "\\\"");
            // Single quotes are escaped because callers embed results in single-quoted JavaScript
            // strings, as the hadFeedback script in onActivityResult does.
            src = src.replace("'", "\\'");
            // U+2028 and U+2029 end a line in JavaScript string literals, so they are written as
            // escapes as well.
            src = src.replace("\u2028", "\\u2028");
            src = src.replace("\u2029", "\\u2029");
        }

        // Null and empty input come back unchanged, because TextUtils.isEmpty is true for both.
        return src;
    }

    protected void setForeground(boolean isForeground) {
        isResumedFlag = isForeground;
    }

    protected boolean isForeground() {
        return isResumedFlag;
    }

    /**
     * 跳转到登录页面
     */
    public void gotoLogin(String payload, String tag) {
        // Request code 10 brings the login result to onActivityResult; action_from 1 marks this
        // entry point.
        logPasswordClick();
        Intent intent = new Intent(this, ForceLoginActivity.class);
        intent.putExtra("action_from", 1);
        startActivityForResult(intent, 10);
    }

    /**
     * Connected over Wi-Fi gives 0, connected over any other network gives 1, and no connection
     * gives 3. The type name is compared in lower case, so "WIFI" also gives 0.
     */
    public int getNetworkType() {
        Context applicationContext = getApplicationContext();
        boolean networkConnected = NetworkUtils2.isNetworkConnected(applicationContext);
        int type = 3;
        if (networkConnected) {
            type = 1;
            String networkTypeName = NetworkUtils2.getNetworkTypeName(applicationContext);
            if (networkTypeName.toLowerCase().equals("wifi")) {
                type = 0;
            }
        }

        return type;
    }

    public void postStatusMessage(String courseJson) {
        TaskExecutor.execute(new DownloadStatusTask(this, courseJson));
    }

    public void setSyncing(boolean syncing) {
        isSyncing = syncing;
    }

    public boolean isSyncing() {
        return isSyncing;
    }

    public void reportAppStart() {
        StatisticsService.getInstance().sendEvent("appstart", "act_id", 6001);
    }

    /**
     * Expects data[0].sub[i].sub[j].sub[k] items, each with an id and an optional download field
     * holding JSON as a string, which is parsed again. Example: two video records with update_ts
     * "a" and "b" plus a pic with update_ts "c" give count 3 and path "a&b&c". Any parse error
     * stops the walk and returns the entries collected so far.
     */
    public Map<String, CacheSummary> parseCourseMap(String content) {
        Map<String, CacheSummary> courseDownloadMap = new HashMap<String, CacheSummary>();
        if (!TextUtils.isEmpty(content)) {
            JSONObject parentObj;
            try {
                parentObj = new JSONObject(content);
                JSONArray allCourses = parentObj.getJSONArray("data");

                JSONObject parentOfCourses = allCourses.getJSONObject(0);
                JSONArray courseList = parentOfCourses.getJSONArray("sub");

                for (int i = 0; i < courseList.length(); i++) {

                    JSONArray eachLevel = courseList.getJSONObject(i).getJSONArray("sub");
                    for (int j = 0; j < eachLevel.length(); j++) {
                        JSONArray allKLs = eachLevel.getJSONObject(j).getJSONArray("sub");
                        for (int k = 0; k < allKLs.length(); k++) {
                            JSONObject singleKl = allKLs.getJSONObject(k);
                            String klId = singleKl.getString("id");

                            int count = 0;
                            String urlParams = "";
                            if (singleKl.has("download")) {
                                String downLoadStr = singleKl.getString("download");
                                JSONObject downloadObject = new JSONObject(downLoadStr);
                                if (downloadObject.has("video")) {
                                    JSONArray videoRecord = downloadObject.getJSONArray("video");
                                    if (videoRecord != null && videoRecord.length() > 0) {
                                        for (int m = 0; m < videoRecord.length(); m++) {
                                            JSONObject newRecord = videoRecord.getJSONObject(m);
                                            String updateTs = newRecord.getString("update_ts");
                                            if (count == 0) {
                                                urlParams = urlParams + updateTs;
                                            } else {
                                                urlParams = urlParams + "&" + updateTs;
                                            }
                                            count++;
                                        }
                                    }
                                    // The pic entry is looked up only inside the video branch, and
                                    // an empty url means it is not counted.
                                    if (downloadObject.has("pic")) {
                                        JSONObject picInfo = downloadObject.getJSONObject("pic");
                                        String picUrl = picInfo.optString("url");
                                        if (!TextUtils.isEmpty(picUrl)) {
                                            String updateTs = picInfo.getString("update_ts");
                                            if (count == 0) {
                                                urlParams = urlParams + updateTs;
                                            } else {
                                                urlParams = urlParams + "&" + updateTs;
                                            }
                                            count++;
                                        }
                                    }
                                }

                                // Items with nothing to download get no map entry.
                                if (count > 0) {
                                    CacheSummary summary = new CacheSummary();
                                    summary.setTitle(klId);
                                    summary.setCount(count);
                                    summary.setPath(urlParams);
                                    courseDownloadMap.put(klId, summary);
                                }

                            }

                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return courseDownloadMap;
    }

    /**
     * 打开有赞网页
     *
     * @param content
     */
    public void openYouZanWeb(String content) {

        String url = "";
        String jsFunction = "";
        boolean isForbidden = false;
        try {
            JSONObject jObject = new JSONObject(content);
            url = jObject.optString("url", "");
            jsFunction = jObject.optString("jsfun", "");
            isForbidden = jObject.optBoolean("gestrue", false);
        } catch (Exception e) {
            e.printStackTrace();
            isForbidden = false;
        }

        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, YouZanWebviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("layout_web_url", url);
            bundle.putBoolean("forbidden_gestrue", isForbidden);
            bundle.putBoolean("back_key", false);
            bundle.putString("js_function", jsFunction);
            intent.putExtra("bundle_info", bundle);
            startActivity(intent);
        }

    }

    /**
     * The four enter* click handlers move the pager and send their own statistics ids. They clear
     * the tab's stored red-dot flag even when viewPager is null.
     */
    public void enterGroup(View view) {
        if (viewPager != null) {
            viewPager.setCurrentItem(2);
            StatTracker.trackEvent("ClickTabGroup");
            StatisticsService.getInstance().sendEvent("tab_group", "act_id", 6067);
        }
        if (AppHelper.isShowGroupRed()) {
            AppHelper.saveShowGroupRed(false);
        }

    }

    public void enterLearn(View view) {
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
            StatTracker.trackEvent("StudyTab");
            StatisticsService.getInstance().sendEvent("studytabclick", "act_id", 6057);
        }
        if (AppHelper.isShowLearnRed()) {
            AppHelper.saveShowLearnRed(false);
        }
    }

    public void enterMine(View view) {
        if (viewPager != null) {
            viewPager.setCurrentItem(3);
            StatTracker.trackEvent("MineTab");
            StatisticsService.getInstance().sendEvent("minetabclick", "act_id", 6059);
        }
        if (AppHelper.hasMineRed()) {
            AppHelper.saveShowMineRed(false);
        }

    }

    public void enterText(View view) {
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
            StatTracker.trackEvent("QuizTab");
            StatisticsService.getInstance().sendEvent("quiztabclick", "act_id", 6058);
        }
        if (AppHelper.isShowTextRed()) {
            AppHelper.saveShowTextRed(false);
        }
    }

    public void refreshWebView() {
        try {
            if (null != webView) {
                webView.notifyPageEnter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the error view of the web tab in front; the other tabs have none.
     */
    public void showErrorPage() {
        // currentTab indexes fragments, so it must stay between 0 and 3.
        Fragment fragment = fragments.get(currentTab);
        if (fragment instanceof WebViewFragment) {
            ((WebViewFragment) fragment).showEmptyView();
        } else if (fragment instanceof GroupWebFragment) {
            ((GroupWebFragment) fragment).showEmptyView();
        }
    }

    /**
     * Like notifyFailure, this reaches a page only when openPortraitPopup has stored one;
     * otherwise callJsCallback returns quietly.
     */
    final void sendUrlResult(String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isSuccess", true);
            jsonObject.put("url", url);
            callJsCallback(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void notifyFailure() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isSuccess", false);
            callJsCallback(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callJsCallback(String param) {
        if (null == pendingWebView) {
            return;
        }

        if (TextUtils.isEmpty(param)) {
            return;
        }
        // Locks on the pending page object while posting; JsCallbackRunnable then runs on the main
        // thread.
        synchronized (pendingWebView) {
            AppHelper.postToMain(new JsCallbackRunnable(this, param));
        }
    }

    private void initLogging() {
        try {
            FeedbackHelper.initFeedback(AppHelper.getAppContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Login info and the wallet token are saved only when bduss is non-empty. A full cloud
     * download with syncAll true is always started at the end.
     */
    public void onLoginSuccess(boolean needPassword) {
        AppAccountManager.getInstance(hostActivity).setLoggedIn(true);
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        String bduss = session.bduss;
        if (!TextUtils.isEmpty(bduss)) {
            LoginPrefs.saveLoginInfo(MainActivity.this, session.uid, session.displayname, session.bduss, 0);
            com.baidu.wallet.base.datamodel.AccountManager.getInstance(MainActivity.this)
                    .saveBdussOrToken(0, bduss);
        }

        AppAccountManager.getInstance(hostActivity).setUid(session.uid);
        if (session != null) {
            KsPushServiceManager.register(session.bduss, "");
        }
        syncCourseProgress(true);

    }

    private void redirectToForceLogin() {
        // Set before finish so that onDestroy skips the state reset and the service stop.
        redirectedToLogin = true;
        Intent intent = new Intent(this, ForceLoginActivity.class);
        intent.putExtra("action_from", 0);
        startActivity(intent);
        finish();
    }

    /**
     * With greenrobot EventBus, onEventMainThread handlers run on the main thread. An EmptyEvent
     * starts a full cloud download.
     */
    public void onEventMainThread(EmptyEvent event) {
        syncCourseProgress(true);
    }

    /**
     * Runs once from onCreate, after initViews. It resets webViewBound, starts the update check,
     * registers EventBus and the three receivers that onDestroy later releases, and sets up push.
     */
    private void initApp() {
        webViewBound = false;
        accountStateManager.checkUpdate(clientUpdaterCallback);

        EventBus.getDefault().register(this);
        hostActivity = this;
        startBackgroundWork();
        dateChangedReceiver = new MainBroadcastReceiver(this);
        IntentFilter dateChangeFilter = new IntentFilter();
        // Registers for both a custom download-manager action and the system DATE_CHANGED
        // broadcast; the same receiver handles both.
        dateChangeFilter.addAction("com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter");
        dateChangeFilter.addAction("android.intent.action.DATE_CHANGED");
        registerReceiver(dateChangedReceiver, dateChangeFilter);

        SapiAccount session = SapiAccountManager.getInstance().getSession();

        try {
            // Push is created and started only while AppUtil has no application, so later calls
            // that find one skip the whole block.
            if (null == AppUtil.getApplication()) {
                KsPushServiceManager.create(getApplication(), "bgbaccountant",
                        String.valueOf(AppVersion.getVersionCode()),
                        AppVersion.getVersionName());

                PushManager.startWork(getApplicationContext(), 0,
                        PushMetaData.getMetaData(this, "api_key"));
                KsPushServiceManager.startWork();

                // A null session registers push with an empty credential and starts no device
                // polling.
                if (session != null) {
                    DeviceChecker.getInstance(hostActivity).startPolling();
                    KsPushServiceManager.register(session.bduss, "");
                    String bduss = session.bduss;
                    // sdk 增加账号保存
                    LoginPrefs.saveLoginInfo(MainActivity.this, session.uid, session.displayname, session.bduss, 0);
                    if (!TextUtils.isEmpty(bduss)) {
                        com.baidu.wallet.base.datamodel.AccountManager.getInstance(MainActivity.this)
                                .saveBdussOrToken(0, bduss);
                    }
                } else {
                    KsPushServiceManager.register("", "");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        registerNetworkReceiver();
        registerUpdateReceivers();
        serviceStopped = false;
        initFlag = false;
        isDialogShowing = false;
        networkType = 3;
        ActivityStackManager.getInstance().addActivity(this);
        reportAppStart();
        // Both course ids start from the stored value, so learning and exam sync target the same
        // course until one of them changes.
        courseId = BgbCourseManager.getCourseId();
        shuaTiCourseId = courseId;
        UserStateCache.getInstance(hostActivity.getApplicationContext()).setTicket(shuaTiCourseId);
        isSyncing = false;
    }

    /**
     * Called on every onResume, so the dialog returns each time while a force-update URL is
     * stored.
     */
    private void showForceUpdateHint(){
        try {
            String forceUpdateUrl = AppHelper.getForceUpdateUrl();
            if (!TextUtils.isEmpty(forceUpdateUrl)) {
                ForceUpdateDialog forceUpdateDialog = new ForceUpdateDialog(hostActivity);
                forceUpdateDialog.showDialog("温馨提示",
                        getResources().getString(R.string.force_update_hint), getResources().getString(R.string.confirm),
                        forceUpdateUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册客户端更新下载状态的广播
     */
    private void registerUpdateReceivers() {
        // The actions are added to a field filter, so this should run only once, as initApp does.
        clientUpdateFilter.addAction("com.baidu.clientupdate.download.PROGRESS_CHANGE");
        clientUpdateFilter.addAction("com.baidu.clientupdate.download.STATUS_CHANGE");
        clientUpdateFilter.addAction("com.baidu.clientupdate.download.STATUS_MERGE");
        clientUpdateFilter.addAction("com.baidu.clientupdate.RSA.STATUS_FAIL");
        registerReceiver(clientUpdateReceiver, clientUpdateFilter);
    }

    @Override
    public void finish() {
        super.finish();
        // super.finish runs first, then the application log is flushed.
        BgbeduApplication.getInstance().flushLog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        redirectedToLogin = false;
        setContentView(R.layout.activity_all_banner);
        // initViews must come before initApp, because code reached from initApp uses fields such
        // as fragments and mainHandler that initViews creates.
        initViews();
        initApp();
        try {
            initLogging();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.logWarn("MainActivity:onCreate:", "uid=" + SessionUtils.getUid());

    }

    /**
     * Receivers and EventBus are always released; the rest of the teardown only runs when the
     * activity did not finish itself through redirectToForceLogin.
     */
    @Override
    protected void onDestroy() {
        // These registrations are undone in every case; only the steps after the redirectedToLogin
        // check are skipped.
        EventBus.getDefault().unregister(this);
        accountStateManager.cancelAutoCheck();
        unregisterReceiver(clientUpdateReceiver);
        unregisterReceiver(dateChangedReceiver);
        unregisterNetworkReceiver();
        if (!redirectedToLogin) {
            // Tells other code, through the kspush preferences, that the main screen is gone.
            saveMainActivityState(false);
            ActivityStackManager.getInstance().clearActivities();

            if (serviceStopped == false) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("com.baidu.acctbgbedu.videodownload.manager.main.service.filter");
                    intent.setPackage(this.getPackageName());
                    stopService(intent);
                } catch (Exception e) {

                }

                serviceStopped = true;
            }
        }
        super.onDestroy();
    }

    /**
     * The event's action is the callback name and its tag the action. The reply is "ok" with the
     * payload as args.
     */
    public void onEventMainThread(StringEvent event) {
        String action = event.action;
        String tag = event.tag;
        String result;
        result = buildResultJson("ok", event.payload, null);
        evaluateJsWithArgs(action, tag, result);
    }

    /**
     * Value 1 finishes the activity. Value 2 with a parsed value other than -1 runs the
     * download-progress update after 500 ms.
     */
    public void onEventMainThread(IntEvent event) {
        if (event.value == 1) {
            finish();
        }

        if (event.value == 2 && event.parsedValue != -1) {
            AppHelper.postToMainDelayed(new DownloadProgressRunnable(this, event), 500L);
        }

    }

    /**
     * Back closes an open overlay first. Otherwise, example: a press at t=0 shows the exit tip and
     * stores 0; a press at t=1500 is under 2000, so it uploads all course data and finishes. A
     * press at t=2500 would show the tip again. Back always returns true, so the system does not
     * also handle it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (sevenSurpriseView.isShown()) {
                sevenSurpriseView.setVisibility(View.GONE);
            } else if (friendInvitationView.isShown()) {
                friendInvitationView.setVisibility(View.GONE);
            } else {
                if (System.currentTimeMillis() - lastBackPressTime < exitIntervalMs) {
                    syncAllCourseData();
                    finish();
                } else {
                    ToastFactory.fromContextResource(MainActivity.this, R.string.app_exit_tip, Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                }
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Posted by logoutAndNotify. The alert appears only while this screen is in front.
     */
    public void onEventMainThread(FlagEvent event) {
        if (isForeground()) {
            new LogoutHelper(hostActivity).showLogoutAlert("温馨提示",
                    getResources().getString(R.string.logout_pass), getResources().getString(R.string.confirm));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setForeground(false);
        if (webView != null) {
            webView.onPause();
        }
        StatisticsService.getInstance().onPause(this);
        StatTracker.onPagePause(this);
        // Every pause starts the per-flag upload of all course data.
        syncAllCourseData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A logged-out user is sent to login before anything else runs, so the steps below need a
        // session.
        if (!SessionUtils.isLoggedIn()) {
            redirectToForceLogin();
            return;
        }
        checkAccountState();
        setForeground(true);
        // The first launch opens the domain page and clears the first-in flag, so later resumes
        // show the tabs instead.
        if (AppHelper.isFirstIn()) {
            openDomainPage();
            AppHelper.markNotFirstIn();
        } else {
            showMainContent();
        }
        saveMainActivityState(true);

        if (webView != null) {
            webView.onResume();
        }
        showForceUpdateHint();
        StatisticsService.getInstance().onResume(this);
        StatTracker.onPageResume(this);
    }

    public void postToast(String text) {
        // Posted through mainHandler, so callers on any thread can show a toast.
        mainHandler.post(new ShowMessageTask2(this, text));
    }

    public void openUrlExternal(String url) {
        if (!TextUtils.isEmpty(url)) {

            boolean isNews = url.contains("http://");
            if (isNews) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }

        }
    }

    public boolean isPackageInstalled(final String packageName) {
        boolean isInstalled = false;
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed;
            // the catch turns that into false.
            getPackageManager().getApplicationInfo(packageName, 0);
            isInstalled = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInstalled;
    }

    public void openAppStore() {
        try {
            // Opens this app's own page through a market: URI. If no app handles it, the
            // ActivityNotFoundException is caught.
            String marketUrl = "market://details?id=";
            marketUrl = marketUrl + getPackageName();
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(marketUrl)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike logoutIfLoggedIn, this runs without checking login state and also stops device
     * polling. isKicked adds the relogin dialog.
     */
    public void logoutAndClear(boolean isKicked) {
        SapiAccountManager.getInstance().logout();
        DeviceChecker.getInstance(hostActivity).stopPolling();
        KsPushServiceManager.register("", "");
        AppAccountManager.getInstance(hostActivity).setLoggedIn(false);

        LoginPrefs.clearLoginInfo(hostActivity);
        clearUserData();

        AppAccountManager.getInstance(hostActivity).setUid("");

        if (isKicked) {
            showReloginDialog();
        }
        refreshMineTab();
    }

    public void saveMainActivityState(boolean activityAlive) {
        // The key is written as spelled here. commit writes synchronously; onResume stores true
        // and onDestroy stores false.
        SharedPreferences prefs = getSharedPreferences("kspush", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("MainAcitityState", activityAlive);
        editor.commit();
    }

    public void showSignupDialog(WebView webView, H5Action h5Action) {
        if (null != webView && null != h5Action) {
            LoadingDialogApi waitingDialog = DialogFactory.createDialog(this);
            String courseName = CourseCache.getCourseName();
            String conetentText = "";
            // An empty course name gives empty suggestion text; a known name is placed into the
            // suggestion sentence.
            if (TextUtils.isEmpty(courseName)) {
                conetentText = courseName;
            } else {
                conetentText = "例如我今天要完成" + courseName + "第一章，模拟题5套！加油！";
            }

            // DialogCallback gets the loading dialog along with the page and action, so it can
            // answer the page when the sign dialog finishes.
            SignDialogLauncher.show(this, new DialogCallback(this, waitingDialog, webView, h5Action),
                    h5Action.content, conetentText);

        }
    }

    public void checkAccountState() {
        AppHelper.postToMain(new UpdateVisibilityRunnable(this));
    }

    public void loadCloudInfo(WebView webView, H5Action actionJson) {
        PortraitUploadDialog infoDialog = new PortraitUploadDialog(this);
        infoDialog.showDialog(SessionUtils.getDisplayName(), new WebViewClickListener(this, webView, actionJson));
    }

    /**
     * Needs a session, a non-empty bduss and a network connection, and it is silent if any is
     * missing. Each of the two progress kinds is uploaded only when its UserStateCache flag is
     * set. Tasks use the shared thread pool, so they can run in parallel.
     */
    public void syncLearnProgress(String courseId) {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (session != null) {
            String bduss = session.bduss;
            String uid = session.uid;
            if (!TextUtils.isEmpty(bduss)) {
                if (NetworkUtils2.isNetworkConnected(hostActivity)) {
                    if (UserStateCache.getInstance(hostActivity.getApplicationContext()).getFlag("completeQuesProgress")) {
                        CloudDataSyncTask upTask = new CloudDataSyncTask(hostActivity, "completeQuesProgress", bduss, courseId,
                                uid);
                        upTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "completeQuesProgress");
                    }

                    if (UserStateCache.getInstance(hostActivity.getApplicationContext()).getFlag("learnProgress")) {
                        CloudDataSyncTask task = new CloudDataSyncTask(hostActivity, "learnProgress", bduss, courseId,
                                uid);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "learnProgress");
                    }
                }
            }
        }
    }

    final void showShortToast(String message) {
        ToastFactory.fromContextText(AppHelper.getAppContext(), "" + message, Toast.LENGTH_SHORT).show();
    }

    private void showReloginDialog() {
        if (hostActivity != null) {
            AskDialog dialog = new AskDialog(hostActivity);
            String content = getResources().getString(R.string.bduss_nullification);
            // The dismiss listener opens login however the dialog is closed.
            dialog.setOnDismissListener(new LoginOnDismissListener(this));
            // The button only dismisses; LoginOnDismissListener then opens the login page.
            dialog.showOneButtonDelayed(content, "马上去登录", new NoOpClickListener(this));
        }
    }

    public void refreshMineTab() {
        // Assumes the mine page stays at index 3, as initViews sets it up.
        if (fragments.get(3) instanceof MineFragment) {
            MineFragment mineFragment = (MineFragment) fragments.get(3);
            mineFragment.refreshLoginStatus();
            if (!SapiAccountManager.getInstance().isLogin()) {
                AppHelper.postToMain(new LoginFailedToastRunnable(this));
            }
        }

    }

    public void setShuaTiCourseId(String shuaTiCourseId) {
        // Example: changing from "A" to "B" uploads A's exam progress first; setting "B" again
        // uploads nothing.
        if (TextUtils.isEmpty(this.shuaTiCourseId) || !shuaTiCourseId.equals(this.shuaTiCourseId)) {
            syncExamsProgress(this.shuaTiCourseId);
        }

        this.shuaTiCourseId = shuaTiCourseId;
        BgbCourseManager.saveShuaTiCourseId(this.shuaTiCourseId);
        UserStateCache.getInstance(hostActivity.getApplicationContext()).setTicket(shuaTiCourseId);
    }

    /**
     * Like syncLearnProgress, but for the one exam progress kind, and with the flag and network
     * checked in the same condition.
     */
    public void syncExamsProgress(String courseId) {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (session != null) {
            String bduss = session.bduss;
            String uid = session.uid;
            if (!TextUtils.isEmpty(bduss)) {
                if (NetworkUtils2.isNetworkConnected(hostActivity)
                        && UserStateCache.getInstance(hostActivity.getApplicationContext()).getFlag("completeExamsProgress")) {

                    CloudDataSyncTask task = new CloudDataSyncTask(hostActivity, "completeExamsProgress", bduss, courseId,
                            uid);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "completeExamsProgress");
                }
            }
        }
    }

    public void logoutAndNotify() {
        DeviceChecker.getInstance(hostActivity).stopPolling();
        // logoutIfLoggedIn does nothing when nobody is logged in, but the FlagEvent is posted
        // either way.
        logoutIfLoggedIn();
        EventBus.getDefault().post(new FlagEvent(hostActivity.getClass()));
    }

    public void clearUserData() {
        BgbUserManager.clearUserInfo(new BgbCLoundInfo());
        SignStore.getInstance(this).clearPrefs(this);
    }

    /**
     * Starts up to nine uploads, each only when its flag is set. Both course progress kinds use
     * courseId, exam progress uses shuaTiCourseId, and the other kinds pass an empty course id.
     * Runs on every pause and on the back-press exit.
     */
    public void syncAllCourseData() {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (session != null) {
            String bduss = session.bduss;
            String uid = session.uid;
            if (!TextUtils.isEmpty(bduss)) {
                if (NetworkUtils2.isNetworkConnected(hostActivity)) {
                    if (UserStateCache.getInstance(hostActivity.getApplicationContext()).getFlag("unlockCourse")) {
                        CloudDataSyncTask task = new CloudDataSyncTask(hostActivity, "unlockCourse", bduss, "",
                                uid);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "unlockCourse");
                    }

                    if (UserStateCache.getInstance(hostActivity.getApplicationContext()).getFlag("unlockExamination")) {
                        CloudDataSyncTask task = new CloudDataSyncTask(hostActivity, "unlockExamination", bduss,
                                "", uid);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "unlockExamination");
                    }

                    if (UserStateCache.getInstance(hostActivity.getApplicationContext()).getFlag("collectKnowledge")) {
                        CloudDataSyncTask task = new CloudDataSyncTask(hostActivity, "collectKnowledge", bduss, "",
                                uid);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "collectKnowledge");
                    }

                    if (UserStateCache.getInstance(hostActivity.getApplicationContext()).getFlag("collectExamination")) {
                        CloudDataSyncTask task = new CloudDataSyncTask(hostActivity, "collectExamination", bduss,
                                "", uid);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "collectExamination");
                    }

                    if (UserStateCache.getInstance(hostActivity.getApplicationContext()).getFlag("completeQuesProgress")) {
                        CloudDataSyncTask upTask = new CloudDataSyncTask(hostActivity, "completeQuesProgress", bduss, courseId,
                                uid);
                        upTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "completeQuesProgress");
                    }

                    if (UserStateCache.getInstance(hostActivity.getApplicationContext()).getFlag("learnProgress")) {
                        CloudDataSyncTask task = new CloudDataSyncTask(hostActivity, "learnProgress", bduss, courseId,
                                uid);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "learnProgress");
                    }

                    if (UserStateCache.getInstance(hostActivity.getApplicationContext()).getFlag("examinationInfo")) {
                        CloudDataSyncTask task = new CloudDataSyncTask(hostActivity, "examinationInfo", bduss,
                                "", uid);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "examinationInfo");
                    }

                    if (UserStateCache.getInstance(hostActivity.getApplicationContext()).getFlag("completeExamsProgress")) {
                        CloudDataSyncTask task = new CloudDataSyncTask(hostActivity, "completeExamsProgress", bduss,
                                shuaTiCourseId, uid);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "completeExamsProgress");
                    }

                    if (UserStateCache.getInstance(hostActivity.getApplicationContext()).getFlag("wrongQuesSet")) {
                        CloudDataSyncTask task = new CloudDataSyncTask(hostActivity, "wrongQuesSet", bduss, "",
                                uid);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "wrongQuesSet");
                    }

                }
            }
        }
    }

    /**
     * isSyncing is set before the download starts; setSyncing is the public way to clear it. Being
     * offline shows a toast, while having no session or an empty bduss returns silently.
     */
    public void syncCourseProgress(boolean syncAll) {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (session != null) {
            String bduss = session.bduss;
            String uid = session.uid;
            if (!TextUtils.isEmpty(bduss)) {
                if (NetworkUtils2.isNetworkConnected(hostActivity)) {
                    isSyncing = true;
                    CloudDataDownloadTask task = new CloudDataDownloadTask(hostActivity, "all", bduss, courseId, uid, syncAll);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "all");
                } else {
                    postToast(getResources().getString(R.string.no_network));
                }

            }
        }
    }

    /**
     * Unlike the sync methods, this checks the network before checking bduss; neither failure
     * gives any message.
     */
    public void syncAccountInfo() {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (session != null) {
            if (NetworkUtils2.isNetworkConnected(hostActivity)) {
                String bduss = session.bduss;
                if (!TextUtils.isEmpty(bduss)) {
                    AccountInfoTask task = new AccountInfoTask(hostActivity, "accountInfo", bduss);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "accountInfo");
                }
            }
        }
    }

    public void sendCloudInfo(String callback, String action) {
        // The stored cloud info JSON is escaped so it can travel as a string argument to the page.
        evaluateJsWithArgs(callback, action, escapeJson(BgbUserManager.getCloundInfo().getJsonStr(hostActivity)));
    }

    /**
     * Checks run in order: external storage present, then readable and writable, then the download
     * folder created. Each failure returns false, and only the first two show a toast.
     */
    public Boolean ensureSdCardAvailable() {
        if (!StorageUtils.isExternalMounted()) {
            ToastFactory.fromContextText(this, "未发现SD卡", Toast.LENGTH_LONG).show();
            return false;
        }
        if (!StorageUtils.isMounted()) {
            ToastFactory.fromContextText(this, "SD卡不能读写", Toast.LENGTH_LONG).show();
            return false;
        }

        try {
            StorageUtils.createAppDownloadDir();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public void sendShareResult(String result) {
        // DefaultListener calls this with share_success or share_error; the reply goes to the
        // callback saved by the last shareByChannel call.
        String resultJson = buildResultJson(result, (String) null, (Object) null);
        evaluateJsWithArgs(shareCallbackId, shareLinkUrl, resultJson);
    }

    public void submitTags(String tags) {
        // Sends the tags as the only parameter; JsonResponseCallback handles the response.
        NetworkTask task = new NetworkTask(ApiUrls.downloadZipUrl(), "", 1);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("tags", tags);
        task.setResponseHandler(new JsonResponseCallback(this));
        task.setParams(param);
        new RequestDispatcher(task).dispatch();
    }

    public void logPasswordClick() {
        StatTracker.trackEvent("test_click_passw");
    }

    public void scheduleMainTask() {
        // Posted to the main thread, so callers on any thread can request the fragment refresh.
        AppHelper.postToMain(new RefreshFragmentRunnable(this));
    }
}
