package com.baidu.speech.speakerrecognition.upload;

/**
 * Stand-in for the speech SDK's upload failure: the server's error code (or the HTTP status),
 * the stage, and the text the server recognized when it sent one.
 */
public class UploadError {
    public int errorCode;
    public int stageCode;
    public int httpStatus;
    public String recognizedText;
}
