/*
 * Background thread whose run method sets up a message loop and binds a FrameHandler to it;
 * handler stays null until run has started.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

import android.os.Handler;
import android.os.Looper;

class CaptureThread extends Thread {

    final FaceCaptureSurfaceView surfaceView;

    public Handler handler;

    long lastFrameTime = System.currentTimeMillis();

    CaptureThread(FaceCaptureSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new FrameHandler(this);
        Looper.loop();
    }
}
