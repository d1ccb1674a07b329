/*
 * Maps lifecycle calls onto the shared FrameRateTracker: start and resume begin frame tracking,
 * while stop and pause end it. Below API 16 every call does nothing, since the tracker relies on
 * Choreographer.
 */
package com.baidu.matt.APPMonitor;

import android.os.Build;

public class FpsMonitor implements Lifecycle {
    // using only for Android 4.1 and above
    public void stop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            FrameRateTracker.instance.stop();
    }

    @Override
    public void pause() {
        stop();
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public void start() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            FrameRateTracker.instance.start();
    }
}
