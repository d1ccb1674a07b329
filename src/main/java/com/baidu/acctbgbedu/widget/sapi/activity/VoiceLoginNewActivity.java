/*
 * Runs the newer voiceprint login screen. onCreate configures a shared recognizer with the uid and
 * a lucky number from the intent. The recognizer's verify string is drawn as digit images in ten
 * slots, with the lucky digit replaced by a placeholder image. Holding the record button starts a
 * verify try, and releasing it finishes the try. If the finger left the button's visible area or
 * the gesture was cancelled, the release cancels the try instead. Recognizer events go to a
 * VoiceLoginRecognizerListener, and login() sends the cached MD5 and uid to the account service
 * with a VoiceLoginNewCallbackHandler for the reply.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.graphics.ColorMatrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.TitleActivity;
import com.baidu.acctbgbedu.widget.sapi.view.LoadingDialog;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.speech.speakerrecognition.SpeakerRecognizer;
import com.baidu.speech.speakerrecognition.SpeakerRecognizerListener;

/**
 * 该Activity为新样式的语音登录界面
 */
public class VoiceLoginNewActivity extends TitleActivity implements
    View.OnTouchListener {

  private String uid;
  /**
   * Read from the extra_voice_code extra, defaulting to 7. It is handed to the recognizer and
   * compared with each digit in showVerifyNumbers.
   */
  int luckyNumber;

  private View upTipView;
  private View moveTipView;
  private Button recordButton;

  private boolean recording;
  private boolean cancelPending;

  private SpeakerRecognizer recognizer;

  private LoadingDialog loadingDialog;

  int attemptCount;

  /**
   * Holds the string most recently fetched by showVerifyNumbers.
   */
  String verifyString;

  /**
   * Image slots in display order. Slot i shows the i-th character of the verify string, so the
   * layout has room for ten characters.
   */
  int[] numberViewIds = {
      R.id.voice_login_new_number_0,
      R.id.voice_login_new_number_1,
      R.id.voice_login_new_number_2,
      R.id.voice_login_new_number_3,
      R.id.voice_login_new_number_4,
      R.id.voice_login_new_number_5,
      R.id.voice_login_new_number_6,
      R.id.voice_login_new_number_7,
      R.id.voice_login_new_number_8,
      R.id.voice_login_new_number_9,
  };

  /**
   * Indexed by digit value: entry d is the image for digit d.
   */
  private int[] numberDrawableIds = {
      R.drawable.voice_number_0,
      R.drawable.voice_number_1,
      R.drawable.voice_number_2,
      R.drawable.voice_number_3,
      R.drawable.voice_number_4,
      R.drawable.voice_number_5,
      R.drawable.voice_number_6,
      R.drawable.voice_number_7,
      R.drawable.voice_number_8,
      R.drawable.voice_number_9,
  };

  ColorMatrix colorMatrix = new ColorMatrix();

  /**
   * Resets the recognizer and draws its new verify string, then hides the slots it did not use.
   * For example, with verify string "3719" and luckyNumber 7, slots 0, 2 and 3 show 3, 1 and 9.
   * Slot 1 shows the placeholder, and slots 4 to 9 are set to GONE.
   */
  private void showVerifyNumbers() {
    recognizer.resetSignUp();
    recognizer.resetVerify();
    verifyString = recognizer.getVerifyString();
    int index = 0;
    for (; index < verifyString.length(); ++index) {
      // Each character is parsed on its own, so each one must be a decimal digit for parseInt to
      // succeed.
      int digit = Integer.parseInt("" + verifyString.charAt(index));
      ImageView imageView = (ImageView) findViewById(numberViewIds[index]);
      // 幸运数字显示为占位图
      if (digit == luckyNumber) {
        imageView.setImageResource(R.drawable.voice_number_stub);
      } else {
        imageView.setImageResource(numberDrawableIds[digit]);
      }
    }
    // index carries on from the first loop, so only the slots past the string's length are hidden.
    for (; index < 10; ++index) {
      ((ImageView) findViewById(numberViewIds[index])).setVisibility(View.GONE);
    }
  }

  /**
   * Sends the MD5 the recognizer cached from the latest attempt, together with the intent's uid.
   */
  final void login() {
    SapiAccountManager.getInstance().getAccountService()
        .voiceLogin(new VoiceLoginNewCallbackHandler(this),
            recognizer.getCachedMD5(), uid);
  }

  /**
   * The negative button, labelled to keep trying, goes to VoiceLoginNewDismissListener. The
   * positive button, labelled for another login method, goes to ConfirmFinishClickListener.
   */
  final void showRetryDialog() {
    if (!isFinishing()) {
      SapiAlertDialog sapiAlertDialog = new SapiAlertDialog(this);
      sapiAlertDialog.setCancelable(false);
      sapiAlertDialog.setPage(2);
      sapiAlertDialog.setNegativeButton("继续尝试",
          new VoiceLoginNewDismissListener(this, sapiAlertDialog));
      sapiAlertDialog.setPositiveButton("其他登录方式",
          new ConfirmFinishClickListener(this, sapiAlertDialog));
      sapiAlertDialog.setMessage("登录失败\n可能由于环境噪音过大或者网络不稳定");
      sapiAlertDialog.show();
    }
  }

  /**
   * Each call creates a new non-cancelable dialog and replaces loadingDialog. Nothing is shown
   * while the activity is finishing.
   */
  final void showLoadingDialog() {
    if (!isFinishing()) {
      loadingDialog = new LoadingDialog(this);
      loadingDialog.setCancelable(false);
      loadingDialog.setMessage(R.string.sapi_voice_pwd_login_login_loading_msg_text);
      loadingDialog.show();
    }
  }

  /**
   * Does nothing without a dialog, when the dialog is hidden, or when the activity is finishing.
   */
  final void dismissLoadingDialog() {
    if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  /**
   * Ends with showVerifyNumbers, so the recognizer must already be set up when this runs, as it is
   * in onCreate.
   */
  @Override
  public void initViews() {
    super.initViews();
    setBtnVisibility(View.VISIBLE, View.INVISIBLE);
    setTitleText(R.string.sapi_voice_pwd_login_title_text);

    upTipView = findViewById(R.id.layout_recording_btn_up_tip);
    moveTipView = findViewById(R.id.layout_recording_btn_move_tip);
    recordButton = (Button) findViewById(R.id.voice_login_new_record_btn);
    // INVISIBLE keeps the tips' space reserved, so showing them during a press does not shift the
    // layout.
    moveTipView.setVisibility(View.INVISIBLE);
    upTipView.setVisibility(View.INVISIBLE);
    recordButton.setOnTouchListener(this);

    showVerifyNumbers();
  }

  @Override
  protected void handleBack() {
    super.handleBack();
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_voice_login_new_activity);

    luckyNumber = getIntent().getIntExtra("extra_voice_code", 7);
    uid = getIntent().getStringExtra("extra_uid");
    if (TextUtils.isEmpty(uid)) {
      finish();
    }
    recognizer =
        SpeakerRecognizer.getInstance(getApplicationContext(), recognizerListener);
    recognizer.setProductID("2048");
    recognizer.setUserIdentity(uid);
    // The lucky number goes to the recognizer as well as being used for the on-screen placeholder.
    recognizer.setLuckyNumber(luckyNumber);

    // Comes after the recognizer is configured because initViews draws the verify string from it.
    initViews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the shared recognizer taken in onCreate.
    SpeakerRecognizer.releaseInstance();
    dismissLoadingDialog();
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    if (view.getId() == R.id.voice_login_new_record_btn) {
      switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_DOWN:
          recording = true;
          moveTipView.setVisibility(View.VISIBLE);
          upTipView.setVisibility(View.INVISIBLE);

          recognizer.tryVerify();
          break;
        case MotionEvent.ACTION_CANCEL:
          // An interrupted gesture drops the attempt, as a release outside the button does.
          cancelPending = true;
          // fall through
        case MotionEvent.ACTION_UP:
          moveTipView.setVisibility(View.INVISIBLE);
          upTipView.setVisibility(View.INVISIBLE);

          // Release submits the attempt unless a cancel is pending, and the flag is cleared so the
          // next press starts fresh.
          if (cancelPending) {
            recognizer.cancelTry();
          } else {
            recognizer.finishedTry();
          }
          cancelPending = false;
          break;
        case MotionEvent.ACTION_MOVE:
          // 手指移出按钮范围则松开时取消本次录音
          if (recording) {
            // The cancel is armed when the touch's raw position falls outside the rectangle that
            // getGlobalVisibleRect gives for the button.
            Rect bounds = new Rect();
            recordButton.getGlobalVisibleRect(bounds);
            if (!bounds.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
              moveTipView.setVisibility(View.INVISIBLE);
              upTipView.setVisibility(View.VISIBLE);
              recording = false;
              cancelPending = true;
            }
          }
          break;
      }
    }
    return false;
  }

  /**
   * Created at construction, so it is ready before onCreate passes it to
   * SpeakerRecognizer.getInstance.
   */
  SpeakerRecognizerListener recognizerListener = new VoiceLoginRecognizerListener(this);
}
