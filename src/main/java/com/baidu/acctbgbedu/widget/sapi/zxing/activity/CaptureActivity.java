/*
 * Holds the camera only between onResume and onPause, opening it fresh each time and releasing it
 * on pause. The preview needs both the camera and the preview surface, which can become ready in
 * either order, so onResume and surfaceCreated each start it when the other is already present.
 * Each preview frame is decoded synchronously in onPreviewFrame through decode, which builds the
 * ZXing objects by reflection.
 */
package com.baidu.acctbgbedu.widget.sapi.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;

import java.lang.reflect.InvocationTargetException;

/**
 * QR code scanner: shows the back camera's preview and reads each preview frame until a code is
 * found, then returns RESULT_OK with the code's text as extra "result_text". The caller must hold
 * the CAMERA permission; without a camera the screen closes with a toast.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;

    /**
     * Set while the preview surface exists and null otherwise.
     */
    private SurfaceHolder surfaceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_capture);
        ((SurfaceView) findViewById(R.id.sapi_capture_preview)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open throws a RuntimeException when the camera is busy or unavailable, and
            // returns null on a device without a back camera.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        camera.setPreviewCallback(this);
        if (surfaceHolder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is removed first so no frame arrives for a camera being released;
            // clearing the field keeps surfaceCreated from using it.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            // setPreviewDisplay can throw IOException; a failure is only logged, and the screen
            // then shows no preview.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not stopped here; onPause releases it.
        surfaceHolder = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Read for every frame, so the decode uses the buffer's current dimensions.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = size == null ? null : decode(data, size.width, size.height);
        // isFinishing keeps frames that are already queued after a successful read from setting
        // the result a second time.
        if (text != null && !isFinishing()) {
            setResult(RESULT_OK, new Intent().putExtra("result_text", text));
            finish();
        }
    }

    /**
     * Reads a QR code from an NV21 preview frame (its luminance plane) with the ZXing library,
     * looked up at run time like the camera calls of FaceCaptureSurfaceView; null when the frame
     * holds no code or ZXing is not on the class path.
     */
    static String decode(byte[] data, int width, int height) {
        try {
            Object source = Class.forName("com.google.zxing.PlanarYUVLuminanceSource")
                    .getConstructor(byte[].class, int.class, int.class, int.class, int.class, int.class, int.class, boolean.class)
                    .newInstance(data, width, height, 0, 0, width, height, false);
            Object binarizer = Class.forName("com.google.zxing.common.HybridBinarizer")
                    .getConstructor(Class.forName("com.google.zxing.LuminanceSource")).newInstance(source);
            Class<?> bitmapClass = Class.forName("com.google.zxing.BinaryBitmap");
            Object bitmap = bitmapClass.getConstructor(Class.forName("com.google.zxing.Binarizer")).newInstance(binarizer);
            Class<?> readerClass = Class.forName("com.google.zxing.qrcode.QRCodeReader");
            // A new reader is made for every frame.
            Object result = readerClass.getMethod("decode", bitmapClass).invoke(readerClass.newInstance(), bitmap);
            return (String) result.getClass().getMethod("getText").invoke(result);
        } catch (InvocationTargetException e) {
            // ZXing's NotFoundException, ChecksumException or FormatException: no code read here.
            return null;
        } catch (Exception e) {
            // Covers a missing class or method and any other reflection failure, so without ZXing
            // the scanner never returns a result.
            return null;
        }
    }
}
