/*
 * Forwards each camera preview frame to the capture thread by posting its bytes as a Message; that
 * thread's handler must already exist when frames arrive.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

import android.hardware.Camera;
import android.os.Message;

class FaceCapturePreviewCallback implements Camera.PreviewCallback {

    final FaceCaptureSurfaceView surfaceView;

    FaceCapturePreviewCallback(FaceCaptureSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Message msg = new Message();
        msg.obj = data;
        surfaceView.previewThread.handler.sendMessage(msg);
    }

}
