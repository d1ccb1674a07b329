/*
 * Handles speaker-recognition events while VoiceSetupActivity records sign-up samples. After
 * recording, it cancels the try when there is no network, and otherwise shows the loading dialog.
 * When a sample upload finishes, it closes that dialog and then moves to the next step, calls
 * register() after the last sample, or shows a warning toast picked by error code. Unlike the
 * login listener, a text mismatch here only shows a toast. Verify and cancel events do nothing.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.sapi2.utils.L;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.speech.speakerrecognition.SpeakerRecognizer;
import com.baidu.speech.speakerrecognition.SpeakerRecognizerListener;
import com.baidu.speech.speakerrecognition.publicutility.SpeechError;

class VoiceSetupRecognizerListener implements SpeakerRecognizerListener {

    final VoiceSetupActivity activity;

    VoiceSetupRecognizerListener(VoiceSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordStart(SpeakerRecognizer recognizer) {

    }

    @Override
    public void onRecordFinish(SpeakerRecognizer recognizer) {
        // With no active network, cancelTry() cancels the sample before any loading dialog
        // appears.
        if (!SapiUtils.hasActiveNetwork(activity)) {
            recognizer.cancelTry();
            DialogUtils.showToast(activity,
                    activity.getResources().getDrawable(R.drawable.sapi_icon_warn),
                    activity.getString(R.string.sapi_voice_upload_failure_msg),
                    activity.getString(R.string.sapi_network_fail)
            );
        } else {
            activity.showLoadingDialog();
        }
    }

    @Override
    public void onVerifyStart(SpeakerRecognizer recognizer) {

    }

    @Override
    public void onCancel(SpeakerRecognizer recognizer) {

    }

    @Override
    public void onVerifyComplete(SpeakerRecognizer recognizer, boolean resultAccepted, SpeechError error) {

    }

    @Override
    public void onUploadSignUpAudioStart(SpeakerRecognizer recognizer, int progress) {

    }

    @Override
    public void onUploadSignUpAudioFinish(SpeakerRecognizer recognizer, int progress, SpeechError error) {
        // The dialog is closed before the switch so each branch runs without it. error must be
        // non-null because errorCode is read.
        activity.dismissLoadingDialog();
        int errorCode = error.errorCode;
        switch (errorCode) {
            case SpeakerRecognizer.BAIDU_SPEECH_SUCCESS:
                // signedUpCount rises for each accepted upload, including the last, and is the
                // step passed to showStep().
                activity.signedUpCount++;
                // progress is the zero-based index of the uploaded sample. With 3 sign-up strings,
                // progress 2 is the last and triggers register(), while progress 0 shows a toast
                // naming sample 2 (progress + 2).
                if (progress == recognizer.getSignUpStringCount() - 1) {
                    activity.register();
                } else {
                    DialogUtils.showToast(activity,
                            activity.getResources().getDrawable(R.drawable.sapi_icon_right),
                            activity.getString(R.string.sapi_voice_upload_success_msg),
                            activity.getString(R.string.sapi_voice_pwd_setup_upload_progress_msg_text, progress + 2)
                    );
                    activity.showStep(activity.signedUpCount);
                }
                break;

            case SpeakerRecognizer.ERROR_SERVER_SPEECH_QUALITY2_ERROR:
                // This and the other failure branches leave signedUpCount and the current step
                // unchanged.
                DialogUtils.showToast(activity,
                        activity.getResources().getDrawable(R.drawable.sapi_icon_warn),
                        activity.getString(R.string.sapi_voice_upload_failure_msg),
                        activity.getString(R.string.sapi_voice_upload_failure_speech_too_short)
                );
                break;

            case SpeakerRecognizer.ERROR_SPEECH_TEXT_NOT_MATCH:
                DialogUtils.showToast(activity,
                        activity.getResources().getDrawable(R.drawable.sapi_icon_warn),
                        activity.getString(R.string.sapi_voice_upload_failure_msg),
                        activity.getString(R.string.sapi_voice_upload_failure_speech_text_not_match)
                );
                break;

            case SpeakerRecognizer.ERROR_SIGN_UP_NETWORK_CONNECT_ERROR:
                DialogUtils.showToast(activity,
                        activity.getResources().getDrawable(R.drawable.sapi_icon_warn),
                        activity.getString(R.string.sapi_voice_upload_failure_msg),
                        activity.getString(R.string.sapi_network_fail)
                );
                break;

            default:
                // errorCode is formatted into the server-error text, so codes not listed above are
                // still reported to the user.
                DialogUtils.showToast(activity,
                        activity.getResources().getDrawable(R.drawable.sapi_icon_warn),
                        activity.getString(R.string.sapi_voice_upload_failure_msg),
                        activity.getString(R.string.sapi_voice_upload_failure_server_error, errorCode)
                );
                break;
        }
    }

    @Override
    public void onError(SpeakerRecognizer recognizer, SpeechError error) {
        // Only the error code is logged; no dialog is closed and no toast is shown.
        L.e("onError: " + error.errorCode);
    }
}
