/*
 * Surface view that opens a camera, preferring the front one, and streams NV21 preview frames at
 * 640x480 onto its surface. The surface callbacks drive the camera: surfaceCreated opens it;
 * surfaceChanged stops any preview, reconfigures the camera and restarts the preview on this
 * holder; surfaceDestroyed releases the camera and quits the capture thread's looper. Depending on
 * the API level, configureCamera uses either buffered frame callbacks with a pool of four buffers
 * or plain per-frame callbacks, and it sets the display rotation from the screen rotation. The
 * rotateNv21 helpers copy NV21 frames into rearranged output arrays.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baidu.sapi2.utils.L;

import java.lang.reflect.Method;

public class FaceCaptureSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback {
    // 预览宽度
    int previewWidth;
    // 预览高度
    int previewHeight;
    // 预览图片buffer数组
    byte[] previewBuffer;
    /**
     * Preview format read back from the camera parameters after configuration.
     */
    int previewFormat;
    /**
     * Four frame buffers queued to the camera on API levels that have buffered callbacks.
     */
    private byte[][] callbackBuffers = new byte[4][];
    Camera camera;
    /**
     * Camera parameters last read and written by configureCamera.
     */
    private Parameters p;
    /**
     * Id passed to getCameraInfo. It is 0 when the default camera was opened and -1 when no camera
     * could be opened.
     */
    private int cameraId;
    /**
     * Rotation in degrees, one of 0, 90, 180 or 270, passed to the camera's setDisplayOrientation.
     */
    int displayOrientation;
    CaptureThread previewThread;
    /**
     * Receiver stored by setPreviewCallback.
     */
    FrameCallback previewCallback;
    private SurfaceHolder holder;

    public FaceCaptureSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHolder();
    }

    public FaceCaptureSurfaceView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        initHolder();
    }

    private void initHolder() {
        holder = getHolder();
        holder.addCallback(this);
        // Older platforms need SURFACE_TYPE_PUSH_BUFFERS for a camera preview surface; newer ones
        // set it automatically.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Writes a rearranged NV21 frame into output, which must hold width*height*3/2 bytes. In the
     * luma pass, output row x, column height-1-y takes input row y, column x, so the result is
     * height wide and width tall. The chroma pass writes backwards from the last byte, for example
     * from 11 when width is 4 and height is 2. It walks input column pairs from the right edge and
     * storing byte x before x-1 keeps each pair's order. Always returns true.
     */
    final boolean rotateNv21Left(byte[] input, byte[] output, int width,
                                 int height) {
        int count = 0;
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                output[count++] = input[y * width + x];
            }
        }
        int offset = width * height * 3 / 2 - 1;
        int uvHeight = height / 2;
        for (int x = width - 1; x > 0; x -= 2) {
            for (int y = 0; y < uvHeight; y++) {
                output[offset--] = input[width * height + y * width + x];
                output[offset--] = input[width * height + y * width + (x - 1)];
            }
        }
        return true;
    }

    /**
     * Tries the front camera first and falls back to the default camera. If both fail, camera is
     * left null and cameraId -1, and configureCamera and surfaceDestroyed check for the null
     * camera.
     */
    private void openCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                camera = Camera.open(CameraInfo.CAMERA_FACING_FRONT);
                cameraId = CameraInfo.CAMERA_FACING_FRONT;
            } catch (Exception e) {
                try {
                    camera = Camera.open();
                    cameraId = 0;
                } catch (Exception e1) {
                    camera = null;
                    cameraId = -1;
                }
            }
        } else {
            // Before Gingerbread only the default camera can be opened, and on success cameraId
            // keeps its previous value.
            try {
                camera = Camera.open();
            } catch (Exception e1) {
                camera = null;
                cameraId = -1;
            }
        }
    }

    /**
     * Rotates an NV21 frame by 180 degrees into output. Luma bytes are copied in reverse order.
     * Chroma is walked from the last pair back to the first, copying each pair as byte i-1 then i,
     * so the order within each pair stays the same. For 640x480, luma is bytes 0 to 307199 and the
     * chroma loop runs i from 460799 down to 307201.
     */
    final boolean rotateNv21Half(byte[] input, byte[] output, int width,
                                 int height) {
        int count = 0;
        // 处理y亮度数据
        for (int i = width * height - 1; i >= 0; i--) {
            output[count++] = input[i];
        }
        // 处理UV色度数据
        for (int i = width * height * 3 / 2 - 1; i >= width * height; i -= 2) {
            output[count++] = input[i - 1];
            output[count++] = input[i];
        }
        return true;
    }

    /**
     * Must run after openCamera and before the preview starts; it does nothing if no camera was
     * opened. Each call starts a new CaptureThread, fixes the preview to NV21 at 640x480, and
     * sizes the buffers from the preview size the camera reports back.
     */
    private void configureCamera() {
        int degrees;
        if (camera != null) {
            previewThread = new CaptureThread(this);
            previewThread.start();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                p = camera.getParameters();
                p.setPreviewFormat(ImageFormat.NV21);
                p.setPreviewSize(640, 480);
                camera.setParameters(p);

                CameraInfo info = new CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                // The cast requires this view to live in an Activity, since the window manager is
                // taken from it.
                int rotation = ((Activity) getContext()).getWindowManager()
                        .getDefaultDisplay().getRotation();
                int degrees2 = 0;
                switch (rotation) {
                    case Surface.ROTATION_0:
                        degrees2 = 0;
                        break;
                    case Surface.ROTATION_90:
                        degrees2 = 90;
                        break;
                    case Surface.ROTATION_180:
                        degrees2 = 180;
                        break;
                    case Surface.ROTATION_270:
                        degrees2 = 270;
                        break;
                }

                // Front camera previews are mirrored, so the sum is subtracted from 360. For
                // example, screen rotation 0 and sensor orientation 270 give (0+270)%360 = 270,
                // then (360-270)%360 = 90.
                if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
                    displayOrientation = (degrees2 + info.orientation) % 360;
                    displayOrientation = (360 - displayOrientation) % 360;
                } else {
                    // Back camera: a sensor at 90 and a screen at 90 give (90-90+360)%360 = 0.
                    // Adding 360 keeps the result from going negative.
                    displayOrientation = (info.orientation - degrees2 + 360) % 360;

                }
                camera.setDisplayOrientation(displayOrientation);
                previewHeight = p.getPreviewSize().height;
                previewWidth = p.getPreviewSize().width;
                previewFormat = p.getPreviewFormat();
                int is = ImageFormat.getBitsPerPixel(camera.getParameters()
                        .getPreviewFormat());
                // Bytes per frame come from the format's bits per pixel. NV21 has 12, so 640x480
                // needs 480*640*12/8 = 460800 bytes. The product is computed in long before the
                // int cast.
                long previewSize = ((long) previewHeight * previewWidth * is / 8);

                previewBuffer = new byte[(int) previewSize];
                // With setPreviewCallbackWithBuffer the camera only delivers frames into buffers
                // queued by addCallbackBuffer, so four are queued up front. Frames are dropped
                // whenever none is queued.
                for (int i = 0; i < 4; i++) {
                    callbackBuffers[i] = new byte[(int) previewSize];
                    camera.addCallbackBuffer(callbackBuffers[i]);
                }

                camera.setPreviewCallbackWithBuffer(new FaceCapturePreviewCallback(
                        this));
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) {
                p = camera.getParameters();
                p.setPreviewFormat(ImageFormat.NV21);
                p.setPreviewSize(640, 480);
                camera.setParameters(p);
                int rotation = ((Activity) getContext()).getWindowManager()
                        .getDefaultDisplay().getOrientation();
                switch (rotation) {
                    case Surface.ROTATION_0:
                        degrees = 0;
                        break;
                    case Surface.ROTATION_90:
                        degrees = 90;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 180;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 270;
                        break;
                    default:
                        degrees = 0;
                }

                displayOrientation = (90 - degrees + 360) % 360;
                camera.setDisplayOrientation(displayOrientation);
                previewHeight = p.getPreviewSize().height;
                previewWidth = p.getPreviewSize().width;
                previewFormat = p.getPreviewFormat();
                int i = ImageFormat.getBitsPerPixel(camera.getParameters()
                        .getPreviewFormat());
                long previewSize = (long) previewHeight * previewWidth * i / 8;
                previewBuffer = new byte[(int) previewSize];
                for (i = 0; i < 4; i++) {
                    callbackBuffers[i] = new byte[(int) previewSize];
                    camera.addCallbackBuffer(callbackBuffers[i]);
                }
                camera.setPreviewCallbackWithBuffer(new FaceCapturePreviewCallbackAlt(
                        this));
            } else {
                // Below API level 8 the rotation is matched against 1 to 3, the values of
                // Surface.ROTATION_90 to ROTATION_270. setDisplayOrientation is reached by
                // reflection because it cannot be called directly there, and a failed lookup is
                // only logged.
                p = camera.getParameters();
                p.setPreviewFormat(ImageFormat.NV21);
                p.setPreviewSize(640, 480);
                camera.setParameters(p);
                int rotation = ((Activity) getContext()).getWindowManager()
                        .getDefaultDisplay().getOrientation();
                switch (rotation) {
                    case 1:
                        degrees = 90;
                        break;
                    case 2:
                        degrees = 180;
                        break;
                    case 3:
                        degrees = 270;
                        break;
                    default:
                        degrees = 0;
                }
                displayOrientation = (90 - degrees + 360) % 360;
                try {
                    Method method = camera.getClass().getMethod(
                            "setDisplayOrientation", Integer.TYPE);
                    if (method != null) {
                        method.invoke(camera, displayOrientation);
                    }
                } catch (Exception e) {
                    L.e(e);
                }
                previewHeight = p.getPreviewSize().height;
                previewWidth = p.getPreviewSize().width;
                previewFormat = p.getPreviewFormat();
                // Sized at a fixed 12 bits per pixel, which matches the NV21 format requested
                // above.
                previewBuffer = new byte[((int) (((long) previewHeight
                        * previewWidth * 12 / 8)))];
                // setPreviewCallback hands each frame over in a newly allocated array, so no
                // buffer pool is queued in this branch.
                camera.setPreviewCallback(new FaceCapturePreviewCallbackB(this));
            }
        }
    }

    /**
     * Rotates an NV21 frame the other way into output. In the luma pass, output row width-1-x,
     * column y takes input row y, column x, so the result is height wide. Chroma is filled
     * forwards from offset width*height. It takes input column pairs from the right edge leftwards
     * and, for each pair, the height/2 chroma rows from top to bottom, copying byte y-1 then y.
     */
    final boolean rotateNv21Right(byte[] input, byte[] output, int width,
                                  int height) {
        int count = 0;
        for (int x = width - 1; x >= 0; x--) {
            for (int y = 0; y < height; y++) {
                output[count++] = input[y * width + x];
            }
        }
        int offset = width * height;
        int uvHeight = height;
        for (int y = width - 1; y > 0; y -= 2) {
            for (int x = 0; x < uvHeight / 2; x++) {
                output[offset++] = input[width * height + x * width + (y - 1)];
                output[offset++] = input[width * height + x * width + y];
            }
        }
        return true;
    }

    public void setPreviewCallback(FrameCallback callback) {
        this.previewCallback = callback;
    }

    /**
     * Runs after surfaceCreated and again on every size or format change, so the camera is
     * reconfigured and the preview restarted each time. An exception from stopPreview is logged
     * and configuration still goes ahead.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        if (holder.getSurface() == null) {
            return;
        }

        try {
            camera.stopPreview();
        } catch (Exception e) {
            L.e(e);
        }

        configureCamera();

        try {
            // The preview display must be set before startPreview. Errors are logged and leave the
            // view without a preview.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            L.e(e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing the camera lets other code open it again.
        if (camera != null) {
            camera.release();
        }

        if (previewThread != null) {
            // Quitting the looper of the capture thread's handler stops that thread's message
            // loop.
            previewThread.handler.getLooper().quit();
        }
    }
}
