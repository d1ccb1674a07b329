/*
 * Checks a user's identity before voice password use. Logged-in users, and those started with
 * userType 1, see the confirmed-account view; anyone else types an account first. The finish
 * button either starts noise detection (userType 1) or submits a voice check through the account
 * service, with results reported to one shared callback. handler runs on the main looper: message
 * 1001 carries an Integer action, where 0 opens VoiceLoginActivity with uid and closes this
 * screen, and 1 shows the noisy-environment dialog. onActivityResult handles two request codes:
 * 1001 marks the user as logged in and resubmits, and 1002 opens VoiceGuideActivity with the
 * returned auth sid.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.TitleActivity;
import com.baidu.acctbgbedu.widget.sapi.view.LoadingDialog;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.VoiceCheckCallback;
import com.baidu.sapi2.dto.VoiceCheckDTO;
import com.baidu.sapi2.dto.VoiceCheckDTO.AccountType;
import com.baidu.sapi2.result.VoiceCheckResult;
import com.baidu.speech.speakerrecognition.publicutility.NoiseDetector;

/**
 * 声纹密码：身份校验
 */
public class VoiceCheckActivity extends TitleActivity implements Handler.Callback, TextWatcher
{
    private AutoCompleteTextView accountInput;

    private View clearButton;

    private View finishButton;

    /**
     * Read from EXTRA_UID in the launching intent and may be null; passed on as EXTRA_UID when
     * action 0 opens VoiceLoginActivity.
     */
    String uid;

    /**
     * Set from isLogin in onCreate and set to true after request 1001 succeeds. It decides both
     * which view initViews shows and which request submitVoiceCheck sends.
     */
    boolean isLoggedIn;

    /**
     * Bound to the main looper with this activity as its callback, so its messages are handled in
     * handleMessage on the UI thread.
     */
    Handler handler;

    private LoadingDialog loadingDialog;

    /**
     * Kept so onDestroy can cancel a detection that is still running.
     */
    private NoiseDetector noiseDetector;

    /**
     * Last request built for a user who is not logged in; package-private so other classes in this
     * package can reach it.
     */
    VoiceCheckDTO dto;

    /**
     * From EXTRA_USER_TYPE, default 0. The value 1 hides the current-account row and makes the
     * finish button start noise detection instead of submitting.
     */
    private int userType;

    void requestVoiceCheck(VoiceCheckDTO dto) {
        // Uses the shared callback field, so every check reports to the same
        // VoiceCheckResultCallback.
        SapiAccountManager.getInstance().getAccountService().voiceCheck(callback, dto);
    }

    /**
     * Field initializers run at construction, so this is set before any method can use it, even
     * though it is declared below requestVoiceCheck.
     */
    private VoiceCheckCallback callback = new VoiceCheckResultCallback(this);

    void showCheckResult(VoiceCheckResult result) {
        if (!isFinishing()) {
            SapiAlertDialog dialog = new SapiAlertDialog(this);
            // Not cancelable, so the user has to pick a button; the positive listener receives the
            // result to act on.
            dialog.setCancelable(false);
            dialog.setPage(2);
            dialog.setMessage(getString(R.string.sapi_voice_pwd_check_guide_dialog_msg_text));
            dialog.setNegativeButton(getString(R.string.sapi_voice_pwd_check_guide_dialog_negative_btn_text),
                    new VoiceCheckCloseListener(this, dialog));
            dialog.setPositiveButton(getString(R.string.sapi_voice_pwd_check_guide_dialog_positive_btn_text),
                    new VoiceCheckResultClickListener(this, dialog, result));
            dialog.show();
        }
    }

    /**
     * Starts true and is cleared only when request 1001 returns RESULT_OK.
     */
    boolean needsVerify = true;

    /**
     * Any loading dialog is hidden first, because both outcomes end the wait. Example: obj 0
     * starts VoiceLoginActivity with uid and finishes this screen, obj 1 shows the noisy dialog,
     * and any other value only hides the loading dialog.
     */
    private void handleCheckAction(int action) {
        hideLoading();
        switch (action) {
            case 0:
                Intent startVoiceLoginIntent = new Intent(VoiceCheckActivity.this, VoiceLoginActivity.class);
                startVoiceLoginIntent.putExtra("EXTRA_UID", uid);
                startActivity(startVoiceLoginIntent);
                finish();
                break;
            case 1:
                showNoisyDialog();
                break;
        }
    }

