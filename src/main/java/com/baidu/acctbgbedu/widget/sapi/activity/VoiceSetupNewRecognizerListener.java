/*
 * Handles speaker-recognition events while VoiceSetupNewActivity records voice samples for
 * sign-up. When recording stops it cancels the try if there is no network, and otherwise shows the
 * sign-up loading indicator. When an upload finishes, it closes the loading dialog and then does
 * one of three things: advances to the next sample, submits the registration after the last
 * sample, or shows a warning chosen by error code. A text mismatch also marks each shown digit
 * green or red against the recognized text. Verify events are ignored, and cancel and error only
 * close the loading dialog.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.sapi2.utils.L;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.speech.speakerrecognition.SpeakerRecognizer;
import com.baidu.speech.speakerrecognition.SpeakerRecognizerListener;
import com.baidu.speech.speakerrecognition.publicutility.SpeechError;

class VoiceSetupNewRecognizerListener implements SpeakerRecognizerListener {

    final VoiceSetupNewActivity activity;

    VoiceSetupNewRecognizerListener(VoiceSetupNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordStart(SpeakerRecognizer recognizer) {

    }

    @Override
    public void onRecordFinish(SpeakerRecognizer recognizer) {
        // The network is checked once recording stops. With no network, cancelTry() drops the
        // sample and the user sees a toast instead of the loading indicator.
        if (!SapiUtils.hasActiveNetwork(activity)) {
            recognizer.cancelTry();
            DialogUtils.showToast(activity,
                    activity.getResources().getDrawable(R.drawable.sapi_icon_warn),
                    activity.getString(R.string.sapi_voice_upload_failure_msg),
                    activity.getString(R.string.sapi_network_fail));
        } else {
            activity.showSignUpLoading();
        }
    }

    @Override
    public void onVerifyStart(SpeakerRecognizer recognizer) {

    }

    @Override
    public void onCancel(SpeakerRecognizer recognizer) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onVerifyComplete(SpeakerRecognizer recognizer, boolean resultAccepted, SpeechError error) {

    }

    @Override
    public void onUploadSignUpAudioStart(SpeakerRecognizer recognizer, int progress) {

    }

    @Override
    public void onUploadSignUpAudioFinish(SpeakerRecognizer recognizer, int progress, SpeechError error) {
        // The dialog is closed before branching, so every outcome below starts without it. error
        // must be non-null because its errorCode is read.
        activity.dismissLoadingDialog();
        int errorCode = error.errorCode;
        switch (errorCode) {
            case SpeakerRecognizer.BAIDU_SPEECH_SUCCESS:
                // countIndex is incremented for every accepted upload, the last one included,
                // before the last-sample check.
                activity.countIndex++;
                // progress is compared as a zero-based sample index. With getSignUpStringCount()
                // of 3, progress 0 and 1 show toasts naming samples 2 and 3 (progress + 2), and
                // progress 2 submits the registration with no toast.
                if (progress == recognizer.getSignUpStringCount() - 1) {
                    activity.submitVoiceRegistration();
                } else {
                    DialogUtils.showToast(activity,
                            activity.getResources().getDrawable(R.drawable.sapi_icon_right),
                            activity.getString(R.string.sapi_voice_upload_success_msg),
                            activity.getString(R.string.sapi_voice_pwd_setup_upload_progress_msg_text, progress + 2)
                    );
                    // The already incremented countIndex is passed to
                    // VoiceSetupNewActivity.access$2800.
                    VoiceSetupNewActivity.access$2800(activity, activity.countIndex);
                }
                break;

            case SpeakerRecognizer.ERROR_SERVER_SPEECH_QUALITY2_ERROR:
                // On any failed upload, countIndex and the shown progress stay unchanged.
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
                // recognized digits are marked green, wrong ones red
                for (int i = 0; i < activity.numberToShow.length(); i++) {
                    // Each character of numberToShow must be one decimal digit. numberIds needs at
                    // least as many entries as numberToShow has characters.
                    int shown = Integer.parseInt("" + activity.numberToShow.charAt(i));
                    // Digits equal to magicNumber are skipped at every position where they occur,
                    // and they keep their previous tint.
                    if (shown != activity.magicNumber) {
                        ImageView imageView = (ImageView) activity.findViewById(activity.numberIds[i]);
                        int spoken;
                        try {
                            // If recogStr is shorter, null or non-numeric, -1 is used, which
                            // matches no digit, so that position turns red. Example: numberToShow
                            // "385", recogStr "3": 8 and 5 are red.
                            spoken = Integer.parseInt("" + error.recogStr.charAt(i));
                        } catch (Exception e) {
                            L.e(e);
                            spoken = -1;
                        }
                        if (shown != spoken) {
                            activity.colorMatrix.reset();
                            // This scales red by 255 and zeroes green and blue with alpha
                            // unchanged, so a mismatched digit shows in saturated red.
                            activity.colorMatrix.setScale(255, 0, 0, 1);
                            imageView.setColorFilter(new ColorMatrixColorFilter(activity.colorMatrix));
                        } else {
                            activity.colorMatrix.reset();
                            // Green scale for a matching digit. The filter copies the matrix, so
                            // resetting the shared activity.colorMatrix for the next digit does
                            // not alter this one.
                            activity.colorMatrix.setScale(0, 255, 0, 1);
                            imageView.setColorFilter(new ColorMatrixColorFilter(activity.colorMatrix));
                        }
                    }
                }
                break;

            case SpeakerRecognizer.ERROR_SIGN_UP_NETWORK_CONNECT_ERROR:
                DialogUtils.showToast(activity,
                        activity.getResources().getDrawable(R.drawable.sapi_icon_warn),
                        activity.getString(R.string.sapi_voice_upload_failure_msg),
                        activity.getString(R.string.sapi_network_fail)
                );
                break;

            default:
                // errorCode fills the format argument of the server-error string, so unknown codes
                // still show their number.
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
        // Errors only close the loading dialog and log the whole SpeechError; no toast is shown
        // and countIndex is left unchanged.
        activity.dismissLoadingDialog();
        L.e("onError:" + error);
    }
}
