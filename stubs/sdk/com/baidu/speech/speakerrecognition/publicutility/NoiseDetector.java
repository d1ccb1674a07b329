package com.baidu.speech.speakerrecognition.publicutility;

import com.baidu.speech.speakerrecognition.record.AudioChunk;
import com.baidu.speech.speakerrecognition.record.Recorder;
import com.baidu.speech.speakerrecognition.record.RecorderListener;

/**
 * Stand-in for the speech SDK's noise check: records one second through Recorder and reports on
 * the main looper 0 (quiet) or 1 (noisy) from the mean absolute sample value, or -1 when the
 * microphone cannot be used. A cancelled check reports nothing.
 */
public class NoiseDetector {
    public interface NoiseDetectorListener {
        void onComplete(int result);
    }

    /** Mean absolute 16-bit sample value above which the room counts as noisy. */
    private static final int NOISY_AMPLITUDE = 1500;

    private NoiseDetectorListener listener;
    private Recorder recorder;
    private boolean done;
    private long amplitudeSum;
    private long sampleCount;

    public void setNoiseDetectorListener(NoiseDetectorListener listener) {
        this.listener = listener;
    }

    public void performNoiseDetection() {
        recorder = new Recorder();
        recorder.setListener(new RecorderListener() {
            @Override
            public void onError(int error) {
                complete(-1);
            }

            @Override
            public void onAudioChunk(Recorder r, AudioChunk chunk) {
                for (int i = 0; i + 1 < chunk.data.length; i += 2)
                    amplitudeSum += Math.abs((short) ((chunk.data[i] & 0xff) | (chunk.data[i + 1] << 8)));
                sampleCount += chunk.data.length / 2;
                if (sampleCount * 2 >= Recorder.BYTES_PER_SECOND)
                    r.stop(false);
            }

            @Override
            public void onRecordFinish(Recorder r) {
                long mean = sampleCount == 0 ? 0 : amplitudeSum / sampleCount;
                complete(mean > NOISY_AMPLITUDE ? 1 : 0);
            }

            @Override
            public void onRecordStop(Recorder r, boolean isManual) {
                if (!isManual)
                    complete(-1);
            }
        });
        recorder.start();
    }

    public void cancel() {
        done = true;
        if (recorder != null)
            recorder.stop(true);
    }

    private void complete(int result) {
        if (done)
            return;
        done = true;
        if (listener != null)
            listener.onComplete(result);
    }
}
