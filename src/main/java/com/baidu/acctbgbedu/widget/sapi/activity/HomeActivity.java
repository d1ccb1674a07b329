/*
 * Home screen for the account SDK: it shows the current session's values and switches its entry
 * rows between a logged-out set (login, registration, social login) and a logged-in set (relogin,
 * profile, binding, security). onCreate binds every view before onResume reads the login state.
 * Each row gets a listener object built with this activity, and those listeners call back into the
 * package-private methods here. Those methods start SDK requests, request runtime permissions or
 * open other screens. Permission answers come back through onRequestPermissionsResult and QR or
 * voice-guide results through onActivityResult, matched by the numeric request codes used in this
 * class.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.TitleActivity;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;
import com.baidu.acctbgbedu.widget.sapi.zxing.activity.CaptureActivity;
import com.baidu.android.common.util.DeviceId;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.dto.ReloginDTO;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.sapi2.utils.enums.QrLoginAction;
import com.baidu.sapi2.utils.enums.SocialType;

import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends TitleActivity {

    /**
     * Values from the session, copied here for display; onResume clears all five when no one is
     * logged in.
     */
    private String displayName;
    private String bduss;
    private String ptoken;
    private String uid;
    private String stoken;

    private LinearLayout accountInfoLayout;
    private TextView displayNameText;
    private TextView bdussText;
    private TextView ptokenText;
    private TextView uidText;
    private TextView stokenText;
    private TextView socialTypeText;

    private View basicHeader;
    private View socialHeader;
    private View securityCenterHeader;

    private View normalLoginView;
    private View smsLoginView;
    private View normalRegView;
    private View fastRegView;
    private View quickUserRegView;
    private View reloginView;
    private View qrPcLoginView;
    private View qrAppLoginView;
    private View fillUProfileView;
    private View deviceLoginView;
    private View voiceLoginView;
    private View voiceLoginNewView;
    private View incompleteUserVoiceLoginView;
    private View faceLoginView;
    private View qqLoginView;
    private View txWeiboLoginView;
    private View sinaWeiboLoginView;
    private View renrenLoginView;
    private View sinaWeiboSsoLoginView;
    private View weixinSsoLoginView;
    private View userProfileView;
    private View accountManagerView;
    private View oauthView;
    private View modifyPasswordView;
    private View operationRecordView;
    private View bindMobileView;
    private View bindEmailView;
    private View rebindMobileView;
    private View rebindEmailView;
    private View unbindMobileView;
    private View unbindEmailView;

    private Button logoutButton;

    /**
     * Created by deviceLogin and closed only through dismissLoginProgress, which tolerates it
     * still being null.
     */
    ProgressDialog loginProgressDialog;
    /**
     * Set to this activity in onCreate; the permission-refusal toasts use it.
     */
    Context toastContext;
    /**
     * Keyed by the device id from DeviceId. An entry is added only when the voice guide started
     * with request code 1002 returns RESULT_OK. As an instance field it lasts only as long as this
     * activity object.
     */
    private Map<String, String> voiceUidMap = new HashMap<String, String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there depends on it.
        setContentView(R.layout.layout_sapi_home);
        initViews();

        // Created once here, then registered in onResume and unregistered in onPause, so it only
        // receives broadcasts while the screen is in front; the two calls must stay paired, since
        // Android throws when unregistering a receiver that is not registered.
        silentShareReceiver = new SilentShareReceiver(this);
        toastContext = this;
    }

    private BroadcastReceiver silentShareReceiver;

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(silentShareReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a login or logout screen rebuilds the list to
        // match the SDK's state.
        if (SapiAccountManager.getInstance().isLogin()) {
            showLoggedInState();
        } else {
            displayName = null;
            bduss = null;
            ptoken = null;
            uid = null;
            stoken = null;
            showLoggedOutState();
        }
        // Rebuilt on each resume; only broadcasts with this exact action reach the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.intent.action.SILENT_SHARE");
        registerReceiver(silentShareReceiver, filter);
    }

    /**
     * With a rationale due, a dialog is shown: OK goes to CameraPermissionClickListener and Cancel
     * to OpenPanelClickListener. Otherwise CAMERA is requested directly with code 0, which
     * onRequestPermissionsResult turns into opening CaptureActivity for result 1001. The two
     * permission methods exist only from API 23, so this must not run on older devices.
     */
    @TargetApi(Build.VERSION_CODES.M)
    void requestCameraPermission(final Context context) {
        if (shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
            SapiAlertDialog alertDialog = new SapiAlertDialog(this);
            alertDialog.setMessage(getString(R.string.sapi_permission_camera_get_camera_permission_msg));
            alertDialog.setPositiveButton(getString(R.string.sapi_permission_ok),
                    new CameraPermissionClickListener(this, alertDialog));
            alertDialog.setNegativeButton(getString(R.string.sapi_permission_cancel),
                    new OpenPanelClickListener(this, alertDialog));
            alertDialog.show();
        } else {
            String[] permission = new String[]{android.Manifest.permission.CAMERA};
            requestPermissions(permission, 0);
        }
    }

    /**
     * Same pattern for SEND_SMS, but requestCode is passed through to the dialog listener or the
     * request, so the caller's code decides what onRequestPermissionsResult opens; code 5 opens
     * FastRegActivity. The dialog here is built on the given context rather than on this activity.
     */
    @TargetApi(Build.VERSION_CODES.M)
    void requestSendSmsPermission(final Context context, final int requestCode) {
        if (shouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS)) {
            SapiAlertDialog alertDialog = new SapiAlertDialog(context);
            alertDialog.setMessage(getString(R.string.sapi_permission_send_sms_get_permission_msg));
            alertDialog.setPositiveButton(getString(R.string.sapi_permission_ok),
                    new SmsPermissionClickListener(this, alertDialog, requestCode));

            alertDialog.setNegativeButton(getString(R.string.sapi_permission_cancel),
                    new ShowPanelClickListener(this, alertDialog));

            alertDialog.show();

        } else {
            String[] permission = new String[]{Manifest.permission.SEND_SMS};
            requestPermissions(permission, requestCode);
        }
    }

    /**
     * Sends the "sign" value parsed from the scanned QR code with the LOGIN action name;
     * AppLoginCallback receives the outcome.
     */
    private void loginByAppQr(Map<String, String> params) {
        SapiAccountManager.getInstance().getAccountService().qrAppLogin(new AppLoginCallback(this),
                params.get("sign"), QrLoginAction.LOGIN.getName());
    }

    /**
     * Uses the current session's bduss; without a session a toast is shown and no request is
     * sent. getSession() is read once and that same account goes to the callback, so later steps
     * use the account active at scan time.
     */
    void loginByPcQr(Map<String, String> params, QrLoginAction qrLoginAction) {
        SapiAccount currentAccount = SapiAccountManager.getInstance().getSession();
        if (currentAccount == null) {
            Toast.makeText(HomeActivity.this, "没有登录", Toast.LENGTH_LONG).show();
            return;
        }
        // The request carries the QR "sign", the action's name and the bduss of the account read
        // above. The callback also gets the action, the parsed params and that same account.
        SapiAccountManager.getInstance().getAccountService().qrPcLogin(new QrPcLoginCallbackImpl(this, qrLoginAction, params, currentAccount),
                params.get("sign"), qrLoginAction.getName(), currentAccount.bduss);
    }

    /**
     * RECEIVE_SMS variant; request code 4 is the one mapped to opening SmsLoginActivity, 7 to
     * LoginActivity.
     */
    @TargetApi(Build.VERSION_CODES.M)
    final void requestReceiveSmsPermission(final Context context, final int requestCode) {
        if (shouldShowRequestPermissionRationale(Manifest.permission.RECEIVE_SMS)) {
            SapiAlertDialog alertDialog = new SapiAlertDialog(this);
            alertDialog.setMessage(getString(R.string.sapi_permission_sms_get_receive_sms_permission_msg));
            alertDialog.setPositiveButton(getString(R.string.sapi_permission_ok),
                    new ReceiveSmsPermissionClickListener(this, alertDialog, requestCode));

            alertDialog.setNegativeButton(getString(R.string.sapi_permission_cancel),
                    new TogglePanelClickListener(this, alertDialog));

            alertDialog.show();

        } else {
            String[] permission = new String[]{Manifest.permission.RECEIVE_SMS};
            requestPermissions(permission, requestCode);
        }
    }

    /**
     * RECORD_AUDIO variant of the same pattern. In onRequestPermissionsResult, code 1 opens
     * VoiceCheckActivity, 2 opens VoiceCheckNewActivity and 3 runs openVoiceCheck.
     */
    @TargetApi(Build.VERSION_CODES.M)
    final void requestRecordAudioPermission(final Context context, final int requestCode) {
        if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            SapiAlertDialog alertDialog = new SapiAlertDialog(context);
            alertDialog.setMessage(getString(R.string.sapi_permission_voice_get_record_voice_permission_msg));
            alertDialog.setPositiveButton(getString(R.string.sapi_permission_ok),
                    new RecordAudioPermissionClickListener(this, alertDialog, requestCode));
            alertDialog.setNegativeButton(getString(R.string.sapi_permission_cancel),
                    new ViewPanelClickListener(this, alertDialog));
            alertDialog.show();
        } else {
            String[] permission = new String[]{Manifest.permission.RECORD_AUDIO};
            requestPermissions(permission, requestCode);
        }
    }

    /**
     * The list is redrawn right after the SDK logout instead of waiting for the next onResume.
     */
    final void logout() {
        SapiAccountManager.getInstance().logout();
        showLoggedOutState();
    }

    /**
     * Hides both title buttons and shows the app name with the environment's enum name, after
     * removing "DOMAIN_"; for example, a constant DOMAIN_X shows as "name (X)". The SDK
     * configuration and its environment are dereferenced, so both must be set before this activity
     * is created.
     */
    private void setupTitle() {
        setBtnVisibility(View.INVISIBLE, View.INVISIBLE);
        setTitleText(String.format("%s (%s)", getString(R.string.sapi_app_name), SapiAccountManager.getInstance().getSapiConfiguration().environment.name().replace("DOMAIN_", "")));
    }

    /**
     * These views are written by showLoggedInState and showLoggedOutState, so this must run before
     * onResume first calls either of them.
     */
    private void bindAccountViews() {
        accountInfoLayout = (LinearLayout) findViewById(R.id.sapi_account_info_li);

        displayNameText = (TextView) findViewById(R.id.sapi_account_displayname);
        bdussText = (TextView) findViewById(R.id.sapi_account_bduss);
        uidText = (TextView) findViewById(R.id.sapi_account_uid);
        ptokenText = (TextView) findViewById(R.id.sapi_account_ptoken);
        stokenText = (TextView) findViewById(R.id.sapi_account_stoken);
        socialTypeText = (TextView) findViewById(R.id.sapi_account_social_type);
    }

    /**
     * Looks up the header and entry rows and gives each listed row its own listener built with
     * this activity, which lets the listener call this activity's methods.
     */
    private void initEntryViews() {
        // headers
        basicHeader = findViewById(R.id.sapi_home_list_header_basic);
        socialHeader = findViewById(R.id.sapi_home_list_header_social);
        securityCenterHeader = findViewById(R.id.sapi_home_list_header_security_center);

        normalLoginView = findViewById(R.id.sapi_normal_login_li);
        smsLoginView = findViewById(R.id.sapi_sms_login_li);
        normalRegView = findViewById(R.id.sapi_normal_reg_li);
        fastRegView = findViewById(R.id.sapi_normal_fastreg_li);
        quickUserRegView = findViewById(R.id.sapi_normal_quick_user_reg_li);
        reloginView = findViewById(R.id.sapi_normal_relogin_li);
        qrPcLoginView = findViewById(R.id.sapi_normal_qr_pclogin_li);
        qrAppLoginView = findViewById(R.id.sapi_normal_qr_applogin_li);
        fillUProfileView = findViewById(R.id.sapi_normal_fill_uprofile_li);
        deviceLoginView = findViewById(R.id.sapi_normal_device_login_li);
        voiceLoginNewView = findViewById(R.id.sapi_normal_voice_login_new_li);
        voiceLoginView = findViewById(R.id.sapi_normal_voice_login_li);
        incompleteUserVoiceLoginView = findViewById(R.id.sapi_normal_incomplete_user_voice_login_li);
        faceLoginView = findViewById(R.id.sapi_face_login_li);
        qqLoginView = findViewById(R.id.sapi_normal_qq_webview_login_li);
        txWeiboLoginView = findViewById(R.id.sapi_normal_tx_weibo_webview_login_li);
        sinaWeiboLoginView = findViewById(R.id.sapi_normal_sina_weibo_webview_login_li);
        renrenLoginView = findViewById(R.id.sapi_normal_renren_webview_login_li);
        sinaWeiboSsoLoginView = findViewById(R.id.sapi_normal_sina_weibo_sso_login_li);
        weixinSsoLoginView = findViewById(R.id.sapi_normal_weixin_sso_login_li);
        userProfileView = findViewById(R.id.sapi_user_profile);
        accountManagerView = findViewById(R.id.sapi_account_manger);
        oauthView = findViewById(R.id.sapi_oauth);
        modifyPasswordView = findViewById(R.id.sapi_modify_passowrd);
        operationRecordView = findViewById(R.id.sapi_operation_record);
        bindMobileView = findViewById(R.id.sapi_bind_widget_bind_mobile);
        bindEmailView = findViewById(R.id.sapi_bind_widget_bind_email);
        rebindMobileView = findViewById(R.id.sapi_bind_widget_rebind_mobile);
        rebindEmailView = findViewById(R.id.sapi_bind_widget_rebind_email);
        unbindMobileView = findViewById(R.id.sapi_bind_widget_unbind_mobile);
        unbindEmailView = findViewById(R.id.sapi_bind_widget_unbind_email);

        logoutButton = (Button) findViewById(R.id.sapi_logout_btn);

        normalLoginView.setOnClickListener(new HomeLoginClickListener(this));
        smsLoginView.setOnClickListener(new HomeSmsLoginClickListener(this));
        normalRegView.setOnClickListener(new RegisterClickListener(this));
        fastRegView.setOnClickListener(new FastRegClickListener(this));
        quickUserRegView.setOnClickListener(new QuickRegClickListener(this));
        reloginView.setOnClickListener(new HomeReloginClickListener(this));
        qrPcLoginView.setOnClickListener(new QrScanClickListener(this));
        qrAppLoginView.setOnClickListener(new CaptureClickListener(this));
        fillUProfileView.setOnClickListener(new SecondActionClickListener(this));
        deviceLoginView.setOnClickListener(new HomeMenuClickListener(this));
        voiceLoginNewView.setOnClickListener(new HomeVoiceCheckNewClickListener(this));
        voiceLoginView.setOnClickListener(new HomeVoiceCheckClickListener(this));
        incompleteUserVoiceLoginView.setOnClickListener(new HomeRecordAudioClickListener(this));
        qqLoginView.setOnClickListener(new HomeQqLoginClickListener(this));
        txWeiboLoginView.setOnClickListener(new HomeTencentWeiboLoginClickListener(this));
        sinaWeiboLoginView.setOnClickListener(new HomeSinaWeiboLoginClickListener(this));
        sinaWeiboSsoLoginView.setOnClickListener(new HomeSinaSsoLoginClickListener(this));
        weixinSsoLoginView.setOnClickListener(new HomeWeixinLoginClickListener(this));
        userProfileView.setOnClickListener(new HomeUserProfileClickListener(this));
        accountManagerView.setOnClickListener(new AccountMgrClickListener(this));
        oauthView.setOnClickListener(new HomeInvokeClickListener(this));
        modifyPasswordView.setOnClickListener(new ModifyPwdClickListener(this));
        operationRecordView.setOnClickListener(new OperationRecordClickListener(this));
        bindMobileView.setOnClickListener(new BindMobileClickListener(this));
        bindEmailView.setOnClickListener(new BindEmailClickListener(this));
        rebindMobileView.setOnClickListener(new RebindMobileClickListener(this));
        rebindEmailView.setOnClickListener(new RebindEmailClickListener(this));
        unbindMobileView.setOnClickListener(new UnbindMobileClickListener(this));
        unbindEmailView.setOnClickListener(new UnbindEmailClickListener(this));
        logoutButton.setOnClickListener(new HomeActionClickListener(this));
    }

    /**
     * Reads displayname, bduss and uid from the session by key and dereferences getSession(), so
     * it must only run while logged in, as the isLogin check in onResume ensures. A social account
     * whose type is null leaves the type label as it was. A non-social account gets a fixed label.
     * The visibility block below mirrors showLoggedOutState, so a new row needs a line in both
     * methods.
     */
    final void showLoggedInState() {
        displayName = SapiAccountManager.getInstance().getSession("displayname");
        bduss = SapiAccountManager.getInstance().getSession("bduss");
        uid = SapiAccountManager.getInstance().getSession("uid");

        accountInfoLayout.setVisibility(View.VISIBLE);
        logoutButton.setVisibility(View.VISIBLE);
        displayNameText.setText(displayName);
        bdussText.setText(bduss);
        ptokenText.setText(ptoken);
        stokenText.setText(stoken);
        uidText.setText(uid);

        if (SapiAccountManager.getInstance().getSession().isSocialAccount()) {
            SocialType socialType = SapiAccountManager.getInstance().getSession().getSocialType();
            if (socialType != null) {
                socialTypeText.setText(socialType.getName());
            }
        } else {
            socialTypeText.setText("百度帐号");
        }

        basicHeader.setVisibility(View.GONE);
        socialHeader.setVisibility(View.GONE);
        securityCenterHeader.setVisibility(View.VISIBLE);

        normalLoginView.setVisibility(View.GONE);
        smsLoginView.setVisibility(View.GONE);
        normalRegView.setVisibility(View.GONE);
        fastRegView.setVisibility(View.GONE);
        quickUserRegView.setVisibility(View.GONE);
        reloginView.setVisibility(View.VISIBLE);
        qrPcLoginView.setVisibility(View.VISIBLE);
        qrAppLoginView.setVisibility(View.GONE);
        fillUProfileView.setVisibility(View.VISIBLE);
        deviceLoginView.setVisibility(View.GONE);
        voiceLoginNewView.setVisibility(View.VISIBLE);
        voiceLoginView.setVisibility(View.VISIBLE);
        incompleteUserVoiceLoginView.setVisibility(View.VISIBLE);
        qqLoginView.setVisibility(View.GONE);
        txWeiboLoginView.setVisibility(View.GONE);
        sinaWeiboLoginView.setVisibility(View.GONE);
        renrenLoginView.setVisibility(View.GONE);
        sinaWeiboSsoLoginView.setVisibility(View.GONE);
        weixinSsoLoginView.setVisibility(View.GONE);
        accountManagerView.setVisibility(View.VISIBLE);
        oauthView.setVisibility(View.GONE);
        userProfileView.setVisibility(View.VISIBLE);
        modifyPasswordView.setVisibility(View.VISIBLE);
        operationRecordView.setVisibility(View.VISIBLE);
        bindMobileView.setVisibility(View.VISIBLE);
        bindEmailView.setVisibility(View.VISIBLE);
        rebindMobileView.setVisibility(View.VISIBLE);
        rebindEmailView.setVisibility(View.VISIBLE);
        unbindMobileView.setVisibility(View.VISIBLE);
        unbindEmailView.setVisibility(View.VISIBLE);
    }

    /**
     * Empties every account text view and reverses the logged-in visibility. The three voice rows
     * and the account-manager row are visible in both states, while the OAuth and device-login
     * rows are hidden in both.
     */
    private void showLoggedOutState() {
        accountInfoLayout.setVisibility(View.GONE);
        logoutButton.setVisibility(View.GONE);
        displayNameText.setText("");
        bdussText.setText("");
        ptokenText.setText("");
        stokenText.setText("");
        uidText.setText("");
        socialTypeText.setText("");

        basicHeader.setVisibility(View.VISIBLE);
        socialHeader.setVisibility(View.VISIBLE);
        securityCenterHeader.setVisibility(View.GONE);

        normalLoginView.setVisibility(View.VISIBLE);
        smsLoginView.setVisibility(View.VISIBLE);
        normalRegView.setVisibility(View.VISIBLE);
        fastRegView.setVisibility(View.VISIBLE);
        quickUserRegView.setVisibility(View.VISIBLE);
        reloginView.setVisibility(View.GONE);
        qrPcLoginView.setVisibility(View.GONE);
        qrAppLoginView.setVisibility(View.VISIBLE);
        fillUProfileView.setVisibility(View.GONE);
        deviceLoginView.setVisibility(View.GONE);
        voiceLoginNewView.setVisibility(View.VISIBLE);
        voiceLoginView.setVisibility(View.VISIBLE);
        incompleteUserVoiceLoginView.setVisibility(View.VISIBLE);
        qqLoginView.setVisibility(View.VISIBLE);
        txWeiboLoginView.setVisibility(View.VISIBLE);
        sinaWeiboLoginView.setVisibility(View.VISIBLE);
        renrenLoginView.setVisibility(View.VISIBLE);
        sinaWeiboSsoLoginView.setVisibility(View.VISIBLE);
        weixinSsoLoginView.setVisibility(View.VISIBLE);
        accountManagerView.setVisibility(View.VISIBLE);
        oauthView.setVisibility(View.GONE);
        userProfileView.setVisibility(View.GONE);
        modifyPasswordView.setVisibility(View.GONE);
        operationRecordView.setVisibility(View.GONE);
        bindMobileView.setVisibility(View.GONE);
        bindEmailView.setVisibility(View.GONE);
        rebindMobileView.setVisibility(View.GONE);
        rebindEmailView.setVisibility(View.GONE);
        unbindMobileView.setVisibility(View.GONE);
        unbindEmailView.setVisibility(View.GONE);
    }

    /**
     * The device id decides the route. Without a stored entry, VoiceGuideActivity opens for result
     * 1002 with the device id as EXTRA_CUID. Once that returns RESULT_OK, onActivityResult stores
     * the id, so the next call goes straight to VoiceCheckActivity with user type 1 and the stored
     * uid, which is that same device id.
     */
    final void openVoiceCheck() {
        String cuid = DeviceId.getDeviceID(this);
        if (voiceUidMap.containsKey(cuid)) {
            Intent intent = new Intent(HomeActivity.this, VoiceCheckActivity.class);
            intent.putExtra("EXTRA_USER_TYPE", 1);
            intent.putExtra("EXTRA_UID", voiceUidMap.get(cuid));
            startActivity(intent);
        } else {
            Intent intent = new Intent(HomeActivity.this, VoiceGuideActivity.class);
            intent.putExtra("EXTRA_ACTION_TYPE", 1);
            intent.putExtra("EXTRA_CUID", cuid);
            startActivityForResult(intent, 1002);
        }
    }

    /**
     * Builds the request from the current session's bduss and the password in its stored relogin
     * credentials. Both the session and the credentials are dereferenced, so a logged-in session
     * that holds relogin credentials is required; ReloginCallback handles the reply.
     */
    final void relogin() {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        ReloginDTO reloginDTO = new ReloginDTO();
        reloginDTO.bduss = session.bduss;
        reloginDTO.password = session.getReloginCredentials().password;
        SapiAccountManager.getInstance().getAccountService().relogin(new ReloginCallback(this), reloginDTO);
    }

    /**
     * Sends the session's bduss, so a session is required; BindAccountCallback receives the
     * result.
     */
    final void fillUserProfile() {
        SapiAccountManager.getInstance().getAccountService()
                .fillUserProfile(new BindAccountCallback(this), SapiAccountManager.getInstance().getSession().bduss);
    }

    /**
     * Opens FillUProfileActivity with the session's bduss and the simplified flag set to true.
     */
    final void openFillUserProfile() {
        Intent intent = new Intent(this, FillUProfileActivity.class);
        intent.putExtra("EXTRA_BDUSS", SapiAccountManager.getInstance().getSession().bduss);
        intent.putExtra("EXTRA_SIMPLIFIED", true);
        startActivity(intent);
    }

    /**
     * The progress dialog is shown before the request. deviceLogin returns false when the request
     * cannot start, and then the dialog is closed and a toast is shown. When it does start, the
     * dialog stays until dismissLoginProgress is called.
     */
    final void deviceLogin() {
        loginProgressDialog = ProgressDialog.show(this, null, "登录中...", true);
        boolean start = SapiAccountManager.getInstance().getAccountService().deviceLogin(
                new SocialLoginCallback(this));
        if (!start) {
            dismissLoginProgress();
            Toast.makeText(this, "登录失败，请使用其他登录方式", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the bduss read by key from the session; OAuthCallback handles the reply.
     */
    final void oauthLogin() {
        String bduss = SapiAccountManager.getInstance().getSession("bduss");
        SapiAccountManager.getInstance().getAccountService().oauth(new OAuthCallback(this), bduss);
    }

    final void dismissLoginProgress() {
        // Null covers the case where no device login has started yet. The isShowing check makes
        // repeated calls do nothing. The isFinishing check skips dismissing while the activity is
        // closing.
        if (loginProgressDialog != null && loginProgressDialog.isShowing() && !isFinishing()) {
            loginProgressDialog.dismiss();
        }
    }

    @Override
    protected void initViews() {
        // The base setup runs first, then the title, then the account views and the entry rows;
        // the last two must finish before onResume.
        super.initViews();

        setupTitle();
        bindAccountViews();
        initEntryViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                String text = data.getStringExtra("result_text");
                // 判断是否是二维码登录格式的字符串
                if (SapiUtils.isQrLoginSchema(text)) {
                    // 1. 从schema中获取qrLoginData
                    Map<String, String> params = SapiUtils.parseQrLoginSchema(text);
                    // 扫描二维码PC登录
                    String loginType = params.get("lp");
                    if ("pc".equals(loginType)) { // lp=pc为PC端扫码登录
                        // 2. 开始二维码登录逻辑
                        loginByPcQr(params, QrLoginAction.NOTICE);
                    }
                    // 扫描二维码APP登录
                    if ("app".equals(loginType)) { // lp=app为APP端扫码登录
                        // 2. 开始二维码登录逻辑
                        loginByAppQr(params);
                    }
                } else {
                    Toast.makeText(HomeActivity.this, "抱歉，您扫描的二维码有误，请重新扫描", Toast.LENGTH_SHORT).show();
                }
            }
            // Result from the voice guide started in openVoiceCheck; the voice print was set up
            // under this device's id, which is stored as the uid to check for this device.
            if (requestCode == 1002) {
                voiceUidMap.put(DeviceId.getDeviceID(this), DeviceId.getDeviceID(this));
            }
        }
    }

    /**
     * Request codes here must match those passed to the request methods: 0 camera, 1 to 3 voice, 4
     * receive SMS for SMS login, 5 and 6 fast registration, 7 receive SMS for login. Only
     * grantResults[0] is read, matching requests of a single permission each.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty arrays and counts as a refusal.
        boolean granted = grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // Codes outside those handled below are ignored. On refusal each code shows its own toast
        // and opens nothing; codes 5 and 6 both open FastRegActivity when granted but show
        // different refusal messages.
        if (requestCode == 0) {
            if (granted) {
                startActivityForResult(new Intent(this, CaptureActivity.class), 1001);
            } else {
                Toast.makeText(toastContext, R.string.sapi_permission_camera_permission_refuse, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 1) {
            if (granted) {
                startActivity(new Intent(this, VoiceCheckActivity.class));
            } else {
                Toast.makeText(toastContext, R.string.sapi_permission_voice_permission_refuse, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 2) {
            if (granted) {
                startActivity(new Intent(this, VoiceCheckNewActivity.class));
            } else {
                Toast.makeText(toastContext, R.string.sapi_permission_voice_permission_refuse, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 3) {
            if (granted) {
                openVoiceCheck();
            } else {
                Toast.makeText(toastContext, R.string.sapi_permission_voice_permission_refuse, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 4) {
            if (granted) {
                startActivity(new Intent(this, SmsLoginActivity.class));
            } else {
                Toast.makeText(toastContext, R.string.sapi_permission_sms_receive_sms_permission_refuse, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 7) {
            if (granted) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                Toast.makeText(toastContext, R.string.sapi_permission_sms_receive_sms_permission_refuse, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 6) {
            if (granted) {
                startActivity(new Intent(this, FastRegActivity.class));
            } else {
                Toast.makeText(toastContext, R.string.sapi_permission_phone_state_permission_refuse, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 5) {
            if (granted) {
                startActivity(new Intent(this, FastRegActivity.class));
            } else {
                Toast.makeText(toastContext, R.string.sapi_permission_send_sms_permission_refuse, Toast.LENGTH_LONG).show();
            }
        }
    }
}
