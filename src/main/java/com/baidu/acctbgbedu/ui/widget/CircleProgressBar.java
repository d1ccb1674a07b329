/*
 * Reads every colour, size and angle once from styled attributes into final fields. setProgress
 * clamps the value and either animates shownProgress over 500 ms or sets it at once, and each
 * change invalidates the view. onDraw draws into a square the size of the smaller side, at the top
 * left: an optional filled disc, the background arc, the done arc over it and, optionally, the
 * percentage.
 */
package com.baidu.acctbgbedu.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.acctbgbedu.StyleableIds;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Ring showing a percentage: a background arc of maxAngle degrees from startAngle, the done part
 * drawn over it in the foreground colour, and optionally the percentage in the middle.
 */
public class CircleProgressBar extends View {

    private final int wholeBackgroundColor;
    private final int foregroundColor;
    private final int backgroundColor;
    private final int progressTextColor;
    private final float strokeWidth;
    private final int startAngle;
    private final int maxAngle;
    private final boolean needAnim;
    private final boolean needShowText;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float shownProgress;
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CircleProgressBar);
        wholeBackgroundColor = a.getColor(StyleableIds.CircleProgressBar_cpbWholeBackgroundColor, 0);
        foregroundColor = a.getColor(StyleableIds.CircleProgressBar_cpbForegroundColor, 0xff3fb6f1);
        backgroundColor = a.getColor(StyleableIds.CircleProgressBar_cpbBackgroundColor, 0xffe5e5e5);
        // The text colour falls back to the resolved foreground colour.
        progressTextColor = a.getColor(StyleableIds.CircleProgressBar_cpbProgressTextColor, foregroundColor);
        strokeWidth = a.getDimension(StyleableIds.CircleProgressBar_cpbStrokeWidth,
                4 * context.getResources().getDisplayMetrics().density);
        startAngle = a.getInt(StyleableIds.CircleProgressBar_cpbStartAngle, -90);
        maxAngle = a.getInt(StyleableIds.CircleProgressBar_cpbMaxAngle, 360);
        needAnim = a.getBoolean(StyleableIds.CircleProgressBar_cpbNeedAnim, false);
        needShowText = a.getBoolean(StyleableIds.CircleProgressBar_cpbNeedShowText, false);
        a.recycle();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * progress in percent, kept within 0..100.
     */
    public void setProgress(int progress) {
        // Example: 150 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        if (needAnim) {
            // The animation starts from whatever value is shown now, so the ring moves on from its
            // current position.
            ValueAnimator animator = ValueAnimator.ofFloat(shownProgress, this.progress).setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    shownProgress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            shownProgress = this.progress;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float half = strokeWidth / 2;
        // Inset by half the stroke so the stroke stays inside the square: size 200 and stroke 8
        // give an oval from 4 to 196.
        oval.set(half, half, size - half, size - half);
        // A colour of 0 means no disc is drawn.
        if (wholeBackgroundColor != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(wholeBackgroundColor);
            canvas.drawCircle(size / 2, size / 2, size / 2 - half, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(backgroundColor);
        canvas.drawArc(oval, startAngle, maxAngle, false, paint);
        paint.setColor(foregroundColor);
        // Example: maxAngle 360 and 25 percent sweep 90 degrees clockwise, starting at -90, the
        // top.
        canvas.drawArc(oval, startAngle, maxAngle * shownProgress / 100f, false, paint);
        if (needShowText) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(progressTextColor);
            paint.setTextSize(size / 4);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the text vertically; the value is
            // cut down to a whole number.
            canvas.drawText((int) shownProgress + "%", size / 2, size / 2 - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
