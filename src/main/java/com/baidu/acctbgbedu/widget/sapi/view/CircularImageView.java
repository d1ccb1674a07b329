/*
 * Image view that draws its drawable cropped to a circle, with a solid ring around it. onMeasure
 * stores the inner size left after the border is removed on both sides. onDraw uses that inner
 * width to place both circles, so a measure pass must come before drawing. The bitmap is read
 * again from the current drawable and scaled to the canvas on every draw.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularImageView extends ImageView {

    private int innerWidth;
    private int innerHeight;
    private Bitmap bitmap;
    private Paint bitmapPaint;
    private Paint borderPaint;
    /**
     * Border thickness in pixels, default 5. Because setBorderWidth only invalidates, the inner
     * size follows a new width only at the next measure pass.
     */
    private int borderWidth = 5;

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // In any mode other than EXACTLY, the view falls back to the inner width stored by the
            // previous measure pass, which is 0 before the first one.
            result = innerWidth;
        }
        return result;
    }

    private void initPaints() {
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        borderPaint = new Paint();
        setBorderColor(Color.WHITE);
        borderPaint.setAntiAlias(true);
    }

    private int measureHeight(int measureSpec) {

        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {

            result = innerHeight;

        }
        return result;
    }

    private void loadBitmap() {
        // The cast expects a BitmapDrawable. When no drawable is set, the bitmap from an earlier
        // draw is kept.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
        if (bitmapDrawable != null) {
            bitmap = bitmapDrawable.getBitmap();
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {

        loadBitmap();
        if (bitmap != null) {
            // The bitmap is stretched to the full canvas, so the shader maps it over the whole
            // view and the circle drawn below cuts out its middle.
            BitmapShader shader = new BitmapShader(Bitmap.createScaledBitmap(bitmap,
                    canvas.getWidth(), canvas.getHeight(), false),
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapPaint.setShader(shader);

            // Example: a 110 px view with border 5 gives innerWidth 100, so both circles are
            // centred at 55. The ring has radius 55 and the image circle radius 50, which leaves a
            // 5 px ring visible.
            int circleCenter = innerWidth / 2;
            canvas.drawCircle(borderWidth + circleCenter, borderWidth
                    + circleCenter, circleCenter + borderWidth, borderPaint);
            canvas.drawCircle(borderWidth + circleCenter, borderWidth
                    + circleCenter, circleCenter, bitmapPaint);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);

        innerWidth = width - borderWidth * 2;
        innerHeight = height - borderWidth * 2;
        setMeasuredDimension(width, height);
    }

    public void setBorderColor(int color) {
        // The null check covers calls made before initPaints has created the paint.
        if (borderPaint != null)
            borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        this.borderWidth = width;
        invalidate();
    }

}