    final void showLoading() {
        if (!isFinishing()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
    }

    final void hideLoading() {
        // showLoading and showNoiseDetecting both write loadingDialog, so this dismisses whichever
        // was shown last.
        if (loadingDialog != null && !isFinishing() && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void submitVoiceCheck() {
        // 登陆用户
        if (isLoggedIn) {
            SapiAccountManager.getInstance().getAccountService()
                    .voiceCheck(callback, SapiAccountManager.getInstance().getSession("bduss"));
            return;
        } else {
            // 需要发送的参数对象
            dto = new VoiceCheckDTO();
            // Appending "" turns the Editable into a String; a null text becomes an empty account.
            dto.account = (accountInput.getText() != null ? accountInput.getText() + "" : "");
            // 非登陆用户
            dto.accountType = AccountType.MERGE;
            requestVoiceCheck(dto);
        }
    }

    final void showConfirmAccountDialog() {
        if (!isFinishing()) {
            SapiAlertDialog dialog = new SapiAlertDialog(this);
            dialog.setCancelable(false);
            dialog.setPage(2);
            dialog.setMessage(getString(R.string.sapi_voice_pwd_check_confirm_account_dialog_msg_text));
            dialog.setNegativeButton(getString(R.string.sapi_voice_pwd_check_confirm_account_dialog_negative_btn_text),
                    new VoiceCheckUsernameListener(this, dialog)
            );
            dialog.setPositiveButton(getString(R.string.sapi_voice_pwd_check_confirm_account_dialog_positive_btn_text),
                    new VoiceCheckPhoneListener(this, dialog)
            );
            dialog.show();
        }
    }

    final void startNoiseDetection() {
        // 开始噪音检测
        showNoiseDetecting();
        // A new detector is created on each call and replaces the field, so onDestroy cancels only
        // the latest one.
        noiseDetector = new NoiseDetector();
        noiseDetector.setNoiseDetectorListener(new VoiceCheckNoiseListener(this));
        noiseDetector.performNoiseDetection();
    }

    // 检测时弹窗
    private void showNoiseDetecting() {
        if (!isFinishing()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage(R.string.sapi_voice_pwd_guide_noise_detecting_text);
            loadingDialog.show();
        }
    }

    // 检测到环境嘈杂时弹窗
    private void showNoisyDialog() {
        if (!isFinishing()) {
            SapiAlertDialog dialog = new SapiAlertDialog(this);
            dialog.setCancelable(false);
            dialog.setPage(2);
            dialog.setNegativeButton("其他登录方式",
                    new VoiceCheckCancelListener(this, dialog)
            );
            dialog.setPositiveButton("继续",
                    new VoiceCheckLoginListener(this, dialog)
            );
            dialog.setMessage(getString(R.string.sapi_voice_pwd_check_detect_noisy_msg_text));
            dialog.show();
        }
    }


    @Override
    protected void initViews() {
        super.initViews();
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_voice_pwd_check_title_text);
        ViewSwitcher viewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
        accountInput = (AutoCompleteTextView) findViewById(R.id.account);
        // This activity is both the text watcher and the click listener, so afterTextChanged and
        // onClick below handle the input and both buttons.
        accountInput.addTextChangedListener(this);
        clearButton = findViewById(R.id.clear_account);
        clearButton.setOnClickListener(this);

        TextView accountNameText = (TextView) findViewById(R.id.account_name);
        finishButton = findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(this);

        // Child 1 is the confirmed-account view, used when logged in or when userType is 1. For
        // userType 1 the current-account row is hidden; otherwise it shows the session display
        // name. Child 0 is the input view, where finish stays disabled until text is typed.
        if (isLoggedIn || userType == 1) {
            viewSwitcher.setDisplayedChild(1);
            if (userType == 1) {
                findViewById(R.id.layout_current_account).setVisibility(View.GONE);
            } else {
                accountNameText.setText(SapiAccountManager.getInstance().getSession("displayname"));
            }
            finishButton.setEnabled(true);
        } else {
            viewSwitcher.setDisplayedChild(0);
            finishButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Finish is enabled only while the input is non-empty: typing "a" enables it, and clearing
        // back to "" disables it again.
        if (editable == null || TextUtils.isEmpty(editable.toString())) {
            clearButton.setVisibility(View.GONE);
            finishButton.setEnabled(false);
        }
        else {
            clearButton.setVisibility(View.VISIBLE);
            finishButton.setEnabled(true);
        }
    }

    @Override
    protected void handleBack() {
        super.handleBack();
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public boolean handleMessage(Message message) {
        // Only what 1001 is handled. Returning false lets the Handler's own handleMessage run as
        // well.
        switch (message.what) {
            case 1001:
                // obj has to be an Integer, or this cast throws.
                handleCheckAction((Integer) message.obj);
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // After request 1001 succeeds the user is treated as logged in, and the check is sent
        // again using the session bduss.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            isLoggedIn = true;
            needsVerify = false;
            submitVoiceCheck();
        }
        // For request 1002, EXTRA_AUTH_SID is copied from the returned intent to
        // VoiceGuideActivity and this screen closes; the returned intent is dereferenced, so it
        // has to be non-null.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            Intent startGuideIntent = new Intent(VoiceCheckActivity.this, VoiceGuideActivity.class);
            startGuideIntent.putExtra("EXTRA_AUTH_SID", intent.getStringExtra("EXTRA_AUTH_SID"));
            startActivity(startGuideIntent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.clear_account:
                accountInput.setText(null);
                break;
            case R.id.btn_finish:
                // userType 1 runs noise detection first; every other type submits the check
                // directly.
                if (userType == 1) {
                    startNoiseDetection();
                } else {
                    submitVoiceCheck();
                }
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_voice_pwd_check);
        // Created before initViews and before any request is sent, so it exists by the time
        // results are posted.
        handler = new Handler(getMainLooper(), this);
        isLoggedIn = SapiAccountManager.getInstance().isLogin();

        // 获取参数
        userType = getIntent().getIntExtra("EXTRA_USER_TYPE", 0);
        this.uid = getIntent().getStringExtra("EXTRA_UID");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a detection that may still be running so it does not outlive the activity.
        if (noiseDetector != null) {
            noiseDetector.cancel();
        }
        hideLoading();
    }

}
