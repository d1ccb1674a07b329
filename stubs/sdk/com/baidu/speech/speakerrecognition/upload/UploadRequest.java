package com.baidu.speech.speakerrecognition.upload;

/**
 * Stand-in for the speech SDK's upload request: one audio chunk of a sign-up or verify session.
 * index counts the chunks from 1 and is negative on the session's last chunk.
 */
public class UploadRequest {
    public String userId;
    public String productId;
    public String sessionId;
    public String signUpSessionId;
    public int index;
    /** SpeechUtils.stageToCode of the sign-up stage; 0 for verify. */
    public int stageCode;
    public String text;
    public boolean isVerify;
    /** Base64 of the encoded audio. */
    public byte[] audioData;
}
