/*
 * Runs voice-print enrollment: the user holds a record button and reads aloud digit strings
 * supplied by SpeakerRecognizer, and the result is sent through the account service's voiceReg.
 * onCreate reads the auth sid and lucky digit from the intent, sets up the shared recognizer for
 * the logged-in uid, builds the views, draws the first digit string and starts noise detection
 * under a loading dialog. Touch events on the record button start, finish or cancel each recording
 * attempt. One lazily created LoadingDialog serves every wait message, while SapiAlertDialog
 * instances cover quit confirmation, noisy-room guidance and failure with retry.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.TitleActivity;
import com.baidu.acctbgbedu.widget.sapi.view.LoadingDialog;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.speech.speakerrecognition.SpeakerRecognizer;
import com.baidu.speech.speakerrecognition.SpeakerRecognizerListener;
import com.baidu.speech.speakerrecognition.publicutility.NoiseDetector;

/**
 * 声纹注册Activity
 */
public class VoiceSetupNewActivity extends TitleActivity implements Handler.Callback, View.OnTouchListener {
    /**
     * Marks a recognizer state update in handleMessage; such a message must carry the state as an
     * Integer in obj.
     */
    private static final int MSG_WHAT_RECOGNIZER_STATE_CHANGED = 1001;

    /**
     * Read from the extra_auth_sid intent extra in onCreate and passed unchanged to voiceReg.
     */
    private String authSid;

    /**
     * Process-wide instance obtained in onCreate and released in onDestroy.
     */
    private SpeakerRecognizer recognizer;

    /**
     * Created on the main looper with this activity as its callback, so messages sent to it reach
     * handleMessage on the UI thread.
     */
    Handler handler;

    // 报数ID
    int[] numberIds = new int[]{R.id.voice_setup_new_number_0,
            R.id.voice_setup_new_number_1,
            R.id.voice_setup_new_number_2,
            R.id.voice_setup_new_number_3,
            R.id.voice_setup_new_number_4,
            R.id.voice_setup_new_number_5,
            R.id.voice_setup_new_number_6,
            R.id.voice_setup_new_number_7,
            R.id.voice_setup_new_number_8,
            R.id.voice_setup_new_number_9};
    /**
     * Container view for each digit slot; index i here, in numberIds and in numberStubIds refers
     * to the same slot, and all three arrays hold UNITS entries.
     */
    private int[] numberGroupIds = new int[]{R.id.voice_setup_new_number_vg_0,
            R.id.voice_setup_new_number_vg_1,
            R.id.voice_setup_new_number_vg_2,
            R.id.voice_setup_new_number_vg_3,
            R.id.voice_setup_new_number_vg_4,
            R.id.voice_setup_new_number_vg_5,
            R.id.voice_setup_new_number_vg_6,
            R.id.voice_setup_new_number_vg_7,
            R.id.voice_setup_new_number_vg_8,
            R.id.voice_setup_new_number_vg_9};
    // 划线ID
    private int[] numberStubIds = new int[]{R.id.voice_setup_new_number_stub_0,
            R.id.voice_setup_new_number_stub_1,
            R.id.voice_setup_new_number_stub_2,
            R.id.voice_setup_new_number_stub_3,
            R.id.voice_setup_new_number_stub_4,
            R.id.voice_setup_new_number_stub_5,
            R.id.voice_setup_new_number_stub_6,
            R.id.voice_setup_new_number_stub_7,
            R.id.voice_setup_new_number_stub_8,
            R.id.voice_setup_new_number_stub_9};
    // 数字图片ID
    private int[] numberDrawableIds = new int[]{R.drawable.voice_number_0,
            R.drawable.voice_number_1,
            R.drawable.voice_number_2,
            R.drawable.voice_number_3,
            R.drawable.voice_number_4,
            R.drawable.voice_number_5,
            R.drawable.voice_number_6,
            R.drawable.voice_number_7,
            R.drawable.voice_number_8,
            R.drawable.voice_number_9};
    // 进度指示图片
    private ImageView progressIndicator;
    // 当前是第几次报数
    int countIndex = 0;
    // 用于显示的随机数字
    String numberToShow;
    // 幸运数字
    int magicNumber = 7;

    /**
     * Set on ACTION_DOWN and cleared once the finger leaves the button, so the out-of-bounds check
     * in ACTION_MOVE switches the tips only once per press.
     */
    private boolean isPress;
    // 录音按钮
    private Button btnRecording;
    // 手指移出按钮后显示的提示
    private View layoutRecordUpTip;
    // 按下按钮时显示的提示
    private View layoutRecordMoveTip;

