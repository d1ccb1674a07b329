/*
 * Drives the voice login screen from the speaker recognizer's events. When recording ends, it
 * either cancels the attempt because there is no network or shows a loading dialog. When
 * verification completes, it closes that dialog and either logs in or shows a warning toast picked
 * by the error code. The other callbacks do nothing, apart from logging errors.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.sapi2.utils.L;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.speech.speakerrecognition.SpeakerRecognizer;
import com.baidu.speech.speakerrecognition.SpeakerRecognizerListener;
import com.baidu.speech.speakerrecognition.publicutility.SpeechError;

class SpeakerVerifyListener implements SpeakerRecognizerListener {
    final VoiceLoginActivity activity;

    SpeakerVerifyListener(VoiceLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordStart(SpeakerRecognizer recognizer) {
        // do nothing
    }

    /**
     * Checking the network here cancels an offline attempt with a network warning at once.
     * Otherwise the loading dialog opens and stays until onVerifyComplete closes it.
     */
    @Override
    public void onRecordFinish(SpeakerRecognizer recognizer) {
        if (!SapiUtils.hasActiveNetwork(activity)) {
            recognizer.cancelTry();
            DialogUtils.showToast(activity, activity.getResources().getDrawable(R.drawable.sapi_icon_warn),
                    activity.getString(R.string.sapi_voice_upload_failure_msg),
                    activity.getString(R.string.sapi_network_fail));
        } else {
            activity.showVoiceLoadingDialog();
        }
    }

    @Override
    public void onCancel(SpeakerRecognizer recognizer) {
        // do nothing
    }

    @Override
    public void onError(SpeakerRecognizer recognizer, SpeechError speechError) {
        // Only logs the error code. No dialog is closed and no toast is shown from here.
        L.e("onError: " + speechError.errorCode);
    }

    @Override
    public void onVerifyStart(SpeakerRecognizer recognizer) {
        // do nothing
    }

    @Override
    public void onVerifyComplete(SpeakerRecognizer recognizer, boolean result, SpeechError speechError) {
        // The loading dialog opened in onRecordFinish is closed first, whatever the outcome.
        activity.dismissLoadingDialog();
        // The branch depends only on the error code, not on result. Success logs in, three known
        // codes each get their own message, and any other code shows the server error text with
        // that code filled in; for example, code 5 shows the server error string formatted with 5.
        switch (speechError.errorCode) {
            case SpeakerRecognizer.BAIDU_SPEECH_SUCCESS:
                activity.login();
                break;

            case SpeakerRecognizer.ERROR_SERVER_SPEECH_QUALITY_ERROR:
                DialogUtils.showToast(activity, activity.getResources().getDrawable(R.drawable.sapi_icon_warn),
                        activity.getString(R.string.sapi_voice_upload_failure_msg),
                        activity.getString(R.string.sapi_voice_upload_failure_speech_too_short));
                break;
            case SpeakerRecognizer.ERROR_SPEECH_TEXT_NOT_MATCH:
                DialogUtils.showToast(
                        activity,
                        activity.getResources().getDrawable(R.drawable.sapi_icon_warn),
                        activity.getString(R.string.sapi_voice_upload_failure_msg),
                        activity.getString(R.string.sapi_voice_upload_failure_speech_text_not_match));
                break;
            case SpeakerRecognizer.ERROR_VERIFY_NETWORK_CONNECT_ERROR:
                DialogUtils.showToast(activity,
                        activity.getResources().getDrawable(R.drawable.sapi_icon_warn),
                        activity.getString(R.string.sapi_voice_upload_failure_msg),
                        activity.getString(R.string.sapi_network_fail));
                break;
            default:
                DialogUtils.showToast(activity,
                        activity.getResources().getDrawable(R.drawable.sapi_icon_warn),
                        activity.getString(R.string.sapi_voice_upload_failure_msg),
                        activity.getString(R.string.sapi_voice_upload_failure_server_error,
                                speechError.errorCode));
                break;
        }
    }

    @Override
    public void onUploadSignUpAudioStart(SpeakerRecognizer recognizer, int signUpCount) {
        // do nothing
    }

    @Override
    public void onUploadSignUpAudioFinish(SpeakerRecognizer recognizer, int signUpCount,
                                          SpeechError speechError) {
        // do nothing
    }
}
