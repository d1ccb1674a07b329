package com.baidu.speech.speakerrecognition.record;

/**
 * Stand-in for the speech SDK's recorder callbacks; Recorder delivers them on the main looper.
 */
public interface RecorderListener {
    /** The microphone could not be opened. */
    void onError(int error);

    /** The last chunk has been delivered after stop(false). */
    void onRecordFinish(Recorder recorder);

    void onAudioChunk(Recorder recorder, AudioChunk chunk);

    /** Recording ended; isManual is false when the device stopped delivering audio by itself. */
    void onRecordStop(Recorder recorder, boolean isManual);
}
