package com.baidu.speech.speakerrecognition.publicutility;

/**
 * Stand-in for the speech SDK's error value: a code (0 is success, SpeakerRecognizer's constants
 * otherwise) and the text the server recognized, when it sent one.
 */
public class SpeechError {
    public int errorCode;
    public String recogStr;

    public SpeechError(int errorCode) {
        this.errorCode = errorCode;
    }

    /** An HTTP status error: the status received in place of the expected one. */
    public SpeechError(int httpStatus, int expectedStatus) {
        this(httpStatus);
    }
}
