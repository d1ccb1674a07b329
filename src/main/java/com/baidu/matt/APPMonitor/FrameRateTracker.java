/*
 * Measures main-thread stalls with a Choreographer frame callback that re-posts itself after every
 * frame. It adds up the frames that each long gap stood for, then reports through Reporter on the
 * first smooth frame after that count passes 60. start and stop may be called from any thread; off
 * the main thread they post StartFrameCallbackTask or StopFrameCallbackTask to the main looper.
 * The started flag only keeps start from registering twice.
 */
package com.baidu.matt.APPMonitor;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.baidu.matt.reflect.Logger;

import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class FrameRateTracker implements Choreographer.FrameCallback {
    static final FrameRateTracker instance = new FrameRateTracker();

    private boolean started;
    private long lastFrameTimeNanos;
    /**
     * A gap longer than this (two 60 fps frames) counts as a stall; frameNanos is one 60 fps
     * frame.
     */
    private long dropThresholdNanos;
    private long frameNanos;
    private int frameCount;
    private String pageName;

    private FrameRateTracker() {
        started = false;
        lastFrameTimeNanos = 0;
        dropThresholdNanos = 33333333;
        frameNanos = 16666665;
        frameCount = 0;
        pageName = null;
    }

    public void reset() {
        lastFrameTimeNanos = 0;
        frameCount = 0;
    }

    public void start() {
        if (started)
            return;

        started = true;
        reset();
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Choreographer.getInstance().postFrameCallback(instance);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new StartFrameCallbackTask(this));
        }
    }

    public void stop() {
        reset();
        started = false;
        reset();
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Choreographer.getInstance().removeFrameCallback(instance);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new StopFrameCallbackTask(this));
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        try {
            // The first frame after reset only sets the baseline time, because there is no earlier
            // frame to measure a gap from.
            if (0 != lastFrameTimeNanos) {
                long elapsedTime = frameTimeNanos - lastFrameTimeNanos;
                if (elapsedTime > dropThresholdNanos) {
                    if (0 == frameCount) {
                        // The page is captured when a stall run begins, so a report can name both
                        // the page where it began and the page where it ended.
                        pageName = PageTracker.currentPageName();
                    }
                    // Integer division gives whole frames: a 1.2 s gap adds 1200000000 / 16666665
                    // = 72.
                    frameCount += elapsedTime / frameNanos;
                } else if (frameCount >= 1) {
                    if (frameCount > 60) {
                        String curPageName = PageTracker.currentPageName();
                        String theName = curPageName;
                        if (null != pageName) {
                            // With no start page, the current name is used as is. The two names
                            // are joined as "start,current" only when they differ and a current
                            // name exists.
                            if (pageName.equals(curPageName) || null == curPageName) {
                                theName = pageName;
                            } else {
                                theName = new StringBuilder(String.valueOf(pageName)).append(","
                                ).append(curPageName).toString();
                            }
                        }
                        try {
                            // For 72 frames: 72 × 16666665 ns = 1199999880 ns, reported as 1199
                            // ms.
                            Reporter.reportFrameDrop(TimeUnit.NANOSECONDS.toMillis(frameCount *
                                    frameNanos), theName);
                        } catch (Exception e) {
                        }
                        // Set to 1 so that the decrement below leaves the count at 0 after a
                        // report.
                        frameCount = 1;
                    }

                    frameCount--;
                }
            }
            lastFrameTimeNanos = frameTimeNanos;
        }
        catch (Throwable e) {
            Logger.debugWithThrowable("doFrame:", e);
        }

        // Re-posting after every frame, including failed ones, keeps the callback firing until
        // stop removes it.
        Choreographer.getInstance().postFrameCallback(instance);
    }
}
