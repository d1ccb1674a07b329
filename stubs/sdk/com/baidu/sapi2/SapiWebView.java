/*
 * Stand-in for the account SDK's login web view: a real WebView whose load* calls show a small
 * local page (built here, styled by the configuration's skin).
 *
 * Login: the login-type pages (login, SMS login, register, quick/fast registration) have one form;
 * submitting it calls login(userName, password), the one entry by which a login completes. An
 * empty entry fails; a user name registered on this device needs its password; an unknown one is
 * registered with that password (see SapiAccountManager). On success the new account is the
 * session and the AuthorizationListener gets onSuccess(), else onFailed(code, message).
 * The login page's links call the handlers the app set: forgot password (asks
 * AuthorizationListener.onForgetPwd, else shows that page), fast registration, voice login, Nuomi
 * login, and one link per configured third-party login (a Message to the social login handler).
 * Password change (loadModifyPwd) has a second form: changePassword(old, new) checks the old
 * password of the session, stores the new one and tells the ChangePwdCallback.
 *
 * Third-party logins (QQ, Sina, WeChat, Xiaomi, Huawei, iQIYI ...) need their apps and servers,
 * which the stand-in has not: an SSO load falls back to what the app set (social login handler,
 * Huawei/WeChat handler), a web social login fails with SapiResult.ERROR_CODE_SERVER_UNAVAILABLE.
 * Pages that need the passport server (forgot password, bind, verify, operation record, profile)
 * only say so. The page's back link calls the OnBackCallback, else goes back, else OnFinishCallback.
 * onAuthorizedResult/onActivityResultData take results of SSO apps, which the stand-in never starts.
 * No page here asks for a second verification step or an authorization: the AuthWidgetCallback,
 * UniteVerifyCallback and UniteVerifyHandler are kept but never called.
 */
package com.baidu.sapi2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.BindWidgetAction;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.SocialType;

