/*
 * Noise-detector callback for VoiceSetupNewActivity that forwards each measured amplitude to the
 * activity's handler.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.os.Message;

import com.baidu.speech.speakerrecognition.publicutility.NoiseDetector;

class VoiceSetupNoiseListener implements NoiseDetector.NoiseDetectorListener {

    final VoiceSetupNewActivity activity;

    VoiceSetupNoiseListener(VoiceSetupNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int amplitude) {
        // The message is sent with what set to 1001 and the amplitude boxed as obj; sendToTarget()
        // queues it for the handler's thread.
        Message.obtain(activity.handler,
                1001,
                amplitude)
                .sendToTarget();
    }
}
