package com.baidu.speech.speakerrecognition.record;

/**
 * Stand-in for the speech SDK's audio chunk: 16 kHz mono 16-bit PCM bytes as read from the
 * microphone; isLast marks the final chunk of a recording that was finished normally.
 */
public class AudioChunk {
    public final byte[] data;
    public final boolean isLast;

    public AudioChunk(byte[] data, boolean isLast) {
        this.data = data;
        this.isLast = isLast;
    }
}
