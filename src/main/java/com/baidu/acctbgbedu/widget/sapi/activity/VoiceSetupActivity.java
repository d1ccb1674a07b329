/*
 * Guides voiceprint enrolment. The recognizer supplies one sign-up string per step, and the user
 * records each string by holding the record button. signedUpCount is the current step: trySignUp
 * and showStep take it as their index, reset() sets it back to zero, and showQuitDialog reads it
 * as the number of steps done. The identity comes from the logged-in session when the action type
 * is 0, or from the EXTRA_CUID extra when it is 1. register() sends the cached MD5, the bduss
 * session value and the auth sid to voiceReg, with a flag that is true for any nonzero action
 * type. Back, from the title bar or the hardware key, goes through showQuitDialog.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.TitleActivity;
import com.baidu.acctbgbedu.widget.sapi.view.LoadingDialog;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.speech.speakerrecognition.SpeakerRecognizer;
import com.baidu.speech.speakerrecognition.SpeakerRecognizerListener;

/**
 * 声纹设置界面。
 */
public class VoiceSetupActivity extends TitleActivity implements
    View.OnTouchListener {

  private SpeakerRecognizer recognizer;
  /**
   * Read from EXTRA_ACTION_TYPE, defaulting to 0. A value of 0 or 1 picks the identity source in
   * onCreate, and any other value sets no identity.
   */
  private int actionType;
  /**
   * Passed as is to voiceReg.
   */
  private String authSid;
  private TextView signUpText;
  private View upTipView;
  private View moveTipView;
  private TextView recordingText;
  /**
   * Shows the progress image for the current step, starting at the step-1 image.
   */
  private ImageView progressIndicator;
  /**
   * Y of the ACTION_DOWN in the button's coordinates. ACTION_MOVE compares against it to spot an
   * upward drag.
   */
  private float startY = 0;
  private boolean recording = false;
  /**
   * Set by a cancel drag or ACTION_CANCEL, used on release to pick cancelTry, and then cleared.
   */
  private boolean cancelPending = false;

  private LoadingDialog loadingDialog;

  /**
   * Shows the sign-up string for a step. An even-length string is split in halves, so "12345678"
   * becomes "1234 5678". Steps 0 to 2 get their own progress image, and any other step leaves the
   * image as it was.
   */
  void showStep(int step) {
    String text = recognizer.getSignUpString(step);
    if (!TextUtils.isEmpty(text) && text.length() % 2 == 0) {
      text = text.substring(0, text.length() / 2) + " " + text.substring(text.length() / 2, text.length());
    }
    signUpText.setText(text);
    switch (step) {
      case 0:
        progressIndicator.setImageResource(R.drawable.sapi_icon_progress_indicator_step1);
        break;
      case 1:
        progressIndicator.setImageResource(R.drawable.sapi_icon_progress_indicator_step2);
        break;
      case 2:
        progressIndicator.setImageResource(R.drawable.sapi_icon_progress_indicator_step3);
        break;
    }
  }

  /**
   * Shows the given message. The negative button is handled by VoiceSetupRetryClickListener and
   * the positive button by VoiceSetupNextClickListener, each labelled from string resources.
   */
  void showRegFailureDialog(String message) {
    if (!isFinishing()) {
      SapiAlertDialog sapiAlertDialog = new SapiAlertDialog(this);
      sapiAlertDialog.setCancelable(false);
      sapiAlertDialog.setMessage(message);
      sapiAlertDialog.setPage(2);
      sapiAlertDialog.setNegativeButton(
          getString(R.string.sapi_voice_pwd_setup_reg_failure_dialog_negative_btn_text),
          new VoiceSetupRetryClickListener(this, sapiAlertDialog));
      sapiAlertDialog.setPositiveButton(
          getString(R.string.sapi_voice_pwd_setup_reg_failure_dialog_positive_btn_text),
          new VoiceSetupNextClickListener(this, sapiAlertDialog));
      sapiAlertDialog.show();
    }
  }

  /**
   * Zeroes the step before clearing the recognizer, so showStep(0) draws the first string and the
   * first progress image.
   */
  final void reset() {
    signedUpCount = 0;
    recognizer.resetSignUp();
    recognizer.resetVerify();
    showStep(signedUpCount);
  }

  /**
   * The last argument is true for every actionType other than 0.
   */
  final void register() {
    SapiAccountManager.getInstance().getAccountService()
        .voiceReg(new VoiceSetupCallback(this),
            recognizer.getCachedMD5(),
            SapiAccountManager.getInstance().getSession("bduss"),
            authSid,
            actionType != 0);
  }

  /**
   * Each call builds a new non-cancelable dialog and overwrites loadingDialog, so only the latest
   * one can be dismissed.
   */
  final void showLoadingDialog() {
    if (!isFinishing()) {
      loadingDialog = new LoadingDialog(this);
      loadingDialog.setCancelable(false);
      loadingDialog.setMessage(getString(
          R.string.sapi_voice_pwd_setup_loading_dialog_msg_text));
      loadingDialog.show();
    }
  }

  /**
   * Same as showLoadingDialog but with the registration message. It also replaces loadingDialog.
   */
  final void showRegLoadingDialog() {
    if (!isFinishing()) {
      loadingDialog = new LoadingDialog(this);
      loadingDialog.setCancelable(false);
      loadingDialog.setMessage(getString(
          R.string.sapi_voice_pwd_setup_reg_loading_msg_text));
      loadingDialog.show();
    }
  }

  /**
   * Does nothing when no dialog exists, when it is hidden, or when the activity is finishing.
   */
  final void dismissLoadingDialog() {
    if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  /**
   * Asks for confirmation only when at least one step is done. The message gets the steps done and
   * the steps left: with three sign-up strings and signedUpCount 1, it receives 1 and 2. With no
   * steps done, or while finishing, the screen finishes directly.
   */
  private void showQuitDialog() {
    if (!isFinishing() && signedUpCount > 0) {
      SapiAlertDialog sapiAlertDialog = new SapiAlertDialog(this);
      sapiAlertDialog.setCancelable(false);
      sapiAlertDialog.setMessage(getString(
          R.string.sapi_voice_pwd_setup_quit_confirm_dialog_msg_text,
          signedUpCount,
          recognizer.getSignUpStringCount() - signedUpCount
      ));
      sapiAlertDialog.setNegativeButton(
          getString(R.string.sapi_voice_pwd_setup_quit_confirm_dialog_negative_btn_text),
          new VoiceSetupCloseClickListener(this, sapiAlertDialog));
      sapiAlertDialog.setPositiveButton(
          getString(R.string.sapi_voice_pwd_setup_quit_confirm_dialog_positive_btn_text),
          new VoiceSetupDismissClickListener(this, sapiAlertDialog));
      sapiAlertDialog.show();
    } else {
      finish();
    }
  }

  @Override
  protected void initViews() {
    super.initViews();
    setBtnVisibility(View.VISIBLE, View.INVISIBLE);
    setTitleText(R.string.sapi_voice_pwd_setup_title_text);

    progressIndicator = (ImageView) findViewById(R.id.progress_indicator);
    progressIndicator.setImageResource(R.drawable.sapi_icon_progress_indicator_step1);

    signUpText = (TextView) findViewById(R.id.sign_up_text);

    findViewById(R.id.btn_recording).setOnTouchListener(this);

    recordingText = (TextView) findViewById(R.id.btn_recording_text);

    upTipView = findViewById(R.id.layout_recording_btn_up_tip);
    upTipView.setVisibility(View.GONE);
    moveTipView = findViewById(R.id.layout_recording_btn_move_tip);
    moveTipView.setVisibility(View.GONE);

  }

  @Override
  protected void handleBack() {
    super.handleBack();
    // Title-bar back goes through the same confirmation as the hardware key.
    showQuitDialog();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_sapi_voice_pwd_setup);

    actionType = getIntent().getIntExtra("EXTRA_ACTION_TYPE", 0);
    authSid = getIntent().getStringExtra("EXTRA_AUTH_SID");
    String uid = getIntent().getStringExtra("EXTRA_CUID");
    recognizer = SpeakerRecognizer.getInstance(getApplicationContext(), recognizerListener);
    recognizer.setProductID("2048");
    // In the session path, finish() is requested when no one is logged in, and the session's uid
    // becomes the identity.
    if (actionType == 0) {
      if (!SapiAccountManager.getInstance().isLogin()) {
        finish();
      }
      recognizer.setUserIdentity(SapiAccountManager.getInstance().getSession("uid"));
    }

    // In the extra path, an empty EXTRA_CUID requests finish(), and the extra's value becomes the
    // identity.
    if (actionType == 1) {
      if (TextUtils.isEmpty(uid)) {
        finish();
      }
      recognizer.setUserIdentity(uid);
    }

    // initViews() must run first so signUpText and progressIndicator exist when reset() calls showStep.
    initViews();
    // Puts the recognizer and the screen at step 0 once the views exist.
    reset();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the shared recognizer obtained in onCreate.
    SpeakerRecognizer.releaseInstance();
    dismissLoadingDialog();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returns true to consume the back key, so the default finish does not run and showQuitDialog
    // decides whether to leave.
    if(keyCode == KeyEvent.KEYCODE_BACK){
      showQuitDialog();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // Returns false on every path, so the button's own touch handling still runs.
    if (view.getId() == R.id.btn_recording) {
      switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_DOWN:
          recording = true;
          startY = motionEvent.getY();
          recordingText.setCompoundDrawablesWithIntrinsicBounds(
              getResources().getDrawable(R.drawable.sapi_btn_recording_icon_pressed), null, null,
              null);
          recordingText.setText(R.string.sapi_voice_pwd_setup_btn_recording_pressed_text);
          moveTipView.setVisibility(View.VISIBLE);
          upTipView.setVisibility(View.GONE);

          // Records for the current step index.
          recognizer.trySignUp(signedUpCount);
          break;
        case MotionEvent.ACTION_CANCEL:
          // An interrupted gesture drops the attempt, as a release outside the button does.
          cancelPending = true;
          // fall through
        case MotionEvent.ACTION_UP:
          moveTipView.setVisibility(View.GONE);
          upTipView.setVisibility(View.GONE);
          recordingText.setCompoundDrawablesWithIntrinsicBounds(
              getResources().getDrawable(R.drawable.sapi_btn_recording_icon_normal), null, null,
              null);
          recordingText.setText(R.string.sapi_voice_pwd_setup_btn_recording_text);

          // Release submits the recording unless a cancel is pending. For example, a press at
          // y=300 dragged to y=180 (-120) is cancelled, while a drag to y=250 (-50) is finished.
          if (cancelPending) {
            recognizer.cancelTry();
          } else {
            recognizer.finishedTry();
          }
          cancelPending = false;
          break;
        case MotionEvent.ACTION_MOVE:
          // 上滑超过100像素则松开时取消本次录音
          if (recording) {
            // A negative delta means upward movement, and past 100 pixels the release will cancel.
            if (motionEvent.getY() - startY < -100) {
              moveTipView.setVisibility(View.GONE);
              upTipView.setVisibility(View.VISIBLE);
              recording = false;
              cancelPending = true;
            }
          }
          break;
      }
      return false;
    }
    return false;
  }

  /**
   * Initialized at construction, before onCreate hands it to SpeakerRecognizer.getInstance.
   */
  private SpeakerRecognizerListener recognizerListener =
      new VoiceSetupRecognizerListener(this);

  /**
   * Current sign-up step, starting at 0. reset() zeroes it, trySignUp and showStep take it as the
   * step index, and showQuitDialog counts it as steps done.
   */
  int signedUpCount = 0;

}
