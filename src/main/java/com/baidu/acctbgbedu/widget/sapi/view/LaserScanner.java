/*
 * Image view that, while scanning is on, paints a laser bitmap over its image and moves it down a
 * step on each redraw every 20 ms, wrapping back to the top. onSizeChanged works out the scale
 * that fits the bitmap to the view width and the horizontal offset. onDraw uses both values and
 * schedules its own next redraw, so the animation keeps going as long as the view draws.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.acctbgbedu.R;

/**
 * 人脸验证激光扫描器
 *
 */
public class LaserScanner extends ImageView {
    private Bitmap laserBitmap;
    private Matrix matrix;
    /**
     * Set to true in initLaser and never cleared in this class.
     */
    private boolean scanning;
    private int scanOffset;
    private float scale;
    private float offsetX;

    public LaserScanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLaser();
    }

    public LaserScanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLaser();
    }

    private void initLaser() {
        laserBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sapi_face_login_laser);
        matrix = new Matrix();
        scanning = true;
        scanOffset = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scanning) {
            matrix.reset();
            matrix.setScale(scale, scale);
            matrix.postTranslate(offsetX * scale, scanOffset);
            canvas.drawBitmap(laserBitmap, matrix, null);
            // Moves one hundredth of the height per frame and wraps. A 500 px canvas moves 5 px
            // per frame, a full sweep every 100 frames, about 2 s at the 20 ms delay.
            scanOffset = (scanOffset + canvas.getHeight() / 100) % canvas.getHeight();
            postInvalidateDelayed(20, 0, 0, canvas.getWidth(), canvas.getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: a 1200 px wide view and a 600 px bitmap give scale 2.
        scale = w / laserBitmap.getWidth();
        // Offset that centres the scaled bitmap horizontally, in unscaled units. Same example:
        // (720-600)/2/2 = 30.
        offsetX = (w - laserBitmap.getWidth() * scale) / 2 / scale;
    }

}
