/*
 * Sends the noise detector's result to the voice-check activity's handler as message 1001, with
 * the int boxed into obj. The result is then handled on the handler's looper thread.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.os.Message;

import com.baidu.speech.speakerrecognition.publicutility.NoiseDetector.NoiseDetectorListener;

class VoiceCheckNoiseListener implements NoiseDetectorListener {

    final VoiceCheckActivity activity;


    VoiceCheckNoiseListener(VoiceCheckActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onComplete(int result) {
        Message.obtain(this.activity.handler, 1001, result).sendToTarget();
    }
}
