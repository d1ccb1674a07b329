/*
 * onCreate applies the common web view setup and attaches one handler for each login path, then
 * loads either registration or login. Activities started from those paths report back through
 * onActivityResult, which first gives every result to the web view and then handles its own
 * request codes. Device and QR logins show a progress dialog while their SDK request runs.
 * notifyLoginSuccess is static, so it works without a LoginActivity instance.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.push.PushManager;
import com.baidu.acctbgbedu.widget.sapi.helper.SapiWebViewHelper;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.sapi2.utils.enums.QrLoginAction;
import com.baidu.wallet.api.ILoginBackListener;

import java.util.Map;

/**
 * The account login page: a SapiWebView showing login, or registration when started with extra
 * open_type 11. A login ends in LoginAuthorizationListener; third-party logins, fast registration
 * and the QR scanner come back to onActivityResult (request codes 1001, 1003, 1002).
 */
public class LoginActivity extends Activity {

    /**
     * Told by notifyLoginSuccess when a login ends successfully.
     */
    public interface ILoginListener {
        void onLoginSuccess();
    }

    /**
     * Set by SapiWalletLoginListener.startLogin for a login the wallet asked for; told once, then
     * cleared.
     */
    public static ILoginBackListener loginListener;

    /**
     * The SocialType code of the third-party login last chosen on the page.
     */
    int socialLoginType;

    private SapiWebView webView;

    private ProgressDialog loadingDialog;

    /**
     * Tells push (PushManager.MLoginListener) and the waiting wallet login (if any) that the login
     * succeeded.
     */
    public static void notifyLoginSuccess() {
        // Push is told first, on every call, even when no wallet login is waiting.
        new PushManager.MLoginListener(BgbeduApplication.getInstance()).onLoginSuccess();
        // The listener is read and cleared before the call, so it is told only once even if
        // onSuccess leads to another notification. A listener set during onSuccess is kept for the
        // next login.
        ILoginBackListener listener = loginListener;
        loginListener = null;
        if (listener != null) {
            // Reports code 0 with an empty message.
            listener.onSuccess(0, "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.attach(this, webView);
        webView.setOnFinishCallback(new LoginFinishCallback(this));
        webView.setAuthorizationListener(new LoginAuthorizationListener(this));
        webView.setSocialLoginHandler(new LoginSocialHandler(this));
        webView.setFastRegHandler(new FastRegHandler(this));
        webView.setUniteVerifyHandler(new UniteVerifyHandler(this));
        webView.setVoiceLoginHandler(new VoiceLoginHandler(this));
        webView.setNMLoginHandler(new NMLoginHandler(this));
        // Any other value, or no extra at all (default 0), loads the login page.
        if (getIntent().getIntExtra("open_type", 0) == 11) {
            webView.loadRegist();
        } else {
            webView.loadLogin();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the web view first, whatever its request code, so the page's own
        // flows get their answers.
        webView.onAuthorizedResult(requestCode, resultCode, data);
        if (requestCode == 1001 || requestCode == 1003) {
            // SocialLoginActivity and FastRegActivity answer 1001 for a login, 1002 with
            // result_code and result_msg for a failure.
            LoginAuthorizationListener listener = new LoginAuthorizationListener(this);
            // A fresh LoginAuthorizationListener handles these results just as if the page had
            // reported them. Any other result code, including a cancel, does nothing.
            if (resultCode == 1001) {
                listener.onSuccess();
            } else if (resultCode == 1002 && data != null) {
                // A failure without result_code is reported as -1. A 1002 result that carries no
                // data is dropped.
                listener.onFailed(data.getIntExtra("result_code", -1), data.getStringExtra("result_msg"));
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            String text = data.getStringExtra("result_text");
            // Text that is not a QR login schema leaves params null, which leads to the error
            // toast.
            Map<String, String> params = SapiUtils.isQrLoginSchema(text) ? SapiUtils.parseQrLoginSchema(text) : null;
            // Only an lp value of app is logged in here. Any other value shows the bad-code toast.
            if (params != null && "app".equals(params.get("lp"))) {
                showLoading();
                // The loading dialog shows before the request starts, and the scanned sign is sent
                // with the LOGIN action name.
                SapiAccountManager.getInstance().getAccountService().qrAppLogin(new QrLoginCallback(this),
                        params.get("sign"), QrLoginAction.LOGIN.getName());
            } else {
                Toast.makeText(this, "抱歉，您扫描的二维码有误，请重新扫描", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Logs in with this device's account; LoginCallback reports the outcome.
     */
    final void onLoginMessage() {
        showLoading();
        // The returned boolean tells whether the request started. When it is false, the dialog
        // closes at once and the user is told to try another login method.
        boolean started = SapiAccountManager.getInstance().getAccountService().deviceLogin(new LoginCallback(this));
        if (!started) {
            dismissLoading();
            Toast.makeText(this, "登录失败，请使用其他登录方式", Toast.LENGTH_SHORT).show();
        }
    }

    private void showLoading() {
        // No dialog is shown for a finishing activity, and loadingDialog then keeps its old value.
        if (!isFinishing()) {
            loadingDialog = ProgressDialog.show(this, null, "登录中...", true);
        }
    }

    final void dismissLoading() {
        // These checks allow calls when nothing was shown or the dialog was already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