    /**
     * A single matrix shared by every digit and stub filter; it is reset before each use so one
     * view's scaling never carries into the next.
     */
    ColorMatrix colorMatrix = new ColorMatrix();

    /**
     * Created on first use and shared by the sign-up, registration and noise-detection waits; each
     * show call replaces its message.
     */
    private LoadingDialog loadingDialog;

    /**
     * Built during field initialization, before onCreate, so it is ready to pass to
     * SpeakerRecognizer.getInstance.
     */
    private SpeakerRecognizerListener recognizerListener = new VoiceSetupNewRecognizerListener(this);

    /**
     * Becomes true when the finger slides off the button or the gesture is cancelled; on release
     * it picks cancelTry over finishedTry and is then cleared.
     */
    private boolean isMoveTipDisplayed;

    /**
     * Number of digit slots in the layout, matching the length of each ID array; slots past the
     * current string's length are hidden.
     */
    private static final int UNITS = 10;

    /**
     * Static entry point that lets code outside the class reach the private showSignUpProgress.
     */
    static void access$2800(VoiceSetupNewActivity activity, int signUpCount) {
        activity.showSignUpProgress(signUpCount);
    }

    /**
     * Static entry point that lets code outside the class reach the private showRegFailureDialog.
     */
    static void access$2900(VoiceSetupNewActivity activity, String msg) {
        activity.showRegFailureDialog(msg);
    }

    @Override
    public void initViews() {
        super.initViews();

        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_voice_pwd_setup_title_text);

        // progressIndicator must be assigned here before resetSignUp runs, because
        // showSignUpProgress updates it.
        progressIndicator = (ImageView) findViewById(R.id.voice_setup_new_progress_indicator);
        progressIndicator.setImageResource(R.drawable.sapi_icon_progress_indicator_step1);

        // 录音按钮
        btnRecording = (Button) findViewById(R.id.voice_setup_new_record_btn);
        // The activity's own onTouch handles press, move and release on this button.
        btnRecording.setOnTouchListener(this);
        layoutRecordUpTip = findViewById(R.id.layout_recording_btn_up_tip);
        // Both tips start hidden and appear only during a press.
        layoutRecordUpTip.setVisibility(View.INVISIBLE);
        layoutRecordMoveTip = findViewById(R.id.layout_recording_btn_move_tip);
        layoutRecordMoveTip.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void handleBack() {
        super.handleBack();
        // Back from the title bar goes through the same quit confirmation as the hardware back
        // key.
        confirmQuit();
    }

