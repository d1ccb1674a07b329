/*
 * Posted by FrameRateTracker.stop from other threads to remove the shared tracker from the main
 * thread's Choreographer.
 */
package com.baidu.matt.APPMonitor;

import android.view.Choreographer;

class StopFrameCallbackTask implements Runnable {
    final FrameRateTracker tracker;

    StopFrameCallbackTask(FrameRateTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        Choreographer.getInstance().removeFrameCallback(FrameRateTracker.instance);
    }
}
