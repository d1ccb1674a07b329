/*
 * Draws a row or column of circles, one per adapter page of the attached ViewPager, plus a filled
 * circle for the current page. setViewPager registers the view as a page-change listener and reads
 * the start page; scroll callbacks then update currentPage and pageOffset and redraw. onMeasure
 * and onDraw both space circles three radii apart along the long axis.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.acctbgbedu.StyleableIds;

/**
 * One circle per page of a ViewPager; the current page's circle is filled and, unless snap is
 * set, follows the swipe.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final int orientation;
    private final boolean centered;
    private final boolean snap;
    private ViewPager viewPager;
    private int currentPage;
    private float pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults scale with density, e.g. on a density 2 screen the radius is 6 px and the
        // stroke width 2 px unless attributes say otherwise.
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CirclePageIndicator);
        centered = a.getBoolean(StyleableIds.CirclePageIndicator_centered, true);
        orientation = a.getInt(StyleableIds.CirclePageIndicator_android_orientation, LinearLayout.HORIZONTAL);
        pagePaint.setStyle(Paint.Style.FILL);
        // The default page colour is fully transparent, so by default onDraw skips the inner fill
        // and draws only outlines.
        pagePaint.setColor(a.getColor(StyleableIds.CirclePageIndicator_pageColor, 0x00000000));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(a.getColor(StyleableIds.CirclePageIndicator_strokeColor, 0xffdddddd));
        strokePaint.setStrokeWidth(a.getDimension(StyleableIds.CirclePageIndicator_strokeWidth, density));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(a.getColor(StyleableIds.CirclePageIndicator_fillColor, Color.WHITE));
        radius = a.getDimension(StyleableIds.CirclePageIndicator_radius, 3 * density);
        snap = a.getBoolean(StyleableIds.CirclePageIndicator_snap, false);
        Drawable background = a.getDrawable(StyleableIds.CirclePageIndicator_android_background);
        if (background != null) {
            setBackgroundDrawable(background);
        }
        a.recycle();
    }

    public void setViewPager(ViewPager view) {
        // Switching to another pager first unregisters from the old one, so one indicator never
        // follows two pagers.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        // The pager must already have its adapter, since the page count comes from it.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    private int getCount() {
        // Zero before setViewPager or when the adapter is gone, which makes onDraw draw nothing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        boolean horizontal = orientation == LinearLayout.HORIZONTAL;
        int longSize = horizontal ? getWidth() : getHeight();
        int longPaddingBefore = horizontal ? getPaddingLeft() : getPaddingTop();
        int longPaddingAfter = horizontal ? getPaddingRight() : getPaddingBottom();
        float shortOffset = (horizontal ? getPaddingTop() : getPaddingLeft()) + radius;
        float threeRadius = radius * 3;
        float longOffset = longPaddingBefore + radius;
        if (centered) {
            // Shifts the first centre so the row, count times three radii long, is centred in the
            // padded space; e.g. width 100, no padding, radius 3 and 4 pages give 3 + 50 - 18 =
            // 35.
            longOffset += ((longSize - longPaddingBefore - longPaddingAfter) / 2.0f) - ((count * threeRadius) / 2.0f);
        }
        // The inner fill shrinks by half the stroke width to sit inside the outline; with no
        // stroke it uses the full radius and no outline is drawn.
        float pageFillRadius = strokePaint.getStrokeWidth() > 0 ? radius - strokePaint.getStrokeWidth() / 2.0f : radius;
        for (int i = 0; i < count; i++) {
            float along = longOffset + i * threeRadius;
            float x = horizontal ? along : shortOffset;
            float y = horizontal ? shortOffset : along;
            if (pagePaint.getAlpha() > 0) {
                canvas.drawCircle(x, y, pageFillRadius, pagePaint);
            }
            if (pageFillRadius != radius) {
                canvas.drawCircle(x, y, radius, strokePaint);
            }
        }
        // Drawn last so it covers the page circle; without snap it slides by pageOffset, e.g. page
        // 1 at offset 0.5 sits halfway between circles 1 and 2.
        float along = longOffset + (currentPage + (snap ? 0 : pageOffset)) * threeRadius;
        canvas.drawCircle(horizontal ? along : shortOffset, horizontal ? shortOffset : along, radius, fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // During a swipe onPageScrolled already tracks the page, so selection moves the mark only
        // in snap mode or once settled.
        if (snap || pageOffset == 0) {
            currentPage = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        boolean horizontal = orientation == LinearLayout.HORIZONTAL;
        // Each circle takes 2r and each of the count-1 gaps r, plus one pixel; e.g. 4 pages at
        // radius 3 give 24 + 9 + 1 = 34.
        int along = (int) (count * 2 * radius + (count - 1) * radius + 1);
        int across = (int) (2 * radius + 1);
        int width = horizontal ? along + getPaddingLeft() + getPaddingRight() : across + getPaddingLeft() + getPaddingRight();
        int height = horizontal ? across + getPaddingTop() + getPaddingBottom() : along + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