public class SapiWebView extends WebView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AuthorizationListener authorizationListener;
    private OnBackCallback onBackCallback;
    private OnFinishCallback onFinishCallback;
    private ChangePwdCallback changePwdCallback;
    private AuthWidgetCallback authWidgetCallback;
    private UniteVerifyCallback uniteVerifyCallback;
    private Handler socialLoginHandler;
    private FastRegHandler fastRegHandler;
    private HuaweiHandler huaweiHandler;
    private NMLoginHandler nmLoginHandler;
    private UniteVerifyHandler uniteVerifyHandler;
    private VoiceLoginHandler voiceLoginHandler;
    private WeixinHandler weixinHandler;

    public interface OnBackCallback {
        void onBack();
    }

    public interface OnFinishCallback {
        void onFinish();
    }

    public interface ChangePwdCallback {
        void onSuccess();
    }

    public interface AuthWidgetCallback {
        void onSuccess(String authorizeSid);
    }

    public interface UniteVerifyCallback {
        void onSuccess(String verifyValue, String fieldName, SapiAccount session);
    }

    public interface FastRegHandler {
        void handleFastReg();
    }

    public interface HuaweiHandler {
        void handleHuaweiLoginFailure();
    }

    public interface NMLoginHandler {
        void handleNMLogin();
    }

    public interface UniteVerifyHandler {
        void handleUniteVerify(String verifyToken, String adText);
    }

    public interface VoiceLoginHandler {
        void handleVoiceLogin();
    }

    public interface WeixinHandler {
        void handleNotInstall();

        void handleServerError(String message);
    }

    public SapiWebView(Context context) {
        super(context);
        setup(context);
    }

    public SapiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public SapiWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        SapiAccountManager.getInstance().open(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageBridge(), "sapi");
    }

    public void setAuthorizationListener(AuthorizationListener listener) {
        authorizationListener = listener;
    }

    public void setOnBackCallback(OnBackCallback callback) {
        onBackCallback = callback;
    }

    public void setOnFinishCallback(OnFinishCallback callback) {
        onFinishCallback = callback;
    }

    public void setChangePwdCallback(ChangePwdCallback callback) {
        changePwdCallback = callback;
    }

    public void setAuthWidgetCallback(AuthWidgetCallback callback) {
        authWidgetCallback = callback;
    }

    public void setUniteVerifyCallback(UniteVerifyCallback callback) {
        uniteVerifyCallback = callback;
    }

    /** Gets a Message whose what is the SocialType code of the third-party login chosen. */
    public void setSocialLoginHandler(Handler handler) {
        socialLoginHandler = handler;
    }

    public void setFastRegHandler(FastRegHandler handler) {
        fastRegHandler = handler;
    }

    public void setHuaweiHandler(HuaweiHandler handler) {
        huaweiHandler = handler;
    }

    public void setNMLoginHandler(NMLoginHandler handler) {
        nmLoginHandler = handler;
    }

    public void setUniteVerifyHandler(UniteVerifyHandler handler) {
        uniteVerifyHandler = handler;
    }

    public void setVoiceLoginHandler(VoiceLoginHandler handler) {
        voiceLoginHandler = handler;
    }

    public void setWeixinHandler(WeixinHandler handler) {
        weixinHandler = handler;
    }

    // ---- login pages ----

    public void loadLogin() {
        loadLogin(null);
    }

    /** The login page with the user name filled in. */
    public void loadLogin(String userName) {
        showLoginPage("登录", "登录", userName, true);
    }

    public void loadSmsLogin() {
        showLoginPage("短信登录", "登录", null, false);
    }

    public void loadRegist() {
        showLoginPage("注册", "注册", null, false);
    }

    public void loadQuickUserReg() {
        showLoginPage("快速注册", "注册", null, false);
    }

    public void loadFastReg() {
        showLoginPage("一键注册", "注册", null, false);
    }

    /**
     * The one entry by which a login completes (the page's form calls it): see the file comment.
     * Returns whether the login succeeded.
     */
    public boolean login(String userName, String password) {
        SapiResult result = new SapiResult();
        SapiAccount account = SapiAccountManager.getInstance().passwordLogin(userName, password, result);
        if (authorizationListener != null) {
            if (account != null) {
                authorizationListener.onSuccess();
            } else {
                authorizationListener.onFailed(result.getResultCode(), result.getResultMsg());
            }
        }
        return account != null;
    }

    // ---- third-party logins ----

    public void loadSocialLogin(SocialType socialType) {
        loadSocialLogin(socialType, false);
    }

    /** A third party's web login (fromSso: after an SSO attempt): it needs that party's server, so it fails. */
    public void loadSocialLogin(SocialType socialType, boolean fromSso) {
        String name = socialType == null ? "第三方帐号" : socialType.getName();
        showPage(name + "登录", "<p>无法连接" + TextUtils.htmlEncode(name) + "登录服务。</p>");
        if (authorizationListener != null) {
            authorizationListener.onFailed(SapiResult.ERROR_CODE_SERVER_UNAVAILABLE, name + "登录服务不可用");
        }
    }

    public void loadQQSSOLogin() {
        ssoFallback(SocialType.QQ);
    }

    public void loadSinaSSOLogin() {
        ssoFallback(SocialType.SINA_WEIBO);
    }

    public void loadXiaomiSSOLogin() {
        loadSocialLogin(SocialType.XIAOMI, true);
    }

    /** No Huawei account on the device: the Huawei handler is told, else the web login fails. */
    public void loadHuaWeiSSOLogin() {
        if (huaweiHandler != null) {
            huaweiHandler.handleHuaweiLoginFailure();
        } else {
            loadSocialLogin(SocialType.HUAWEI, true);
        }
    }

    /** A Huawei access token is checked by the passport server: the login fails. */
    public void loadHuaWeiSSOLogin(String accessToken, String uid) {
        loadSocialLogin(SocialType.HUAWEI, true);
    }

    /** WeChat cannot be reached from the stand-in: the WeChat handler is told it is not installed. */
    public void loadWeixinSSOLogin() {
        if (weixinHandler != null) {
            weixinHandler.handleNotInstall();
        } else {
            loadSocialLogin(SocialType.WEIXIN, true);
        }
    }

    /**
     * A WeChat authorization code is exchanged by the passport server: the login fails, answered
     * as a network answer is, after this call returns (on the main thread).
     */
    public void weixinSSOLogin(String code, String state) {
        mainHandler.post(() -> loadSocialLogin(SocialType.WEIXIN, true));
    }

    public void onAuthorizedResult(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityResultData(int requestCode, int resultCode, Intent data) {
    }

    /** The party's app is not there: hand over to the social login handler, else the web login. */
    private void ssoFallback(SocialType socialType) {
        if (socialLoginHandler != null) {
            socialLoginHandler.sendEmptyMessage(socialType.getType());
        } else {
            loadSocialLogin(socialType, true);
        }
    }

    // ---- account pages ----

    /** The session's password change: a form for the old and the new password. */
    public void loadModifyPwd(String bduss) {
        if (SapiAccountManager.getInstance().findByBduss(bduss) == null) {
            showPage("修改密码", "<p>登录状态已失效，请重新登录。</p>");
            return;
        }
        showPage("修改密码", "<form onsubmit=\"sapi.changePassword(this.o.value, this.n.value); return false;\">"
                + "<p><input name=\"o\" type=\"password\" placeholder=\"原密码\"></p>"
                + "<p><input name=\"n\" type=\"password\" placeholder=\"新密码\"></p>"
                + "<p><button type=\"submit\">确定</button></p></form>");
    }

    /** The entry of the password change form. Returns whether the password was changed. */
    public boolean changePassword(String oldPassword, String newPassword) {
        SapiAccountManager manager = SapiAccountManager.getInstance();
        SapiAccount session = manager.getSession();
        String error = null;
        if (session == null) {
            error = "登录状态已失效，请重新登录。";
        } else if (TextUtils.isEmpty(newPassword)) {
            error = "请输入新密码。";
        } else if (!manager.checkPassword(session.username, oldPassword)) {
            error = "原密码错误。";
        }
        if (error != null) {
            showPage("修改密码", "<p>" + error + "</p>");
            return false;
        }
        manager.setPassword(session.username, newPassword);
        if (changePwdCallback != null) {
            changePwdCallback.onSuccess();
        }
        return true;
    }

    public void loadForgetPwd() {
        showServerPage("找回密码");
    }

    public void loadBindWidget(BindWidgetAction action, String bduss) {
        showServerPage(action == null ? "绑定" : action.getTitle());
    }

    public void loadAuthWidget(String authToken) {
        showServerPage("身份验证");
    }

    public void loadFillUProfile(String bduss) {
        showServerPage("补填信息");
    }

    public void loadOperationRecord(String bduss) {
        showServerPage("操作记录");
    }

    public void loadUniteVerify(String verifyToken, String returnUrl, String adText) {
        showServerPage("安全验证");
    }

    // ---- page building ----

    private void showLoginPage(String title, String button, String userName, boolean links) {
        StringBuilder body = new StringBuilder();
        body.append("<form onsubmit=\"sapi.login(this.u.value, this.p.value); return false;\">")
                .append("<p><input name=\"u\" placeholder=\"用户名\" value=\"")
                .append(userName == null ? "" : TextUtils.htmlEncode(userName)).append("\"></p>")
                .append("<p><input name=\"p\" type=\"password\" placeholder=\"密码\"></p>")
                .append("<p><button type=\"submit\">").append(button).append("</button></p></form>");
        if (links) {
            body.append("<p>").append(link("forgetPwd()", "忘记密码"));
            if (fastRegHandler != null) {
                body.append(" ").append(link("fastReg()", "一键注册"));
            }
            if (voiceLoginHandler != null) {
                body.append(" ").append(link("voiceLogin()", "声纹登录"));
            }
            if (nmLoginHandler != null) {
                body.append(" ").append(link("nmLogin()", "糯米帐号登录"));
            }
            body.append("</p>");
            SapiConfiguration configuration = SapiAccountManager.getInstance().getSapiConfiguration();
            if (socialLoginHandler != null && configuration != null) {
                body.append("<p>");
                for (FastLoginFeature feature : configuration.fastLoginFeatureList) {
                    SocialType type = feature == FastLoginFeature.TX_QQ_WEBVIEW ? SocialType.QQ
                            : feature == FastLoginFeature.SINA_WEIBO_WEBVIEW ? SocialType.SINA_WEIBO : SocialType.WEIXIN;
                    body.append(link("social(" + type.getType() + ")", type.getName())).append(" ");
                }
                body.append("</p>");
            }
        }
        showPage(title, body.toString());
    }

    private void showServerPage(String title) {
        showPage(title, "<p>" + TextUtils.htmlEncode(title) + "需要连接帐号服务器，当前不可用。</p>");
    }

    private static String link(String call, String text) {
        return "<a href=\"javascript:sapi." + call + "\">" + TextUtils.htmlEncode(text) + "</a>";
    }

    private void showPage(String title, String body) {
        SapiConfiguration configuration = SapiAccountManager.getInstance().getSapiConfiguration();
        String skin = configuration == null ? null : configuration.skin;
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + TextUtils.htmlEncode(title) + "</title>"
                + (skin == null ? "" : "<link rel=\"stylesheet\" href=\"" + TextUtils.htmlEncode(skin) + "\">")
                + "</head><body><h3>" + TextUtils.htmlEncode(title) + "</h3>" + body
                + "<p>" + link("back()", "返回") + "</p></body></html>";
        loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    private void back() {
        if (onBackCallback != null) {
            onBackCallback.onBack();
        } else if (canGoBack()) {
            goBack();
        } else if (onFinishCallback != null) {
            onFinishCallback.onFinish();
        }
    }

    /** What the page's script may call (on a WebView thread: each call is passed to the main thread). */
    private final class PageBridge {
        @JavascriptInterface
        public void login(String userName, String password) {
            mainHandler.post(() -> SapiWebView.this.login(userName, password));
        }

        @JavascriptInterface
        public void changePassword(String oldPassword, String newPassword) {
            mainHandler.post(() -> SapiWebView.this.changePassword(oldPassword, newPassword));
        }

        @JavascriptInterface
        public void back() {
            mainHandler.post(SapiWebView.this::back);
        }

        @JavascriptInterface
        public void forgetPwd() {
            mainHandler.post(() -> {
                if (authorizationListener == null || !authorizationListener.onForgetPwd()) {
                    loadForgetPwd();
                }
            });
        }

        @JavascriptInterface
        public void fastReg() {
            mainHandler.post(() -> fastRegHandler.handleFastReg());
        }

        @JavascriptInterface
        public void voiceLogin() {
            mainHandler.post(() -> voiceLoginHandler.handleVoiceLogin());
        }

        @JavascriptInterface
        public void nmLogin() {
            mainHandler.post(() -> nmLoginHandler.handleNMLogin());
        }

        @JavascriptInterface
        public void social(int socialType) {
            socialLoginHandler.sendEmptyMessage(socialType);
        }
    }
}
