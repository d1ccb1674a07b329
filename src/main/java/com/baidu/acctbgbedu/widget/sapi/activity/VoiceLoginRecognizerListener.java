/*
 * Receives speaker-recognition events for VoiceLoginNewActivity and turns them into UI feedback.
 * When recording ends it cancels the try if there is no network, and otherwise shows the loading
 * dialog; the cancel, error and verify-complete events close that dialog again. A completed
 * verification either tints the shown digits green and calls activity.login(), or shows a warning
 * toast chosen by error code. When the spoken text did not match, it also marks each digit green
 * or red. The listener reads and writes the activity's verifyString, luckyNumber, numberViewIds
 * and shared colorMatrix directly.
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

class VoiceLoginRecognizerListener implements SpeakerRecognizerListener {

    final VoiceLoginNewActivity activity;

    VoiceLoginRecognizerListener(VoiceLoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordStart(SpeakerRecognizer recognizer) {

    }

    @Override
    public void onRecordFinish(SpeakerRecognizer recognizer) {
        // The network is checked when recording stops, before any upload. With no network the try
        // is cancelled and only a toast appears, so no loading dialog is opened.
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
        activity.dismissLoadingDialog();
    }

    @Override
    public void onVerifyComplete(SpeakerRecognizer recognizer, boolean resultAccepted,
                                 SpeechError error) {
        // The dialog is closed first so that no outcome below leaves it open. error must be
        // non-null because its errorCode is read next.
        activity.dismissLoadingDialog();
        int errorCode = error.errorCode;

        switch (errorCode) {
            case SpeakerRecognizer.BAIDU_SPEECH_SUCCESS:
                // every shown digit except the lucky number is marked green
                for (int i = 0; i < activity.verifyString.length(); i++) {
                    // Each character of verifyString must be a single decimal digit; any other
                    // character throws NumberFormatException here, and this branch does not catch
                    // it.
                    int shown = Integer.parseInt("" + activity.verifyString.charAt(i));
                    // The comparison is by value, so every position that holds the luckyNumber
                    // digit is skipped and keeps its existing look.
                    if (shown != activity.luckyNumber) {
                        // Position i of verifyString maps to numberViewIds[i], so that array needs
                        // at least as many entries as the string has characters.
                        ImageView imageView = (ImageView) activity.findViewById(activity.numberViewIds[i]);
                        activity.colorMatrix.reset();
                        // This zeroes red and blue and multiplies green by 255 with alpha
                        // unchanged, so any pixel with some green turns full green. The filter
                        // copies the matrix, so reusing activity.colorMatrix for the next digit
                        // leaves earlier filters intact.
                        activity.colorMatrix.setScale(0, 255, 0, 1);
                        imageView.setColorFilter(new ColorMatrixColorFilter(activity.colorMatrix));
                    }
                }

                activity.login();
                break;

            case SpeakerRecognizer.ERROR_SPEECH_TEXT_NOT_MATCH:
                DialogUtils.showToast(activity,
                        activity.getResources().getDrawable(R.drawable.sapi_icon_warn),
                        activity.getString(R.string.sapi_voice_upload_failure_msg),
                        activity.getString(R.string.sapi_voice_upload_failure_speech_text_not_match)
                );

                // recognized digits are marked green, wrong ones red
                for (int i = 0; i < activity.verifyString.length(); i++) {
                    int shown = Integer.parseInt("" + activity.verifyString.charAt(i));
                    if (shown != activity.luckyNumber) {
                        ImageView imageView = (ImageView) activity.findViewById(activity.numberViewIds[i]);

                        int spoken;
                        try {
                            // Spoken digits are matched by position, not by search. With
                            // verifyString "4719", luckyNumber 7 and recogStr "4125", position 0
                            // turns green, position 1 is skipped, and positions 2 and 3 turn red.
                            spoken = Integer.parseInt("" + error.recogStr.charAt(i));
                        } catch (Exception e) {
                            L.e(e);
                            spoken = -1;
                        }

                        if (shown != spoken) {
                            activity.colorMatrix.reset();
                            // The red scale keeps only the red channel, saturated, for a spoken
                            // digit that is wrong or missing.
                            activity.colorMatrix.setScale(255, 0, 0, 1);
                            imageView.setColorFilter(new ColorMatrixColorFilter(activity.colorMatrix));
                        } else {
                            activity.colorMatrix.reset();
                            activity.colorMatrix.setScale(0, 255, 0, 1);
                            imageView.setColorFilter(new ColorMatrixColorFilter(activity.colorMatrix));
                        }
                    }
                }
                break;

            case SpeakerRecognizer.ERROR_SERVER_SPEECH_QUALITY_ERROR:
                DialogUtils.showToast(activity,
                        activity.getResources().getDrawable(R.drawable.sapi_icon_warn),
                        activity.getString(R.string.sapi_voice_upload_failure_msg),
                        activity.getString(R.string.sapi_voice_upload_failure_speech_too_short)
                );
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
                        activity.getString(R.string.sapi_voice_upload_failure_server_error, errorCode)
                );
                break;
        }
    }

    @Override
    public void onUploadSignUpAudioStart(SpeakerRecognizer recognizer, int progress) {

    }

    @Override
    public void onUploadSignUpAudioFinish(SpeakerRecognizer recognizer, int progress, SpeechError error) {

    }

    @Override
    public void onError(SpeakerRecognizer recognizer, SpeechError error) {
        // Errors also close the loading dialog; the code is only logged and no toast is shown.
        activity.dismissLoadingDialog();
        L.e("onError: " + error.errorCode);
    }
}
