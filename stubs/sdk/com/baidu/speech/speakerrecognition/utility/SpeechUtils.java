package com.baidu.speech.speakerrecognition.utility;

import android.util.Base64;

import java.util.UUID;

/**
 * Stand-in for the speech SDK's helpers: PCM byte/sample conversion, the Base64 form audio is
 * uploaded in, session ids, and the mapping between sign-up stages (0, 1, 2) and the stage codes
 * sent to the server (1, 2, 3; 0 means no sign-up stage).
 */
public class SpeechUtils {
    /** 16-bit little-endian PCM to samples. */
    public static short[] bytesToShorts(byte[] data) {
        short[] samples = new short[data.length / 2];
        for (int i = 0; i < samples.length; i++)
            samples[i] = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
        return samples;
    }

    public static byte[] encode(byte[] data, int offset, int length) {
        return Base64.encode(data, offset, length, Base64.NO_WRAP);
    }

    public static String generateSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static int stageToCode(int stage) {
        return stage + 1;
    }

    public static int codeToStage(int code) {
        return code - 1;
    }
}
