/*
 * Measuring picks one slideable child, and layout moves it right by slideOffset times slideRange,
 * while every other child stays at the left padding. Touches go through a ViewDragHelper.
 * onPanelDragged turns the panel's new left edge back into slideOffset, dims the panel with a
 * hardware layer tinted by sliderFadeColor, and notifies the listener. When dimming ends, the
 * layer is dropped by a LayerResetRunnable posted for the next frame and kept in postedRunnables,
 * so detaching can run any that are still pending. firstLayout is set again on attach and detach,
 * so the next layout places the panel from panelOpen instead of the last drag.
 */
package com.baidu.acctbgbedu.slidingback;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import java.util.ArrayList;

/**
 * 可滑动返回的布局：最后一个放不下的子 View 是可拖动的面板，向右拖动即打开
 */
public class SlidingLayout extends ViewGroup {

  /**
   * Draws a child's dim paint as a hardware layer where the platform allows it.
   */
  static final ChildInvalidator CHILD_INVALIDATOR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
      ? new LayerChildInvalidator() : new BasicChildInvalidator();

  /**
   * Default fade colour; its top byte is the dim alpha reached at offset 1, and the other bytes
   * are the tint.
   */
  private int sliderFadeColor = 0xcccccccc;
  private PanelSlideListener panelSlideListener;
  /**
   * Set in onMeasure, and true whenever at least one child is not GONE.
   */
  private boolean canSlide;
  private boolean slidingEnabled = true;
  private boolean firstLayout = true;
  /**
   * Coordinates of the last ACTION_DOWN, used to tell vertical moves from horizontal ones.
   */
  private float initialMotionX;
  private float initialMotionY;

  /**
   * Chosen in every onMeasure; null when all children are GONE.
   */
  View slideableView;
  /**
   * 0 closed (panel at its start), 1 fully slid to the right.
   */
  float slideOffset;
  /**
   * Pixels the panel can travel: the layout width minus the padding and the panel's horizontal
   * margins, set in onLayout.
   */
  int slideRange;
  /**
   * Set by a mostly vertical move, and cleared only by the next ACTION_DOWN.
   */
  boolean unableToDrag;
  /**
   * Read here only on a first layout, to place the panel at offset 1 or 0.
   */
  boolean panelOpen;
  final ViewDragHelper dragHelper;
  /**
   * Layer resets that were posted but may not have run yet; onDetachedFromWindow runs them and
   * clears the list.
   */
  final ArrayList<LayerResetRunnable> postedRunnables = new ArrayList<LayerResetRunnable>();

  public SlidingLayout(Context context) {
    this(context, null);
  }

