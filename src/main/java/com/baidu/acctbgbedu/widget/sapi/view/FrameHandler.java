/*
 * Runs on the capture thread and turns raw preview frames into upright ones. It throttles by time
 * and rotates or copies the bytes into the surface view's shared previewBuffer. It then hands that
 * buffer to the frame callback, and finally gives the raw array back to the camera.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

class FrameHandler extends Handler {

    final CaptureThread thread;

    FrameHandler(CaptureThread thread) {
        this.thread = thread;
    }

    @Override
    public void handleMessage(Message msg) {
        byte[] data = (byte[]) msg.obj;

        // Process at most one frame every 200 ms
        if (System.currentTimeMillis() - thread.lastFrameTime > 200) {
            thread.lastFrameTime = System.currentTimeMillis();
            int width;
            int height;

            // The switch keys on 360 minus displayOrientation, so an orientation of 90 gives 270
            // and takes the right-rotation branch, while 0 gives 360 and falls to default, a plain
            // copy.
            switch ((360 - thread.surfaceView.displayOrientation)) {
                case 90:
                    thread.surfaceView.rotateNv21Left(data, thread.surfaceView.previewBuffer, thread.surfaceView.previewWidth, thread.surfaceView.previewHeight);
                    // Quarter turns swap the dimensions: a 640x480 preview is reported as 480 wide
                    // and 640 high.
                    width = thread.surfaceView.previewHeight;
                    height = thread.surfaceView.previewWidth;
                    break;
                case 180:
                    thread.surfaceView.rotateNv21Half(data, thread.surfaceView.previewBuffer, thread.surfaceView.previewWidth, thread.surfaceView.previewHeight);
                    width = thread.surfaceView.previewWidth;
                    height = thread.surfaceView.previewHeight;
                    break;
                case 270:
                    thread.surfaceView.rotateNv21Right(data, thread.surfaceView.previewBuffer, thread.surfaceView.previewWidth, thread.surfaceView.previewHeight);
                    width = thread.surfaceView.previewHeight;
                    height = thread.surfaceView.previewWidth;
                    break;
                case 0:
                default:
                    System.arraycopy(data, 0, thread.surfaceView.previewBuffer, 0, data.length);
                    width = thread.surfaceView.previewWidth;
                    height = thread.surfaceView.previewHeight;
                    break;
            }

            if (thread.surfaceView.previewCallback != null) {
                thread.surfaceView.previewCallback.onFrame(thread.surfaceView.previewBuffer, width, height, thread.surfaceView.previewFormat);
            }
        }

        // The raw array goes back to the camera on every message, skipped frames included, on API
        // 8 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            thread.surfaceView.camera.addCallbackBuffer(data);
        }
    }
}
