package com.baidu.speech.speakerrecognition;

import com.baidu.speech.speakerrecognition.publicutility.SpeechError;

/**
 * Stand-in for the speech SDK's recognizer callback interface: the events SpeakerRecognizer
 * delivers on the main looper during a sign-up or verify attempt.
 */
public interface SpeakerRecognizerListener {
    void onRecordStart(SpeakerRecognizer recognizer);

    void onRecordFinish(SpeakerRecognizer recognizer);

    void onVerifyStart(SpeakerRecognizer recognizer);

    void onCancel(SpeakerRecognizer recognizer);

    void onVerifyComplete(SpeakerRecognizer recognizer, boolean resultAccepted, SpeechError error);

    void onUploadSignUpAudioStart(SpeakerRecognizer recognizer, int progress);

    void onUploadSignUpAudioFinish(SpeakerRecognizer recognizer, int progress, SpeechError error);

    void onError(SpeakerRecognizer recognizer, SpeechError error);
}
