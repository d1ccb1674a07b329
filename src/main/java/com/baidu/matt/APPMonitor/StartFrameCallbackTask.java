/*
 * Posted by FrameRateTracker.start from other threads to register the shared tracker with the main
 * thread's Choreographer.
 */
package com.baidu.matt.APPMonitor;

import android.view.Choreographer;

class StartFrameCallbackTask implements Runnable {
    final FrameRateTracker tracker;

    StartFrameCallbackTask(FrameRateTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        Choreographer.getInstance().postFrameCallback(FrameRateTracker.instance);
    }
}