    /**
     * Fetches the digit string for the given round from the recognizer and lays it out one digit
     * per slot, hiding the unused slots. Every character must be a digit 0 to 9 and the string may
     * hold at most UNITS characters, because both are used to index the ID arrays.
     */
    private void showSignUpProgress(int signUpCount) {
        numberToShow = recognizer.getSignUpString(signUpCount);
        int idx = 0;
        for (; idx < numberToShow.length(); idx++) {
            int number = Integer.parseInt("" + numberToShow.charAt(idx));
            ViewGroup numberVG = (ViewGroup) findViewById(numberGroupIds[idx]);
            ImageView numberView = (ImageView) findViewById(numberIds[idx]);
            ImageView numberStubView = (ImageView) findViewById(numberStubIds[idx]);
            numberVG.setVisibility(View.VISIBLE);
            // Clears any earlier tint so the digit image is drawn unfiltered.
            colorMatrix.reset();
            numberView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            numberView.setImageResource(numberDrawableIds[number]);
            // The stub is hidden by default; only a lucky digit shows it below.
            numberStubView.setVisibility(View.INVISIBLE);
            // A digit equal to the lucky number gets its stub shown with alpha scaled by 0.6 + 0.2
            // × signUpCount: 0.6 in round 0, 0.8 in round 1 and 1.0 in round 2.
            if (number == magicNumber) {
                numberStubView.setVisibility(View.VISIBLE);
                colorMatrix.reset();
                colorMatrix.setScale(1.0f, 1.0f, 1.0f, 0.6f + 0.2f * signUpCount);
                numberStubView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            }
        }

        // idx carries on from the end of the string, so with a 6-digit string slots 6 to 9 are set
        // to GONE.
        for (; idx < UNITS; idx++) {
            ViewGroup numberVG = (ViewGroup) findViewById(numberGroupIds[idx]);
            numberVG.setVisibility(View.GONE);
        }

        // Rounds 0 to 2 pick the matching step image; any other count leaves the indicator as it
        // was.
        switch (signUpCount) {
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
     * 设置声纹失败
     */
    private void showRegFailureDialog(String msg) {
        if (!isFinishing()) {
            SapiAlertDialog signUpRegFailureDialog = new SapiAlertDialog(this);
            // Not cancelable, so the user has to choose one of its two buttons; each button's
            // listener receives both the activity and this dialog.
            signUpRegFailureDialog.setCancelable(false);
            signUpRegFailureDialog.setMessage(msg);
            signUpRegFailureDialog.setPage(2);
            signUpRegFailureDialog.setNegativeButton(getString(R.string.sapi_voice_pwd_setup_reg_failure_dialog_negative_btn_text), new VoiceSetupNewFirstClickListener(this, signUpRegFailureDialog));
            signUpRegFailureDialog.setPositiveButton(getString(R.string.sapi_voice_pwd_setup_reg_failure_dialog_positive_btn_text), new VoiceSetupNewRetryClickListener(this, signUpRegFailureDialog));
            signUpRegFailureDialog.show();
        }
    }

    private void handleRecognizerState(int state) {
        // Every state update first closes any loading dialog that is showing; only state 1 then
        // brings up more UI.
        dismissLoadingDialog();
        switch (state) {
            // 状态1时提示环境嘈杂
            case 1:
                showNoisyGuideDialog();
                break;

            default:
                break;
        }
    }

    private void startNoiseDetection() {
        // The wait dialog goes up before detection starts; the detector reports back through
        // VoiceSetupNoiseListener.
        showNoiseDetectingDialog();
        NoiseDetector noiseDetector = new NoiseDetector();
        noiseDetector.setNoiseDetectorListener(new VoiceSetupNoiseListener(this));
        noiseDetector.performNoiseDetection();
    }

    /**
     * Restarts enrollment at round 0, clearing both the recognizer's sign-up and verify state and
     * redrawing the first digit string.
     */
    final void resetSignUp() {
        countIndex = 0;
        recognizer.resetSignUp();
        recognizer.resetVerify();
        showSignUpProgress(countIndex);
    }

    /**
     * This and the next two show methods differ only in their message; each reuses the shared
     * loadingDialog and keeps it non-cancelable.
     */
    final void showSignUpLoading() {
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(getString(R.string.sapi_voice_pwd_setup_loading_dialog_msg_text));
            loadingDialog.show();
        }
    }

    final void showRegLoadingDialog() {
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(getString(R.string.sapi_voice_pwd_setup_reg_loading_msg_text));
            loadingDialog.show();
        }
    }

