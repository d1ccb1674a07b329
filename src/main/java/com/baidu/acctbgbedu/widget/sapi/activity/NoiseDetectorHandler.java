/*
 * Passes the measured noise size from the detector callback to the guide activity's handler as a
 * message with what 1001, so it is handled on that handler's thread.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.os.Message;

import com.baidu.speech.speakerrecognition.publicutility.NoiseDetector.NoiseDetectorListener;

class NoiseDetectorHandler implements NoiseDetectorListener {
    final VoiceGuideActivity activity;

    NoiseDetectorHandler(VoiceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int noiseSize) {
        Message.obtain(activity.handler, 1001, noiseSize).sendToTarget();
    }
}
