/*
 * Draws a bitmap cropped to a circle with a white ring border. The image comes from a default
 * drawable, from an XML attribute, or from setImageBitmap or setImageResource. Rendering happens
 * in set, which needs viewWidth and viewHeight, so building from XML posts CircleImageSizeTask to
 * record the size before the first render. set scales the source, paints it through a circular
 * mask into circleBitmap, and onDraw only copies that cached bitmap, so nothing appears until set
 * has succeeded. The one-argument constructor reads no attributes and leaves both sizes at zero.
 */
package com.baidu.acctbgbedu.main.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.StyleableIds;

public class CircleImageView extends View {

    /**
     * Stroke width in pixels; the attribute at index 3 can override it.
     */
    private int borderWidth = 3;
    private int borderColor = Color.WHITE;

    /**
     * Package-visible so CircleImageSizeTask can render it; after set runs, it holds the scaled
     * copy instead of the caller's bitmap.
     */
    Bitmap source;
    private Canvas circleCanvas;
    private Bitmap circleBitmap;

    /**
     * Package-visible and written by CircleImageSizeTask; both stay zero until a size is recorded.
     */
    int viewWidth;
    int viewHeight;

    private Paint paint = new Paint();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // With no default style attribute or resource given, values come only from the tag's
        // attributes and the theme.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs,
                StyleableIds.CircleImageView, 0, 0);

        Resources r = context.getResources();
        // Default bitmap
        source = BitmapFactory.decodeResource(r, R.drawable.head);
        final int N = ta.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = ta.getIndex(i);
            // The cases compare raw indexes within StyleableIds.CircleImageView: index 3 sets the
            // border width (default 3 pixels), and index 2 replaces the source with the referenced
            // drawable. Other indexes are ignored, so borderColor never comes from XML.
            switch (attr) {
            case 3:
                borderWidth = ta.getDimensionPixelSize(attr, 3);
                break;
            case 2:
                source = BitmapFactory.decodeResource(r,
                        ta.getResourceId(attr, R.drawable.head));
                break;
            default:
                break;
            }
        }
        if (ta != null) {
            ta.recycle();
        }
        // Posted rather than run now, because getWidth and getHeight still return zero while the
        // view is being constructed.
        this.post(new CircleImageSizeTask(this));
    }

    private void set(Bitmap bitmap) {
        // A null bitmap or one with no pixels falls back to the default drawable instead of being
        // rendered.
        if (bitmap == null || bitmap.getWidth() <= 0
                || bitmap.getHeight() <= 0) {
            source = BitmapFactory.decodeResource(getResources(), R.drawable.head);
        } else {
            source = bitmap;
        }
        
        int bitmapWidth = source.getWidth();
        int bitmapHeight = source.getHeight();

        // The longer side is scaled to the matching view side. For example, a 200x100 bitmap in a
        // 100x100 view gives scale 0.5 and a 101x51 copy, where the +1 offsets the truncating int
        // cast.
        float scaleWidth = 1.0f;
        if (bitmapWidth >= bitmapHeight) {
            scaleWidth = viewWidth * 1.0f / bitmapWidth;
        } else {
            scaleWidth = viewHeight * 1.0f / bitmapHeight;
        }

        source = Bitmap.createScaledBitmap(source,
                (int) (bitmapWidth * scaleWidth + 1.0f),
                (int) (bitmapHeight * scaleWidth + 1.0f), true);

        // 画切片
        circleBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
                Bitmap.Config.ARGB_8888);
        // circleBitmap is allocated at view size, so an unrecorded zero width or height makes
        // createBitmap throw before the old bitmap is replaced.
        circleCanvas = new Canvas(circleBitmap);
        paint.reset();
        paint.setAntiAlias(true);
        float cx = viewWidth * 1.0f / 2;
        float cy = viewHeight * 1.0f / 2;
        float radius = viewWidth * 1.0f / 2;
        // The opaque circle acts as the mask: with SRC_IN, the bitmap drawn next keeps only the
        // pixels that fall inside it, with the bitmap's top-left corner at the view's top-left
        // corner.
        circleCanvas.drawCircle(cx, cy, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        circleCanvas.drawBitmap(source, 0, 0, paint);

        // 画边框
        paint.reset();
        // The reset just above drops SRC_IN, so the border paints over the cropped image instead
        // of being masked.
        paint.setColor(borderColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        // The ring is inset by half the stroke so the whole stroke stays inside the bitmap; a
        // width of 100 with a border of 3 gives a radius of 48.5.
        radius = viewWidth * 1.0f / 2 - borderWidth * 1.0f / 2;
        circleCanvas.drawCircle(cx, cy, radius, paint);

        // Only the cached bitmap changed, and invalidate makes onDraw copy it to the screen.
        invalidate();
    }

    public void setDefaultImage() {
        setImageResource(R.drawable.head);
    }

    /**
     * Returns the rendered circle with its border, or null before the first successful set.
     */
    public Bitmap getBitmap(){
    	return circleBitmap;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until set has produced a bitmap.
        if (circleBitmap == null || circleBitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(circleBitmap, 0, 0, null);
    }

    /**
     * Rendering errors, such as a zero view size, are printed and swallowed, so the previous
     * circleBitmap stays on screen.
     */
    public void setImageBitmap(Bitmap bitmap) {
        try {
            set(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the resource into source and posts an ApplyAvatarRunnable; this call itself renders
     * nothing.
     */
    public void setImageResource(int resId) {
        source = BitmapFactory.decodeResource(getResources(), resId);
        this.post(new ApplyAvatarRunnable(this));
    }

}