  public SlidingLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SlidingLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    float density = context.getResources().getDisplayMetrics().density;
    ViewCompat.setAccessibilityDelegate(this, new SlidingLayoutAccessibilityDelegate(this));
    // The helper drives drags through SlidingDragCallback, which is given this layout.
    dragHelper = ViewDragHelper.create(this, 0.5f, new SlidingDragCallback(this));
    // The minimum fling velocity is converted from dp to pixels per second; at density 2 it is
    // 800.
    dragHelper.setMinVelocity(400 * density);
  }

  public void setSliderFadeColor(int color) {
    sliderFadeColor = color;
  }

  public void setPanelSlideListener(PanelSlideListener listener) {
    panelSlideListener = listener;
  }

  /**
   * Off: touches go to the children and the panel cannot be dragged.
   */
  public void setSlidingEnabled(boolean enabled) {
    slidingEnabled = enabled;
    if (!enabled) {
      // Drops any drag in progress so the panel does not keep following the finger.
      dragHelper.cancel();
    }
  }

  void dispatchOnPanelOpened(View panel) {
    if (panelSlideListener != null) {
      panelSlideListener.onPanelOpened(panel);
    }
    sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
  }

  void dispatchOnPanelClosed(View panel) {
    if (panelSlideListener != null) {
      panelSlideListener.onPanelClosed(panel);
    }
    sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
  }

  /**
   * Hides the children that an opaque panel covers entirely, shows the others.
   */
  void updateObscuredViewsVisibility(View panel) {
    boolean opaque = false;
    if (panel != null) {
      Drawable bg = panel.getBackground();
      // The panel counts as opaque if the view says so or its background drawable reports
      // PixelFormat.OPAQUE.
      opaque = panel.isOpaque() || (bg != null && bg.getOpacity() == PixelFormat.OPAQUE);
    }
    // Only children before the panel are checked, because the loop stops at the panel; with a null
    // panel, opaque is false, the bounds are never read, and every child is shown.
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child == panel) {
        break;
      }
      boolean covered = opaque && child.getLeft() >= panel.getLeft() && child.getTop() >= panel.getTop()
          && child.getRight() <= panel.getRight() && child.getBottom() <= panel.getBottom();
      child.setVisibility(covered ? INVISIBLE : VISIBLE);
    }
  }

  /**
   * Only INVISIBLE children are changed; GONE ones stay GONE.
   */
  void setAllChildrenVisible() {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == INVISIBLE) {
        child.setVisibility(VISIBLE);
      }
    }
  }

  void onPanelDragged(int newLeft) {
    if (slideableView == null) {
      slideOffset = 0;
      return;
    }
    LayoutParams lp = (LayoutParams) slideableView.getLayoutParams();
    int startBound = getPaddingLeft() + lp.leftMargin;
    // Example: padding 0, leftMargin 0, slideRange 1000, newLeft 250 gives an offset of 0.25; a
    // zero range yields 0 instead of a division by zero.
    slideOffset = slideRange == 0 ? 0 : (float) (newLeft - startBound) / slideRange;
    dimChildView(slideableView, slideOffset, sliderFadeColor);
    if (panelSlideListener != null) {
      panelSlideListener.onPanelSlide(slideableView, slideOffset);
    }
  }

  private void dimChildView(View v, float mag, int fadeColor) {
    LayoutParams lp = (LayoutParams) v.getLayoutParams();
    // A zero magnitude or a zero fade colour takes the other branch and removes the dim.
    if (mag > 0 && fadeColor != 0) {
      // Scales the fade colour's alpha by the offset: with 0xcccccccc the alpha byte is 204, so at
      // 0.5 it becomes 102 and the colour becomes 0x66cccccc.
      int alpha = (int) (((fadeColor & 0xff000000) >>> 24) * mag);
      int color = alpha << 24 | (fadeColor & 0xffffff);
      if (lp.dimPaint == null) {
        lp.dimPaint = new Paint();
      }
      lp.dimPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_OVER));
      // The layer is set once; later calls only replace the filter and invalidate.
      if (v.getLayerType() != View.LAYER_TYPE_HARDWARE) {
        v.setLayerType(View.LAYER_TYPE_HARDWARE, lp.dimPaint);
      }
      invalidateChildRegion(v);
    } else if (v.getLayerType() != View.LAYER_TYPE_NONE) {
      if (lp.dimPaint != null) {
        lp.dimPaint.setColorFilter(null);
      }
      // Dropping the layer waits for the next animation frame; it is recorded so a detach before
      // then still runs it.
      LayerResetRunnable reset = new LayerResetRunnable(this, v);
      postedRunnables.add(reset);
      ViewCompat.postOnAnimation(this, reset);
    }
  }

  void invalidateChildRegion(View v) {
    // The invalidator was chosen once, when the class loaded, by SDK level.
    CHILD_INVALIDATOR.invalidateChild(this, v);
  }

  boolean isDimmed(View child) {
    if (child == null) {
      return false;
    }
    LayoutParams lp = (LayoutParams) child.getLayoutParams();
    // True only for the slideable child, while sliding is possible, the panel is off its start
    // position and a fade colour is set.
    return canSlide && lp.slideable && slideOffset > 0 && sliderFadeColor != 0;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    firstLayout = true;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    firstLayout = true;
    // Runs every pending layer reset at once so no child keeps its dim layer after detach.
    for (int i = 0; i < postedRunnables.size(); i++) {
      postedRunnables.get(i).run();
    }
    postedRunnables.clear();
  }

  /**
   * The first child that does not fit in the width left by those before it is the panel; if all
   * fit, the last one is.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Sizes come from the specs whatever their mode, so the layout always takes the size it is
    // offered.
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    int widthRemaining = width - getPaddingLeft() - getPaddingRight();
    canSlide = false;
    slideableView = null;
    View last = null;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      LayoutParams lp = (LayoutParams) child.getLayoutParams();
      lp.slideable = false;
      if (child.getVisibility() == GONE) {
        continue;
      }
      // Each child is measured against the full width with nothing marked as used, so a child is
      // never shrunk to fit the width left over.
      measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
      int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
      last = child;
      // Example: width 1080, no padding, children 300 and 900 wide: 780 is left after the first,
      // 780 - 900 < 0, so the second becomes the panel; later children cannot take its place.
      if (slideableView == null && widthRemaining - childWidth < 0) {
        slideableView = child;
      }
      widthRemaining -= childWidth;
    }
    if (slideableView == null) {
      // If every child fits, the last visible one is the panel.
      slideableView = last;
    }
    if (slideableView != null) {
      ((LayoutParams) slideableView.getLayoutParams()).slideable = true;
      canSlide = true;
    }
    setMeasuredDimension(width, height);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int width = r - l;
    if (firstLayout) {
      // Only the first layout after attach sets the offset here; later layouts keep the dragged
      // value.
      slideOffset = canSlide && panelOpen ? 1.f : 0.f;
    }
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      LayoutParams lp = (LayoutParams) child.getLayoutParams();
      // Every child starts at the left padding plus its own margin, so children overlap; only the
      // panel is shifted.
      int childLeft = getPaddingLeft() + lp.leftMargin;
      if (lp.slideable) {
        // Example: width 1080, padding 0, margins 0 gives a range of 1080, and an offset of 0.5
        // puts the panel's left at 540.
        slideRange = width - getPaddingLeft() - getPaddingRight() - lp.leftMargin - lp.rightMargin;
        childLeft += (int) (slideRange * slideOffset);
      }
      int childTop = getPaddingTop() + lp.topMargin;
      child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
          childTop + child.getMeasuredHeight());
    }
    if (firstLayout) {
      // Visibility is recomputed only on a first layout.
      updateObscuredViewsVisibility(slideableView);
    }
    firstLayout = false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    int action = ev.getActionMasked();
    // After a vertical move, every event up to the next down is left to the default handling.
    if (!canSlide || !slidingEnabled || (unableToDrag && action != MotionEvent.ACTION_DOWN)) {
      dragHelper.cancel();
      return super.onInterceptTouchEvent(ev);
    }
    // The end of a gesture clears the helper's state and never intercepts.
    if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
      dragHelper.cancel();
      return false;
    }
    if (action == MotionEvent.ACTION_DOWN) {
      unableToDrag = false;
      initialMotionX = ev.getX();
      initialMotionY = ev.getY();
    } else if (action == MotionEvent.ACTION_MOVE) {
      // A mostly vertical move belongs to the content until the next down.
      float adx = Math.abs(ev.getX() - initialMotionX);
      float ady = Math.abs(ev.getY() - initialMotionY);
      // Example: with a touch slop of 16, a move of 20 right and 30 down is treated as vertical,
      // so the drag is given up.
      if (adx > dragHelper.getTouchSlop() && ady > adx) {
        dragHelper.cancel();
        unableToDrag = true;
        return false;
      }
    }
    // Otherwise the helper decides whether this gesture becomes a drag.
    return dragHelper.shouldInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (!canSlide || !slidingEnabled) {
      return super.onTouchEvent(ev);
    }
    dragHelper.processTouchEvent(ev);
    // Returns true so this layout keeps getting the rest of the gesture.
    return true;
  }

  @Override
  public void computeScroll() {
    // While the helper is still settling, each frame posts another invalidate, which calls
    // computeScroll again; if sliding is no longer possible, the settle is stopped instead.
    if (dragHelper.continueSettling(true)) {
      if (!canSlide) {
        dragHelper.abort();
        return;
      }
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }

  @Override
  protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
    return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  @Override
  protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    // Margins are kept when the source params have them.
    return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    // Only this class's LayoutParams are accepted, because measuring, layout and dimming cast
    // every child's params to it.
    return p instanceof LayoutParams && super.checkLayoutParams(p);
  }

  @Override
  public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new LayoutParams(getContext(), attrs);
  }

  /**
   * Per-child state written by measuring and dimming; slideable is reset for every child on each
   * onMeasure.
   */
  public static class LayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * True for the child that the user can drag.
     */
    boolean slideable;
    /**
     * Paint of the child's layer while it is dimmed.
     */
    Paint dimPaint;

    public LayoutParams(int width, int height) {
      super(width, height);
    }

    public LayoutParams(ViewGroup.LayoutParams source) {
      super(source);
    }

    public LayoutParams(MarginLayoutParams source) {
      super(source);
    }

    public LayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
    }
  }

  /**
   * onPanelSlide receives the same offset that onPanelDragged computed; the open and closed calls
   * come through the dispatch methods above.
   */
  public interface PanelSlideListener {
    void onPanelSlide(View panel, float slideOffset);

    void onPanelOpened(View panel);

    void onPanelClosed(View panel);
  }
}
