package com.baidu.speech.speakerrecognition.utility;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the speech SDK's native audio front end (the mfe* calls). It does no feature
 * extraction or compression: while started it passes the samples it is sent through as 16-bit
 * little-endian PCM, which mfeGetCallbackData hands back.
 */
public class AudioEncoder {
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private boolean started;

    public void mfeSetParam(int param, int value) {
    }

    public void mfeInit(int sampleRate, int mode) {
    }

    public synchronized void mfeOpen() {
        pending.reset();
    }

    public synchronized void mfeStart() {
        started = true;
    }

    public synchronized void mfeSendData(short[] samples, int count) {
        if (!started)
            return;
        for (int i = 0; i < count; i++) {
            pending.write(samples[i] & 0xff);
            pending.write((samples[i] >> 8) & 0xff);
        }
    }

    /** Moves up to max pending bytes into out; returns how many. */
    public synchronized int mfeGetCallbackData(byte[] out, int max) {
        byte[] data = pending.toByteArray();
        int n = Math.min(Math.min(max, out.length), data.length);
        System.arraycopy(data, 0, out, 0, n);
        pending.reset();
        pending.write(data, n, data.length - n);
        return n;
    }

    public synchronized void mfeStop() {
        started = false;
    }

    public synchronized void mfeClose() {
        pending.reset();
    }

    public void mfeExit() {
    }
}
