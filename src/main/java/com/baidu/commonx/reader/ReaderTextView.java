/*
 * Draws text laid out by LayoutManager inside a scrolling view, but only for a band around the
 * part currently on screen. A RefreshHandler created with the view re-runs updateVisibleRect every
 * 25 ms. When the on-screen area nears an edge of the stored band, the band is rebuilt to reach
 * one viewHeight above and below it, and a redraw is requested. onDraw converts that band from
 * pixels to dip and hands it to LayoutManager, and draws nothing unless the manager exists and is
 * enabled.
 */
package com.baidu.commonx.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.commonx.reader.callback.ViewListener;
import com.baidu.commonx.reader.config.LayoutConfig;
import com.baidu.commonx.reader.layout.LayoutManager;
import com.baidu.commonx.reader.util.DisplayUtil;

class ReaderTextView extends View {


    /** 定义偏移量 */
    private static Point origin = new Point(0, 0);

    /** 定义可视区域 */
    private Rect visibleRect = new Rect();

    /** 高度 */
    private int height = 0;

    /**
     * Unit of the band's margin in pixels: 80% of the screen height, set once in init.
     */
    private int viewHeight;

    /** 定义样式 */
    private String styleJson = "{\"style\":{\"ext_bold\":{\"font-weight\":\"1\"},\"ext_font-family_heiti\":{\"font-family\":\"FZZHJT\"},\"ext_font-family_kaiti\":{\"font-family\":\"FZKT\"},\"ext_font-family_songti\":{\"font-family\":\"FZJT\"},\"ext_font-family_yahei\":{\"font-family\":\"FZLTH\"},\"ext_italic\":{\"font-italic\":\"1\"},\"ext_p_hang_2\":{\"hang\":\"2em\"},\"ext_p_indent_2\":{\"indent\":\"2em\"},\"ext_text-align_center\":{\"text-align\":\"center\",\"text-indent\":\"0em\"},\"ext_text-align_justify\":{\"text-align\":\"justify\"},\"ext_text-align_left\":{\"text-align\":\"left\"},\"ext_text-align_right\":{\"text-align\":\"right\"},\"ext_text-indent\":{\"text-indent\":\"2em\"},\"h2\":{\"font-family\":\"FZLTH\",\"color\":\"333333\",\"font-size\":\"25dip\",\"margin-bottom\":\"10dip\",\"margin-top\":\"20dip\",\"text-align\":\"center\",\"text-indent\":\"0\"},\"p\":{\"font-size\":\"20dip\",\"line-height\":\"140%\",\"margin-bottom\":\"30dip\",\"margin-top\":\"30dip\",\"text-align\":\"justify\",\"text-indent\":\"2em\",\"color\":\"444444\"},\"wordspace\":{\"wordspace_ratio\":\"8%\"}}}";

    /** 定义排版组件 */
    private LayoutManager layoutManager;

    /** 定义样式配置 */
    private LayoutConfig layoutConfig = null;

    private LayoutCallBack layoutCallBack;

    public void setLayoutCallBack(LayoutCallBack layoutCallBack) {
        this.layoutCallBack = layoutCallBack;
    }

    private RefreshHandler refreshHandler = new RefreshHandler(this);

    private ViewListener viewListener = new TextViewListener(this);

    public ReaderTextView(Context context) {
        super(context);
        init();
    }

    public ReaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public ReaderTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Each constructor ends here. The first refresh tick is queued 25 ms out and then keeps itself
     * going through RefreshHandler.
     */
    private void init() {
        viewHeight = (int) (com.baidu.commonx.reader.util.DisplayUtil.getScreenHeight(getContext()) * 0.8f);
        refreshHandler.sendMessageDelayed(refreshHandler.obtainMessage(),
                25l);
    }

    /**
     * Turns the global visible rectangle into this view's own coordinates by subtracting its
     * position in the window. Example with viewHeight 1600: a visible area of 500..1500 and an
     * empty band fail the bottom test (0 < 1900), so the band becomes -1100..3100. After scrolling
     * to 700..1700, the tests -1100 > 300 and 3100 < 2100 are both false, so nothing changes.
     */
    final void updateVisibleRect() {
        final Rect vr = new Rect(visibleRect);
        Rect vrg = new Rect();
        int[] pos = new int[2];
        getLocationInWindow(pos);
        getGlobalVisibleRect(vrg);
        int vrgb = vrg.bottom - pos[1];
        int vrgt = vrg.top - pos[1];
        int vrgl = vrg.left - pos[0];
        int vrgr = vrg.right - pos[0];
        // 上下余量不足 viewHeight 的四分之一时，重新向上下各扩展 viewHeight
        if (vr.top > vrgt - viewHeight / 4
                || vr.bottom < vrgb + viewHeight / 4) {
            visibleRect.top = vrgt - viewHeight;
            visibleRect.bottom = vrgb + viewHeight;

            visibleRect.left = vrgl;
            visibleRect.right = vrgr;
            // Redraws only when the band moved, so a still view triggers no redraw on each tick.
            invalidate();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // toDipRect returns a new Rect, so when LayoutManager clamps negative edges to zero it
        // never alters the stored band, whose top is often negative.
        if (layoutManager != null && layoutManager.isEnabled()) {
            final Rect vs = DisplayUtil.toDipRect(getContext(),
                    visibleRect);
            layoutManager.draw2(canvas, origin, vs);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Width takes whatever size the parent offers; height is the dip value in height converted to
     * pixels.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                // width
                View.MeasureSpec.getSize(widthMeasureSpec) + 0,
                // height
                DisplayUtil.dipToPx(getContext(), height) + 0);
    }

}
