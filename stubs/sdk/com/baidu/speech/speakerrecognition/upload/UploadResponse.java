package com.baidu.speech.speakerrecognition.upload;

/**
 * Stand-in for the speech SDK's server answer to a finished session: errorCode 0, the stage, the
 * voice-print MD5, and for verify whether the voice was accepted.
 */
public class UploadResponse {
    public int errorCode;
    public int stageCode;
    public String md5;
    public boolean verified;
}
