/*
 * Guides a user into voice-password setup. It shows the current account unless the action type is
 * 1, and hands the setup button to a CheckEnableListener on the license checkbox. Tapping setup
 * runs noise detection before moving on. Messages with what 1001 on the main-thread handler carry
 * an Integer: 0 opens VoiceSetupActivity for a result, forwarding the auth sid, action type and
 * CUID, and 1 shows a noisy-environment dialog. An OK result from any started screen is passed
 * back as OK, and this screen finishes.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.TitleActivity;
import com.baidu.acctbgbedu.widget.sapi.view.LoadingDialog;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.speech.speakerrecognition.publicutility.NoiseDetector;

public class VoiceGuideActivity extends TitleActivity implements Handler.Callback {
    /**
     * Read from EXTRA_AUTH_SID in onCreate and forwarded to VoiceSetupActivity.
     */
    private String authSid;
    private LoadingDialog loadingDialog;

    private NoiseDetector noiseDetector;
    Handler handler;
    /**
     * The current session, fetched in onCreate before initViews reads its displayname. When it is
     * null the name is left unset.
     */
    private SapiAccount account;

    // for detect noise.
    private void dispatchNextStep(int result) {
        // The detecting dialog is dismissed before branching. The setup screen is started with
        // request code 0, which onActivityResult does not check. Any result other than 0 or 1 only
        // closes the dialog.
        dismissLoadingDialog();

        Intent newIntent;
        switch (result) {

            case 0:
                newIntent = new Intent(this, VoiceSetupActivity.class);
                newIntent.putExtra("EXTRA_AUTH_SID", authSid);
                newIntent.putExtra("EXTRA_ACTION_TYPE",
                        getIntent().getIntExtra("EXTRA_ACTION_TYPE", 0));
                newIntent.putExtra("EXTRA_CUID",
                        getIntent().getStringExtra("EXTRA_CUID"));
                startActivityForResult(newIntent, 0);
                break;

            case 1:
                showNoisyDialog();
                break;

            default:
                break;
        }
    }

    // for detect noise.
    private void showNoiseDetectingDialog() {
        if (isFinishing()) {
            return;
        }

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(R.string.sapi_voice_pwd_guide_noise_detecting_text);
        loadingDialog.show();
    }

    // for detect noise.
    private void dismissLoadingDialog() {
        if (loadingDialog != null && !isFinishing() && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // for detect noise.
    private void showNoisyDialog() {
        if (isFinishing()) {
            return;
        }

        SapiAlertDialog dialog = new SapiAlertDialog(this);
        dialog.setCancelable(false);
        // The dialog has a single neutral button and is non-cancelable, so the user must confirm
        // it.
        dialog.setPage(1);
        dialog.setNeutralButton(
                getString(R.string.sapi_voice_pwd_guide_dialog_btn_confirm),
                new VoiceGuideDismissListener(this, dialog));
        dialog.setMessage(getString(R.string.sapi_voice_pwd_guide_detect_noisy_msg_text));
        dialog.show();
    }

    @Override
    protected void initViews() {
        super.initViews();

        titleRightBtn.setText(R.string.sapi_voice_pwd_guide_right_title_btn_text);
        setBtnVisibility(View.VISIBLE, View.VISIBLE);
        setTitleText(R.string.sapi_voice_pwd_guide_title_text);

        View account = findViewById(R.id.layout_current_account);
        // Action type 1 hides the current-account row. Otherwise the session displayname is shown
        // when a session exists.
        if (getIntent().getIntExtra("EXTRA_ACTION_TYPE", 0) == 1) {
            account.setVisibility(View.GONE);
        } else {
            TextView accountName = (TextView) findViewById(R.id.account);
            if (this.account != null) {
                accountName.setText(this.account.displayname);
            }
        }

        View btnSetup = findViewById(R.id.btn_setup);
        btnSetup.setOnClickListener(this);

        CheckBox cb = (CheckBox) findViewById(R.id.license_checkbox);
        // The checkbox listener receives the setup button.
        cb.setOnCheckedChangeListener(new CheckEnableListener(this, btnSetup));

        findViewById(R.id.btn_license).setOnClickListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 1001 is handled, and obj must be an Integer. Returning false lets the
        // Handler's own handleMessage run too.
        switch (msg.what) {
            case 1001:
                dispatchNextStep(((Integer) msg.obj).intValue());
                break;
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK closes this guide and reports OK to its caller. Other
        // results leave the guide open.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void handleBack() {
        super.handleBack();
        finish();
    }

    @Override
    protected void onHelpClick() {
        super.onHelpClick();
        startActivity(new Intent(this, VoiceIntroActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_voice_pwd_guide);
        account = SapiAccountManager.getInstance().getSession();
        handler = new Handler(getMainLooper(), this);
        authSid = getIntent().getStringExtra("EXTRA_AUTH_SID");
        initViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_setup:
                // The detecting dialog appears before detection starts. The detector is kept in a
                // field so onDestroy can cancel it.
                showNoiseDetectingDialog();
                noiseDetector = new NoiseDetector();
                noiseDetector
                        .setNoiseDetectorListener(new NoiseDetectorHandler(this));
                noiseDetector.performNoiseDetection();
                break;
            case R.id.btn_license:
                startActivity(new Intent(this, VoiceLicenseActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels any running detection, then closes the loading dialog.
        if (noiseDetector != null) {
            noiseDetector.cancel();
        }
        dismissLoadingDialog();
    }
}
