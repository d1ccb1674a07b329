/*
 * Runs the voice-password check screen. It gets an account, either from the logged-in session or
 * from the typed field, and obtains the record-audio permission. It then starts voice verification
 * through the account service or, for user type 1, runs noise detection first. Every path that
 * ends with the permission granted reaches the same userType split: the permission may already be
 * held, be granted automatically before Android 6.0, or come back in onRequestPermissionsResult.
 * Messages with what 1001 on the main-thread handler carry an Integer that dispatchNextStep turns
 * into VoiceLoginNewActivity or a noisy-environment dialog. onActivityResult reacts to request
 * codes 1001 to 1003 by resuming verification or by passing the auth sid on to a setup screen.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.TitleActivity;
import com.baidu.acctbgbedu.widget.sapi.view.LoadingDialog;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.VoiceCheckCallback;
import com.baidu.sapi2.dto.VoiceCheckDTO;
import com.baidu.sapi2.result.VoiceCheckResult;
import com.baidu.speech.speakerrecognition.publicutility.NoiseDetector;

public class VoiceCheckNewActivity extends TitleActivity implements Handler.Callback, TextWatcher {

    private View clearAccountButton;
    private AutoCompleteTextView accountInput;
    private View finishButton;

    /**
     * Set to false when a login returns OK with request code 1001.
     */
    boolean firstTime = true;

    private NoiseDetector noiseDetector;
    private LoadingDialog loadingDialog;

    /**
     * Set from the SDK login state in onCreate and forced to true after a successful 1001 result.
     * It chooses between the session-based and the typed-account voice check.
     */
    boolean loggedIn = false;
    /**
     * Read from EXTRA_USER_TYPE, default 0. Value 1 sends the user to noise detection instead of
     * account verification and hides the current-account row.
     */
    private int userType;
    /**
     * Starts at -1. dispatchNextStep adds it as extra_voice_code only when it is 0 or more, and
     * the 1003 branch forwards it as extra_voice_num.
     */
    int voiceCode = -1;

    /**
     * Both are read from intent extras in onCreate and default to false.
     */
    public boolean resetVoice, resetVoiceCode;

    /**
     * One callback instance serves both voiceCheck overloads, the session-based one and the
     * DTO-based one.
     */
    private VoiceCheckCallback voiceCheckCallback = new VoiceCheckCallbackHandler(this);

    /**
     * Built in onCreate on the main looper with this activity as its callback, so handleMessage
     * runs on the UI thread. It is package-private, so classes in this package can reach it.
     */
    Handler handler;
    String uid;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful 1001 return marks the user as logged in, so startAccountVerification takes
        // the session branch.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            loggedIn = true;
            firstTime = false;
            startAccountVerification();
        }
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            //只设置声纹密码
            Intent newIntent = new Intent(this, VoiceCodeSetActivity.class);
            // The auth sid arrives under EXTRA_AUTH_SID and is passed on under the lower-case
            // extra_auth_sid key. This screen then finishes, leaving the setup screen in its
            // place.
            newIntent.putExtra("extra_auth_sid", data.getStringExtra("EXTRA_AUTH_SID"));
            startActivity(newIntent);
            finish();
        }
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            //只设置声纹
            Intent newIntent = new Intent(this, VoiceSetupNewActivity.class);
            newIntent.putExtra("extra_auth_sid", data.getStringExtra("EXTRA_AUTH_SID"));
            // voiceCode is forwarded as it stands, which is -1 by default.
            newIntent.putExtra("extra_voice_num", voiceCode);
            startActivity(newIntent);
            finish();
        }
    }

    /**
     * When logged in, the check uses the session's bduss value. Otherwise it builds a MERGE-type
     * DTO from the typed account, using an empty string when the field's text is null, and keeps
     * the DTO in voiceCheckDto.
     */
    private void startAccountVerification() {
        if (loggedIn) {
            SapiAccountManager.getInstance().getAccountService().voiceCheck(voiceCheckCallback, SapiAccountManager.getInstance().getSession("bduss"));
        } else {
            voiceCheckDto = new VoiceCheckDTO();
            voiceCheckDto.account = accountInput.getText() != null ? accountInput.getText().toString() : "";
            voiceCheckDto.accountType = VoiceCheckDTO.AccountType.MERGE;
            startVoiceCheck(voiceCheckDto);
        }
    }


    /**
     * When the permission is missing, a rationale dialog is shown if the platform asks for one.
     * Otherwise the system request is made with requestCode, and its answer arrives in
     * onRequestPermissionsResult. When the permission is already held, userType 1 runs noise
     * detection and any other value starts account verification.
     */
    private void requestRecordAudioPermission(Context context, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
               if(shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {

                   SapiAlertDialog dialog = new SapiAlertDialog(context);
                   dialog.setMessage(getString(R.string.sapi_permission_voice_get_record_voice_permission_msg));
                   dialog.setPositiveButton(getString(R.string.sapi_permission_ok), new RecordPermissionClickListener(this, dialog, requestCode));
                   dialog.setNegativeButton(getString(R.string.sapi_permission_cancel), new VoiceCheckNewDialogListener(this, dialog));
                   dialog.show();

               } else {
                   requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
               }
            } else {
                if (userType == 1) {
                    startNoiseDetection();
                } else {
                    startAccountVerification();

                }

            }

        } else { // permission has auto granted in pre-6.0 devices

            if (userType == 1) {
                startNoiseDetection();
            } else {
                startAccountVerification();
            }
        }
    }

    void startVoiceCheck(VoiceCheckDTO dto) {
        SapiAccountManager.getInstance().getAccountService().voiceCheck(voiceCheckCallback, dto);

    }

    VoiceCheckDTO voiceCheckDto;


    /**
     * Returns early when the activity is finishing, so no dialog is attached to a closing window.
     * The dialog cannot be cancelled, so the user must pick a button. The positive listener
     * receives the check result.
     */
    void showVoicePwdGuideDialog(final VoiceCheckResult result) {
        if (isFinishing()) {
            return;
        }

        SapiAlertDialog dialog = new SapiAlertDialog(this);
        dialog.setCancelable(false);
        dialog.setPage(2);
        dialog.setMessage(getString(R.string.sapi_voice_pwd_check_guide_dialog_msg_text));
        dialog.setNegativeButton(getString(R.string.sapi_voice_pwd_check_guide_dialog_negative_btn_text), new VoiceCheckNewCloseListener(this, dialog));
        dialog.setPositiveButton(getString(R.string.sapi_voice_pwd_check_guide_dialog_positive_btn_text), new VoiceCheckNewResultListener(this, dialog, result));
        dialog.show();
    }

    /**
     * Always closes the loading or noise-detecting dialog first. Result 0 opens
     * VoiceLoginNewActivity with the uid and finishes this screen, result 1 shows the noisy
     * dialog, and any other value only closes the dialog. Example: with voiceCode -1 the intent
     * carries only extra_uid, while with voiceCode 3 it also carries extra_voice_code 3.
     */
    private void dispatchNextStep(int result) {
        dismissLoadingDialog();

        Intent newIntent;
        switch (result) {

            case 0:
                newIntent = new Intent();

                if (voiceCode < 0) {
                    newIntent.setClass(this, VoiceLoginNewActivity.class);
                    newIntent.putExtra("extra_uid", uid);
                } else {
                    newIntent.setClass(this, VoiceLoginNewActivity.class);
                    newIntent.putExtra("extra_voice_code", voiceCode);
                    newIntent.putExtra("extra_uid", uid);
                }

                startActivity(newIntent);
                finish();
                break;

            case 1:
                showNoisyDialog();
                break;

            default:
                break;


        }
    }

    /**
     * Each call replaces the loadingDialog reference, so dismissLoadingDialog reaches only the
     * most recent dialog.
     */
    final void showLoadingDialog() {
        if (!isFinishing()) {
            this.loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was created, when it is already hidden, or when the activity is
     * finishing.
     */
    final void dismissLoadingDialog() {
        if (this.loadingDialog != null && !isFinishing() && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * The dialog is non-cancelable. Its negative button goes to the username listener and its
     * positive button to the phone listener, each given this dialog.
     */
    final void showConfirmAccountDialog() {
        if (isFinishing()) {
            return;
        }
        SapiAlertDialog dialog = new SapiAlertDialog(this);
        dialog.setCancelable(false);
        dialog.setPage(2);
        dialog.setMessage(getString(R.string.sapi_voice_pwd_check_confirm_account_dialog_msg_text));
        dialog.setNegativeButton(getString(R.string.sapi_voice_pwd_check_confirm_account_dialog_negative_btn_text), new VoiceCheckNewUsernameListener(this, dialog));
        dialog.setPositiveButton(getString(R.string.sapi_voice_pwd_check_confirm_account_dialog_positive_btn_text), new VoiceCheckNewPhoneListener(this, dialog));
        dialog.show();
    }

    /**
     * The detecting dialog is stored in loadingDialog, so the dismiss in dispatchNextStep closes
     * it. The detector is kept in a field so onDestroy can cancel it.
     */
    final void startNoiseDetection() {
        showNoiseDetectingDialog();

        noiseDetector = new NoiseDetector();
        noiseDetector.setNoiseDetectorListener(new VoiceCheckNewNoiseListener(this));
        noiseDetector.performNoiseDetection();
    }

    private void showNoiseDetectingDialog() {
        if (isFinishing()) {
            return;
        }

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(R.string.sapi_voice_pwd_guide_noise_detecting_text);
        loadingDialog.show();
    }

    /**
     * The button labels here are literal strings rather than resources. DismissAndFinishListener
     * and VoiceLoginClickListener each receive this dialog.
     */
    private void showNoisyDialog() {
        if (isFinishing()) {
            return;
        }

        SapiAlertDialog dialog = new SapiAlertDialog(this);
        dialog.setCancelable(false);
        dialog.setPage(2);
        dialog.setNegativeButton("其他登录方式", new DismissAndFinishListener(this, dialog));
        dialog.setPositiveButton("继续", new VoiceLoginClickListener(this, dialog));
        dialog.setMessage(getString(R.string.sapi_voice_pwd_check_detect_noisy_msg_text));
        dialog.show();
    }

    /**
     * Depends on loggedIn and userType, so it must run after onCreate has read them. Logged-in or
     * type-1 users see child 1 with the finish button enabled at once. Others see child 0, and the
     * button stays disabled until afterTextChanged sees input.
     */
    @Override
    protected void initViews() {
        super.initViews();
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_voice_pwd_check_title_text);

        ViewSwitcher viewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);

        accountInput = (AutoCompleteTextView) findViewById(R.id.account);
        accountInput.addTextChangedListener(this);

        clearAccountButton = findViewById(R.id.clear_account);
        // The clear and finish buttons both use this activity as their listener, and onClick
        // dispatches on the view id.
        clearAccountButton.setOnClickListener(this);

        TextView accountName = (TextView) findViewById(R.id.account_name);

        finishButton = findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(this);

        if (loggedIn || userType == 1) {
            viewSwitcher.setDisplayedChild(1);

            if (userType == 1) {

                findViewById(R.id.layout_current_account).setVisibility(View.GONE);

            } else {
                // For a logged-in user other than type 1, shows the session's displayname.
                accountName.setText(SapiAccountManager.getInstance().getSession("displayname"));
            }
            finishButton.setEnabled(true);
        } else {
            viewSwitcher.setDisplayedChild(0);
            finishButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The finish button is enabled only while the account field holds non-empty text. Clearing the
     * field with the clear button also lands here and disables it again.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && !TextUtils.isEmpty(s.toString())) {
            clearAccountButton.setVisibility(View.VISIBLE);
            finishButton.setEnabled(true);
        } else {
            clearAccountButton.setVisibility(View.GONE);
            finishButton.setEnabled(false);
        }
    }

    @Override
    protected void handleBack() {
        super.handleBack();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_voice_pwd_check);
        handler = new Handler(getMainLooper(), this);
        loggedIn = SapiAccountManager.getInstance().isLogin();
        userType = getIntent().getIntExtra("EXTRA_USER_TYPE", 0);
        uid = getIntent().getStringExtra("EXTRA_UID");
        resetVoice = getIntent().getBooleanExtra("extra_reset_voice", false);
        resetVoiceCode = getIntent().getBooleanExtra("extra_reset_voice_code", false);
        // Login state, user type, uid and reset flags are read before this call because initViews
        // branches on loggedIn and userType.
        initViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.clear_account:
                // Setting null text fires afterTextChanged, which hides this button and disables
                // finish.
                accountInput.setText(null);
                break;
            case R.id.btn_finish:
                requestRecordAudioPermission(this, REQUESTCODE_GET_AUDIO_PERMISSION);
                break;
        }
    }

    /**
     * Request code 0 tags the audio permission request; onRequestPermissionsResult ignores all
     * other codes.
     */
    final static int REQUESTCODE_GET_AUDIO_PERMISSION = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (REQUESTCODE_GET_AUDIO_PERMISSION == requestCode) {
            // an interrupted request delivers empty results
            if (grantResults.length > 0 && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
                if (userType == 1) {
                    startNoiseDetection();
                } else {
                    startAccountVerification();
                }

            } else {
                // A refusal only shows a long toast. The finish button stays enabled, so the user
                // can tap it to ask again.
                Toast.makeText(this, R.string.sapi_permission_voice_permission_refuse, Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any detection still running before the loading dialog is closed.
        if (noiseDetector != null) {
            noiseDetector.cancel();
        }
        dismissLoadingDialog();
    }

    /**
     * Only what 1001 is handled, and obj must be an Integer or the cast throws. Returning false
     * lets the Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1001 :
                dispatchNextStep(((Integer) msg.obj).intValue());
                break;
        }

        return false;
    }
}
