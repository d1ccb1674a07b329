/*
 * Presents the login choices and turns each button tap into a login flow. onClick dispatches by
 * view id. Flows that need a runtime permission check it on API 23 and above; when it is missing
 * they ask for it under a request code that onRequestPermissionsResult maps back to the same flow,
 * sometimes after an explanation dialog. A QR scan returns through onActivityResult with code
 * 1001, where the parsed schema picks PC or app QR login. Third-party choices come back from a
 * list dialog through ThirdPartyItemClickListener into startSocialLogin.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.activity.HuaweiSSOLoginActivity;
import com.baidu.acctbgbedu.widget.sapi.activity.LoginActivity;
import com.baidu.acctbgbedu.widget.sapi.activity.QQSSOLoginActivity;
import com.baidu.acctbgbedu.widget.sapi.activity.SinaSSOLoginActivity;
import com.baidu.acctbgbedu.widget.sapi.activity.SmsLoginActivity;
import com.baidu.acctbgbedu.widget.sapi.activity.SocialLoginActivity;
import com.baidu.acctbgbedu.widget.sapi.activity.VoiceCheckNewActivity;
import com.baidu.acctbgbedu.widget.sapi.activity.XiaomiSSOLoginActivity;
import com.baidu.acctbgbedu.widget.sapi.view.ActionItemView;
import com.baidu.acctbgbedu.widget.sapi.view.ListDialog;
import com.baidu.acctbgbedu.widget.sapi.view.ListDialogItem;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;
import com.baidu.acctbgbedu.widget.sapi.zxing.activity.CaptureActivity;
import com.baidu.acctbgbedu.wxapi.WXEntryActivity;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.dto.IqiyiLoginDTO;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.sapi2.utils.enums.QrLoginAction;
import com.baidu.sapi2.utils.enums.SocialType;

import java.util.Map;

public class LoginFragment extends BaseLoginFragment implements View.OnClickListener {
    /**
     * Action rows looked up in onCreateView; each one gets this fragment as its click listener.
     */
    private ActionItemView loginButton;
    private ActionItemView smsLoginButton;
    private ActionItemView thirdPartyLoginButton;
    private ActionItemView qrLoginButton;
    private ActionItemView voiceLoginButton;
    private ActionItemView faceLoginButton;
    /**
     * Package-private so other classes of this package can set it; dismissProgressDialog closes
     * whatever it holds and ignores a null value.
     */
    ProgressDialog progressDialog;

    /**
     * Asks for CAMERA under request code 0. When the system says a rationale should be shown, an
     * explanation dialog appears first and its buttons decide what follows; otherwise the system
     * prompt is shown at once.
     */
    @TargetApi(23)
    private void requestCameraPermission(Context context) {
        if (getActivity().shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
            SapiAlertDialog sapiAlertDialog = new SapiAlertDialog(context);
            sapiAlertDialog.setMessage(getString(R.string.sapi_permission_camera_get_camera_permission_msg));
            sapiAlertDialog.setPositiveButton(getString(R.string.sapi_permission_ok), new CameraPermissionGrantListener(this, sapiAlertDialog));
            sapiAlertDialog.setNegativeButton(getString(R.string.sapi_permission_cancel), new CameraRationaleDismissListener(this, sapiAlertDialog));
            sapiAlertDialog.show();
        } else {
            getActivity().requestPermissions(new String[]{"android.permission.CAMERA"}, 0);
        }
    }

    /**
     * Same pattern for RECEIVE_SMS. The caller's request code is passed on to the grant listener
     * or the direct request, so onRequestPermissionsResult can tell SMS login (2) from account
     * login (3).
     */
    @TargetApi(23)
    private void requestSmsPermission(Context context, int requestCode) {
        if (getActivity().shouldShowRequestPermissionRationale("android.permission.RECEIVE_SMS")) {
            SapiAlertDialog sapiAlertDialog = new SapiAlertDialog(context);
            sapiAlertDialog.setMessage(getString(R.string.sapi_permission_sms_get_receive_sms_permission_msg));
            sapiAlertDialog.setPositiveButton(getString(R.string.sapi_permission_ok), new SmsPermissionGrantListener(this, sapiAlertDialog, requestCode));
            sapiAlertDialog.setNegativeButton(getString(R.string.sapi_permission_cancel), new SmsPermissionDialogListener(this, sapiAlertDialog));
            sapiAlertDialog.show();
            // Returning here keeps the direct request below from also being made while the dialog
            // is up.
            return;
        }
        getActivity().requestPermissions(new String[]{"android.permission.RECEIVE_SMS"}, requestCode);
    }

    // Lets the other classes of this package reach the private social login dispatch.
    static void dispatchSocialLogin(LoginFragment loginFragment, SocialType socialType) {
        loginFragment.startSocialLogin(socialType);
    }

    // Lets the other classes of this package reach the private PC QR login.
    static void dispatchPcQrLogin(LoginFragment loginFragment, Map<String, String> map, QrLoginAction qrLoginAction) {
        loginFragment.loginByPcQr(map, qrLoginAction);
    }

    /**
     * Maps a SocialType to a login route. WEIXIN opens WXEntryActivity with extra_load_weixin set.
     * SINA_WEIBO_SSO, HUAWEI, QQ and XIAOMI each open their own activity. IQIYI calls the account
     * service directly, and any other type goes to SocialLoginActivity with the type in the
     * social_type extra.
     */
    private void startSocialLogin(SocialType socialType) {
        Intent intent;
        if (socialType == SocialType.WEIXIN) {
            intent = new Intent(getActivity(), WXEntryActivity.class);
            intent.putExtra("extra_load_weixin", true);
            startActivity(intent);
        } else if (socialType == SocialType.SINA_WEIBO_SSO) {
            startActivity(new Intent(getActivity(), SinaSSOLoginActivity.class));
        } else if (socialType == SocialType.HUAWEI) {
            startActivity(new Intent(getActivity(), HuaweiSSOLoginActivity.class));
        } else if (socialType == SocialType.QQ) {
            startActivity(new Intent(getActivity(), QQSSOLoginActivity.class));
        } else if (socialType == SocialType.IQIYI) {
            loginWithIqiyi();
        } else if (socialType == SocialType.XIAOMI) {
            startActivity(new Intent(getActivity(), XiaomiSSOLoginActivity.class));
        } else {
            // For example, the dialog's SINA_WEIBO entry is not SINA_WEIBO_SSO, so it ends up
            // here, and so does WANDA_FEIFAN.
            intent = new Intent(getActivity(), SocialLoginActivity.class);
            intent.putExtra("social_type", socialType);
            startActivity(intent);
        }
    }

    /**
     * App QR login passes only the schema's sign value and the LOGIN action name, and does not
     * check for a session first.
     */
    private void loginByAppQr(Map<String, String> map) {
        SapiAccountManager.getInstance().getAccountService().qrAppLogin(new QrAppLoginHandler(this), map.get("sign"), QrLoginAction.LOGIN.getName());
    }

    /**
     * PC QR login needs a signed-in account. Without a session it shows a long toast and sends
     * nothing. Otherwise it sends the sign, the action name and the session's bduss, and gives the
     * handler the action, the parsed map and the session.
     */
    private void loginByPcQr(Map<String, String> map, QrLoginAction qrLoginAction) {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (session == null) {
            Toast.makeText(getActivity(), "没有登录", Toast.LENGTH_LONG).show();
        } else {
            SapiAccountManager.getInstance().getAccountService().qrPcLogin(new QrPcLoginHandler(this, qrLoginAction, map, session), map.get("sign"), qrLoginAction.getName(), session.bduss);
        }
    }

    /**
     * RECORD_AUDIO version of the same flow; its cancel button only closes the dialog through
     * CancelPermissionClickListener.
     */
    @TargetApi(23)
    private void requestVoicePermission(Context context, int requestCode) {
        if (getActivity().shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
            SapiAlertDialog sapiAlertDialog = new SapiAlertDialog(context);
            sapiAlertDialog.setMessage(getString(R.string.sapi_permission_voice_get_record_voice_permission_msg));
            sapiAlertDialog.setPositiveButton(getString(R.string.sapi_permission_ok), new RecordAudioPermissionGrantListener(this, sapiAlertDialog, requestCode));
            sapiAlertDialog.setNegativeButton(getString(R.string.sapi_permission_cancel), new CancelPermissionClickListener(this, sapiAlertDialog));
            sapiAlertDialog.show();
            return;
        }
        getActivity().requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, requestCode);
    }

    /**
     * Opens LoginActivity at once when the device is below API 23 or RECEIVE_SMS is already
     * granted; otherwise the permission is asked for first.
     */
    private void startAccountLogin() {
        // Request code 3 keeps the result apart from startSmsLogin's 2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getActivity().checkSelfPermission("android.permission.RECEIVE_SMS") == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            requestSmsPermission(getActivity(), 3);
        }
    }

    /**
     * Same check as startAccountLogin, but it leads to SmsLoginActivity under request code 2.
     */
    private void startSmsLogin() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getActivity().checkSelfPermission("android.permission.RECEIVE_SMS") == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(getActivity(), SmsLoginActivity.class));
        } else {
            requestSmsPermission(getActivity(), 2);
        }
    }

    /**
     * Builds the social choice list. One listener serves all seven items, and each item's tag
     * carries the SocialType that the listener hands to startSocialLogin.
     */
    private void showThirdPartyLoginDialog() {
        ListDialog listDialog = new ListDialog(getActivity());
        ThirdPartyItemClickListener itemClickListener = new ThirdPartyItemClickListener(this, listDialog);
        listDialog.addItem(new ListDialogItem("QQ登录", itemClickListener, SocialType.QQ));
        listDialog.addItem(new ListDialogItem("微信SSO登录", itemClickListener, SocialType.WEIXIN));
        listDialog.addItem(new ListDialogItem("新浪微博登录", itemClickListener, SocialType.SINA_WEIBO));
        listDialog.addItem(new ListDialogItem("华为SSO登录", itemClickListener, SocialType.HUAWEI));
        listDialog.addItem(new ListDialogItem("万达飞凡登录", itemClickListener, SocialType.WANDA_FEIFAN));
        listDialog.addItem(new ListDialogItem("爱奇艺帐号打通", itemClickListener, SocialType.IQIYI));
        listDialog.addItem(new ListDialogItem("小米SSO登录", itemClickListener, SocialType.XIAOMI));
        listDialog.show();
    }

    /**
     * Sends an IqiyiLoginDTO filled with fixed field values to iqiyiSSOLogin; IqiyiLoginHandler
     * receives the result.
     */
    private void loginWithIqiyi() {
        IqiyiLoginDTO iqiyiLoginDTO = new IqiyiLoginDTO();
        iqiyiLoginDTO.accessToken = "YOUR_IQIYI_ACCESS_TOKEN";
        iqiyiLoginDTO.openID = "YOUR_IQIYI_OPEN_ID";
        iqiyiLoginDTO.phoneNum = "nYQnWGTt7laVjHzMSo7GimMW8rys1xbGSyPYZG/K5LUYMMtXAe2vJNFFHtpjHT9KlqzQk3xSa6eyPqAKnPfftvuukR+hqpU4aImax7zTESfw8GJO98th9iJ2cs8kqqhfZ2KtbtcCv+lTxlXKKb3FOSoyxNYYHsSIsw/oPEL4T5w=";
        SapiAccountManager.getInstance().getAccountService().iqiyiSSOLogin(new IqiyiLoginHandler(this), iqiyiLoginDTO);
    }

    /**
     * Starts the scanner for a result under 1001 when the camera may be used. Otherwise the camera
     * permission flow takes over, and on grant onRequestPermissionsResult starts the same scan.
     */
    private void startQrScan() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getActivity().checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 1001);
        } else {
            requestCameraPermission(getActivity());
        }
    }

    /**
     * Opens VoiceCheckNewActivity directly, or after RECORD_AUDIO is granted under request code 1.
     */
    private void startVoiceCheck() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getActivity().checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(getActivity(), VoiceCheckNewActivity.class));
        } else {
            requestVoicePermission(getActivity(), 1);
        }
    }

    /**
     * Closes the shared progress dialog only when it exists, is showing, the fragment is attached
     * and its activity is not finishing. isAdded is tested before getActivity, so the activity is
     * read only while the fragment is attached.
     */
    final void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing() && isAdded() && !getActivity().isFinishing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            // A cancelled scan does nothing.
            if (resultCode == Activity.RESULT_OK) {
                String scanResult = data.getStringExtra("result_text");
                // Anything that is not a QR login schema gets a toast and stops here, before
                // parsing.
                if (!SapiUtils.isQrLoginSchema(scanResult)) {
                    Toast.makeText(getActivity(), "抱歉，您扫描的二维码有误，请重新扫描", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> qrParams = SapiUtils.parseQrLoginSchema(scanResult);
                // The lp parameter picks the flow: "pc" confirms a PC login with the NOTICE
                // action, "app" runs app QR login, and any other value or a missing one does
                // nothing.
                String loginPlatform = qrParams.get("lp");
                if ("pc".equals(loginPlatform)) {
                    loginByPcQr(qrParams, QrLoginAction.NOTICE);
                }
                // These are two separate ifs, but lp holds a single value, so at most one flow
                // runs.
                if ("app".equals(loginPlatform)) {
                    loginByAppQr(qrParams);
                }
            }
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            Toast.makeText(getActivity(), "爱奇艺帐号打通成功", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Each listed id starts its flow; an id without a case falls to default and does nothing.
        switch (view.getId()) {
            case R.id.sapi_main_action_login:
                startAccountLogin();
                return;
            case R.id.sapi_main_action_voice_login:
                startVoiceCheck();
                return;
            case R.id.sapi_main_action_qr_login:
                startQrScan();
                return;
            case R.id.sapi_main_action_sms_login:
                startSmsLogin();
                return;
            case R.id.sapi_main_action_third_party_login:
                showThirdPartyLoginDialog();
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.layout_fragment_login, container, false);
        this.loginButton = (ActionItemView) rootView.findViewById(R.id.sapi_main_action_login);
        this.smsLoginButton = (ActionItemView) rootView.findViewById(R.id.sapi_main_action_sms_login);
        this.thirdPartyLoginButton = (ActionItemView) rootView.findViewById(R.id.sapi_main_action_third_party_login);
        this.qrLoginButton = (ActionItemView) rootView.findViewById(R.id.sapi_main_action_qr_login);
        this.voiceLoginButton = (ActionItemView) rootView.findViewById(R.id.sapi_main_action_voice_login);
        this.faceLoginButton = (ActionItemView) rootView.findViewById(R.id.sapi_main_action_face_login);
        this.loginButton.setOnClickListener(this);
        this.smsLoginButton.setOnClickListener(this);
        this.thirdPartyLoginButton.setOnClickListener(this);
        this.qrLoginButton.setOnClickListener(this);
        this.voiceLoginButton.setOnClickListener(this);
        this.faceLoginButton.setOnClickListener(this);
        return rootView;
    }

    // Request codes: 0 camera, 1 record audio, 2 receive SMS for SMS login, 3 for login.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is read. An interrupted request delivers
        // empty arrays and counts as a refusal.
        boolean granted = grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // Camera (0) and voice (1) go on only when granted; otherwise they show a long refusal
        // toast.
        if (requestCode == 0) {
            if (granted) {
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 1001);
            } else {
                Toast.makeText(getActivity(), R.string.sapi_permission_camera_permission_refuse, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 1) {
            if (granted) {
                startActivity(new Intent(getActivity(), VoiceCheckNewActivity.class));
            } else {
                Toast.makeText(getActivity(), R.string.sapi_permission_voice_permission_refuse, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 2) {
            // SMS codes 2 and 3 go on either way: a refusal only adds a toast before the login
            // activity opens.
            if (!granted) {
                Toast.makeText(getActivity(), R.string.sapi_permission_sms_receive_sms_permission_refuse, Toast.LENGTH_LONG).show();
            }
            startActivity(new Intent(getActivity(), SmsLoginActivity.class));
        } else if (requestCode == 3) {
            if (!granted) {
                Toast.makeText(getActivity(), R.string.sapi_permission_sms_receive_sms_permission_refuse, Toast.LENGTH_LONG).show();
            }
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
}
