/*
 * Receives replies from the WeChat SDK and hosts the account web view used for Weixin login.
 * onCreate builds the IWXAPI from the configured app id, hands it the launching intent, wires the
 * web view callbacks, and loads the SSO page on request. onNewIntent repeats the intent handling
 * for later replies. onResp passes authorization codes to the web view, which finishes login
 * through WXAuthListener. Share replies become toasts and ValueEvent posts, and then the activity
 * closes.
 */
package com.baidu.acctbgbedu.wxapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.event.EmptyEvent;
import com.baidu.acctbgbedu.event.ValueEvent;
import com.baidu.acctbgbedu.utils.LogUtils;
import com.baidu.acctbgbedu.utils.ToastFactory;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.acctbgbedu.widget.sapi.helper.SapiWebViewHelper;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 此类用于响应微信分享和微信登录
 *
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    private SapiWebView webView;

    /**
     * finishWithResult forwards this together with actionId only when both are non-empty.
     */
    private String callbackFunName = "";

    private String actionId = "";

    private String pendingLabel = "";

    /**
     * A value of "4" makes finishWithResult post an EmptyEvent on the default EventBus.
     */
    private String loginType = "";

    /**
     * Static, so it keeps its value across activity instances and WXAuthListener can reach it. It
     * names the screen to reopen after a failed or denied login.
     */
    static ComponentName loginComponent;

    /**
     * Builds the result for the caller: code 10, with callbackFun and actionId extras only when
     * both are set. WXAuthListener calls it on success just before finish.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(callbackFunName) && !TextUtils.isEmpty(actionId)) {
            intent.putExtra("callbackFun", callbackFunName);
            intent.putExtra("actionId", actionId);
        }

        // The isEmpty check handles null before equalsIgnoreCase runs.
        if (!TextUtils.isEmpty(loginType) && loginType.equalsIgnoreCase("4")) {
            EventBus.getDefault().post(new EmptyEvent(getClass()));
            LogUtils.logWarn("BaiduWalletLoginEvent", "BaiduWalletLoginEvent" + " start in login");
        }
        setResult(10, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        wxApi = WXAPIFactory.createWXAPI(this,
            SapiAccountManager.getInstance().getSapiConfiguration().wxAppID, false);
        // handleIntent dispatches a reply carried by the intent to onReq or onResp. A cold start
        // from a reply arrives here, and later replies arrive through onNewIntent.
        wxApi.handleIntent(this.getIntent(), this);
        // Callbacks are registered before loadWeixinSSOLogin, so the login outcome always has
        // listeners.
        SapiWebViewHelper.attach(this, webView);

        webView.setOnBackCallback(new WXBackCallback(this));
        webView.setOnFinishCallback(new WXFinishCallback(this));
        webView.setWeixinHandler(new WXWeixinHandler(this));
        webView.setAuthorizationListener(new WXAuthListener(this));

        // Only launches that ask for Weixin login record the return component and load the SSO
        // page. Reply intents skip this.
        if (getIntent().getBooleanExtra("extra_load_weixin", false)) {
            loginComponent = (ComponentName) getIntent().getParcelableExtra("extra_login_component");
            webView.loadWeixinSSOLogin();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the creating
        // one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests that start in Weixin are not served; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // type 1: authorization (login), type 2: share
        if (1 == baseResp.getType()) {
            // errCode 0 means access was granted. The code and state go to the web view, which
            // completes login and reports through WXAuthListener, so the activity stays open here.
            if (baseResp.errCode == 0) {
                String state = ((SendAuth.Resp) baseResp).state;
                String code = ((SendAuth.Resp) baseResp).code;
                webView.weixinSSOLogin(code, state);
            } else {
                // A denied or failed authorization reopens the saved login screen, if any, before
                // closing.
                if (loginComponent != null) {
                    Intent intent = new Intent();
                    intent.setComponent(loginComponent);
                    startActivity(intent);
                }
                finish();
            }
        } else if (2 == baseResp.getType()) {
            // Success posts ValueEvent 0. Cancel (-2) and every other code post ValueEvent 1, so
            // listeners only tell success from non-success. All three cases close the activity.
            switch (baseResp.errCode) {
                case 0:
                    ToastFactory.fromContextText(this, "分享成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new ValueEvent(getClass(), 0));

                    // 统计：分享成功点击
                    StatTracker.trackEvent("SHARE_SUCCESS_CLICK");
                    break;
                case -2:
                    ToastFactory.fromContextText(this, "分享取消", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new ValueEvent(getClass(), 1));
                    break;
                default:
                    ToastFactory.fromContextText(this, "分享失败", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new ValueEvent(getClass(), 1));
                    break;
            }
            finish();
        }
    }
}
