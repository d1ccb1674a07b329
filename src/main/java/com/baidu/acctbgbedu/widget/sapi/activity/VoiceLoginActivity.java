/*
 * Runs the voiceprint login screen. onCreate binds a shared speaker recognizer to the uid from the
 * launching intent and shows a verify string for the user to read. The user then holds a record
 * button to record an attempt. Pressing the button starts a verify try and releasing it finishes
 * the try. An upward drag of more than 100 pixels, or a cancelled gesture, turns the release into
 * a cancel instead. Recognizer callbacks go to a SpeakerVerifyListener built with this activity.
 * login() passes the recognizer's cached MD5 and the uid to the account service, whose reply goes
 * to a VoiceLoginCallbackHandler.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.TitleActivity;
import com.baidu.acctbgbedu.widget.sapi.view.LoadingDialog;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.speech.speakerrecognition.SpeakerRecognizer;
import com.baidu.speech.speakerrecognition.SpeakerRecognizerListener;

/**
 * 声纹登录界面。
 */
public class VoiceLoginActivity extends TitleActivity implements
    View.OnTouchListener {

  /**
   * Obtained in onCreate and released in onDestroy. resetRecognizer, login and every touch step
   * use it, so none of them may run before onCreate binds it.
   */
  private SpeakerRecognizer recognizer;
  private String uid;
  private TextView verifyText;
  private View upTipView;
  private View moveTipView;
  private TextView recordingText;
  /**
   * Y of the ACTION_DOWN in the button's own coordinates. ACTION_MOVE measures the upward drag
   * against it.
   */
  private float startY = 0;
  /**
   * Set on press and cleared when a cancel drag is detected, so the check in ACTION_MOVE fires at
   * most once per press.
   */
  private boolean recording = false;
  /**
   * Set by a cancel drag or by ACTION_CANCEL, and read on release to choose cancelTry over
   * finishedTry. It is cleared after every release so the next press starts as a normal attempt.
   */
  private boolean cancelPending = false;

  private LoadingDialog loadingDialog;

  /**
   * Each call builds a new non-cancelable dialog and overwrites loadingDialog, so
   * dismissLoadingDialog reaches only the latest one. Nothing is shown while the activity is
   * finishing.
   */
  final void showVoiceLoadingDialog() {
    if (!isFinishing()) {
      loadingDialog = new LoadingDialog(this);
      loadingDialog.setCancelable(false);
      loadingDialog.setMessage(getString(R.string.sapi_voice_pwd_login_loading_dialog_msg_text));
      loadingDialog.show();
    }
  }

  final void showLoginLoadingDialog() {
    if (!isFinishing()) {
      loadingDialog = new LoadingDialog(this);
      loadingDialog.setCancelable(false);
      loadingDialog.setMessage(R.string.sapi_voice_pwd_login_login_loading_msg_text);
      loadingDialog.show();
    }
  }

  /**
   * Does nothing when no dialog was ever shown, when it is already hidden, or when the activity is
   * finishing.
   */
  final void dismissLoadingDialog() {
    if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  /**
   * Clears both sign-up and verify state before asking for a new verify string. An even-length
   * string is split in half with a space, so "12345678" is shown as "1234 5678". Odd-length or
   * empty strings are shown unchanged.
   */
  private void resetRecognizer() {
    recognizer.resetSignUp();
    recognizer.resetVerify();
    String verify = recognizer.getVerifyString();
    if (!TextUtils.isEmpty(verify) && verify.length() % 2 == 0) {
      verify =
          verify.substring(0, verify.length() / 2) + " " + verify.substring(
              verify.length() / 2, verify.length());
    }
    verifyText.setText(verify);
  }

  /**
   * Field initializers run at construction, before onCreate, so this listener already exists when
   * onCreate hands it to SpeakerRecognizer.getInstance.
   */
  private SpeakerRecognizerListener recognizerListener =
      new SpeakerVerifyListener(this);

  /**
   * Sends the MD5 the recognizer cached from the latest attempt, paired with the intent's uid.
   */
  final void login() {
    SapiAccountManager.getInstance().getAccountService()
        .voiceLogin(new VoiceLoginCallbackHandler(this),
            recognizer.getCachedMD5(), uid);
  }

  /**
   * The negative button, labelled to keep trying, is handled by VoiceLoginDismissListener. The
   * positive button, labelled for another login method, is handled by VoiceLoginConfirmListener.
   */
  final void showRetryDialog() {
    if (!isFinishing()) {
      SapiAlertDialog sapiAlertDialog = new SapiAlertDialog(this);
      sapiAlertDialog.setCancelable(false);
      sapiAlertDialog.setPage(2);
      sapiAlertDialog.setNegativeButton("继续尝试",
          new VoiceLoginDismissListener(this, sapiAlertDialog));
      sapiAlertDialog.setPositiveButton("其他登录方式",
          new VoiceLoginConfirmListener(this, sapiAlertDialog));
      sapiAlertDialog.setMessage("登录失败\n可能由于环境噪音过大或者网络不稳定");
      sapiAlertDialog.show();
    }
  }

  @Override
  protected void initViews() {
    super.initViews();
    setBtnVisibility(View.VISIBLE, View.INVISIBLE);
    setTitleText(R.string.sapi_voice_pwd_login_title_text);

    verifyText = (TextView) findViewById(R.id.verify_text);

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
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_sapi_voice_pwd_login);

    // The same uid becomes the recognizer's user identity and is later sent by login().
    uid = getIntent().getStringExtra("EXTRA_UID");
    if (TextUtils.isEmpty(uid)) {
      finish();
    }
    // Passes the application context rather than the activity. onDestroy releases the instance
    // through releaseInstance.
    recognizer = SpeakerRecognizer.getInstance(getApplicationContext(), recognizerListener);
    recognizer.setProductID("2048");
    recognizer.setUserIdentity(uid);

    initViews();
    // Must follow initViews(), which looks up verifyText used by resetRecognizer.
    resetRecognizer();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    SpeakerRecognizer.releaseInstance();
    dismissLoadingDialog();
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // Every path returns false, which leaves the event unconsumed, so the button's own touch
    // handling still runs.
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

          recognizer.tryVerify();
          break;
        case MotionEvent.ACTION_CANCEL:
          // An interrupted gesture drops the attempt; the reset below is shared with ACTION_UP.
          cancelPending = true;
          // fall through
        case MotionEvent.ACTION_UP:
          moveTipView.setVisibility(View.GONE);
          upTipView.setVisibility(View.GONE);
          recordingText.setCompoundDrawablesWithIntrinsicBounds(
              getResources().getDrawable(R.drawable.sapi_btn_recording_icon_normal), null, null,
              null);
          recordingText.setText(R.string.sapi_voice_pwd_setup_btn_recording_text);

          // Release either discards or submits the attempt. For example, a press at y=300 that
          // moved to y=190 (a delta of -110) is cancelled, while one that moved only to y=220
          // (-80) is finished.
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
            // A negative delta means the finger moved up.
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

  int attemptCount = 0;
}
