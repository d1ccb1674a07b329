package com.baidu.speech.speakerrecognition.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

/**
 * Stand-in for the speech SDK's recorder (a device): reads the host's microphone through
 * AudioRecord at 16 kHz mono 16-bit, in chunks of 100 ms (3200 bytes), on its own thread, and
 * delivers the chunks and events to its listener on the main looper. stop(false) finishes the
 * recording with a last chunk; stop(true) drops it without one.
 */
public class Recorder {
    /** The stage of a verify recording; sign-up stages are 0 and up. */
    public static final int VERIFY_STAGE = -1;
    /** 16000 Hz mono, 2 bytes a sample. */
    public static final int BYTES_PER_SECOND = 32000;
    public static final int ERROR_MICROPHONE_UNAVAILABLE = 1;
    private static final int CHUNK_BYTES = 3200;

    public int stage;

    private RecorderListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean recording;
    private volatile boolean finishRequested;
    private volatile boolean cancelRequested;

    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    public void reset() {
        finishRequested = false;
        cancelRequested = false;
    }

    public void start() {
        reset();
        recording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "speakerRecorder").start();
    }

    /** @param cancel true drops the recording, false finishes it with a last chunk */
    public void stop(boolean cancel) {
        if (cancel)
            cancelRequested = true;
        else
            finishRequested = true;
    }

    private void record() {
        AudioRecord audioRecord = null;
        try {
            int minSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minSize, CHUNK_BYTES * 2));
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
                throw new IllegalStateException("AudioRecord not initialized");
            audioRecord.startRecording();
        } catch (Exception e) {
            // no microphone, or no RECORD_AUDIO permission
            if (audioRecord != null)
                audioRecord.release();
            recording = false;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_MICROPHONE_UNAVAILABLE);
                }
            });
            return;
        }

        boolean manual = true;
        long startNanos = System.nanoTime();
        long totalBytes = 0;
        while (!cancelRequested) {
            byte[] buffer = new byte[CHUNK_BYTES];
            int read = audioRecord.read(buffer, 0, buffer.length);
            if (read < 0) {
                manual = false;
                break;
            }
            totalBytes += read;
            final boolean last = finishRequested;
            final AudioChunk chunk = new AudioChunk(Arrays.copyOf(buffer, read), last);
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onAudioChunk(Recorder.this, chunk);
                    if (last)
                        listener.onRecordFinish(Recorder.this);
                }
            });
            if (last)
                break;
            // A microphone delivers audio in real time; keep that pace whatever the host does.
            long ahead = totalBytes * 1000 / BYTES_PER_SECOND - (System.nanoTime() - startNanos) / 1000000;
            if (ahead > 0) {
                try {
                    Thread.sleep(ahead);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        audioRecord.stop();
        audioRecord.release();
        recording = false;
        final boolean isManual = manual;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRecordStop(Recorder.this, isManual);
            }
        });
    }

    private void post(Runnable event) {
        if (listener != null)
            mainHandler.post(event);
    }
}