    private void showNoiseDetectingDialog() {
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(getString(R.string.sapi_voice_pwd_guide_noise_detecting_text));
            loadingDialog.show();
        }
    }

    /**
     * Dismisses only when the dialog exists and is visible, so calling it with nothing on screen
     * does nothing.
     */
    final void dismissLoadingDialog() {
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void confirmQuit() {
        // With no round counted yet the activity closes at once; otherwise the dialog states
        // rounds done and rounds left, e.g. countIndex 1 with getSignUpStringCount returning 3
        // gives 1 and 2.
        if (!isFinishing() && countIndex > 0) {
            SapiAlertDialog signUpQuitConfirmDialog = new SapiAlertDialog(this);
            signUpQuitConfirmDialog.setCancelable(false);
            String msg = getString(R.string.sapi_voice_pwd_setup_quit_confirm_dialog_msg_text, countIndex, recognizer.getSignUpStringCount() - countIndex);
            signUpQuitConfirmDialog.setMessage(msg);
            signUpQuitConfirmDialog.setNegativeButton(getString(R.string.sapi_voice_pwd_setup_quit_confirm_dialog_negative_btn_text), new VoiceSetupNewCloseClickListener(this, signUpQuitConfirmDialog));
            signUpQuitConfirmDialog.setPositiveButton(getString(R.string.sapi_voice_pwd_setup_quit_confirm_dialog_positive_btn_text), new VoiceSetupNewDismissClickListener(this, signUpQuitConfirmDialog));
            signUpQuitConfirmDialog.show();
        } else {
            finish();
        }
    }

    private void showNoisyGuideDialog() {
        if (!isFinishing()) {
            // Shown for recognizer state 1; its only button is the neutral one, which goes to
            // VoiceSetupNewExitClickListener.
            SapiAlertDialog noisyGuideDialog = new SapiAlertDialog(this);
            noisyGuideDialog.setCancelable(false);
            noisyGuideDialog.setPage(1);
            noisyGuideDialog.setNeutralButton(getString(R.string.sapi_voice_pwd_guide_dialog_btn_confirm), new VoiceSetupNewExitClickListener(this, noisyGuideDialog));
            noisyGuideDialog.setMessage(getString(R.string.sapi_voice_pwd_guide_detect_noisy_msg_text));
            noisyGuideDialog.show();
        }
    }

    public void submitVoiceRegistration() {
        // Sends the recognizer's cached MD5, the bduss session and authSid to voiceReg; the
        // outcome comes back through VoiceSetupNewCallback.
        SapiAccountManager.getInstance().getAccountService().voiceReg(new VoiceSetupNewCallback(this), recognizer.getCachedMD5(),
                SapiAccountManager.getInstance().getSession("bduss"), authSid, false);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_WHAT_RECOGNIZER_STATE_CHANGED:
                handleRecognizerState((Integer) message.obj);
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_voice_record_layout);

        authSid = getIntent().getStringExtra("extra_auth_sid");
        magicNumber = getIntent().getIntExtra("extra_voice_num", 7);
        // An out-of-range value such as 12 or -1 falls back to 7, keeping the lucky number a
        // single digit that can match a shown digit.
        if (magicNumber > 9 || magicNumber < 0) {
            magicNumber = 7;
        }

        recognizer = SpeakerRecognizer.getInstance(getApplicationContext(), recognizerListener);
        recognizer.setProductID("2048");
        recognizer.setLuckyNumber(magicNumber);
        // A logged-out user finishes here, before the handler and views are created; the
        // recognizer has already been obtained and is released in onDestroy.
        if (!SapiAccountManager.getInstance().isLogin()) {
            finish();
            return;
        } else {
            recognizer.setUserIdentity(SapiAccountManager.getInstance().getSession("uid"));
        }

        handler = new Handler(getMainLooper(), this);

        // initViews must run before resetSignUp, which draws into the views it looks up.
        initViews();

        resetSignUp();

        // Noise detection starts last, once the first digit string is on screen.
        startNoiseDetection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the process-wide recognizer obtained in onCreate.
        SpeakerRecognizer.releaseInstance();
        dismissLoadingDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and sent to confirmQuit instead of the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmQuit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Only the record button is handled; returning false in every case leaves the event to the
        // view's own handling too.
        switch (view.getId()) {
            case R.id.voice_setup_new_record_btn:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A press arms the move check, shows the slide tip and starts a recording
                        // attempt for the current round with trySignUp.
                        isPress = true;
                        // 设置上滑文字提示
                        layoutRecordMoveTip.setVisibility(View.VISIBLE);
                        layoutRecordUpTip.setVisibility(View.INVISIBLE);

                        // 开始录音
                        recognizer.trySignUp(countIndex);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // An interrupted gesture drops the attempt, as a release outside the button does.
                        isMoveTipDisplayed = true;
                        // fall through
                    case MotionEvent.ACTION_UP:
                        layoutRecordMoveTip.setVisibility(View.INVISIBLE);
                        layoutRecordUpTip.setVisibility(View.INVISIBLE);
                        // 录音结束
                        if (isMoveTipDisplayed) {
                            // A release after leaving the button, or a cancelled gesture, throws
                            // the attempt away; a normal release completes it with finishedTry.
                            recognizer.cancelTry();
                        } else {
                            recognizer.finishedTry();
                        }
                        // Cleared so the next press starts fresh.
                        isMoveTipDisplayed = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (isPress) {
                            // 手指移出按钮时切换提示
                            Rect rect = new Rect();
                            // The global visible rect and the raw coordinates are both in screen
                            // space, so the comparison holds even with the button nested inside
                            // other layouts.
                            btnRecording.getGlobalVisibleRect(rect);
                            if (!rect.contains((int) event.getRawX(),
                                    (int) event.getRawY())) {
                                layoutRecordMoveTip.setVisibility(View.INVISIBLE);
                                layoutRecordUpTip.setVisibility(View.VISIBLE);
                                // Clearing isPress stops further checks until the next
                                // ACTION_DOWN.
                                isPress = false;
                                isMoveTipDisplayed = true;
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
        return false;
    }
}
