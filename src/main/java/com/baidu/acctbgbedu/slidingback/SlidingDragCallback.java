/*
 * ViewDragHelper callback that lets the slideable child of a SlidingLayout be dragged horizontally
 * within its slide range and feeds the results back into the layout's fields. A drag starts from
 * tryCaptureView or an edge drag, and each move updates the layout's offset. On release the panel
 * settles fully open or back at its start, and when the drag goes idle the layout reports opened
 * or closed.
 */
package com.baidu.acctbgbedu.slidingback;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class SlidingDragCallback extends ViewDragHelper.Callback {
  final SlidingLayout slidingLayout;

  SlidingDragCallback(SlidingLayout layout) {
    this.slidingLayout = layout;
  }

  @Override
  public int clampViewPositionHorizontal(View child, int left, int dx) {
    SlidingLayout.LayoutParams layoutParams = (SlidingLayout.LayoutParams) this.slidingLayout.slideableView.getLayoutParams();
    int paddingLeft = this.slidingLayout.getPaddingLeft();
    int minLeft = layoutParams.leftMargin + paddingLeft;
    int maxLeft = this.slidingLayout.slideRange + minLeft;
    // Clamps to [minLeft, minLeft + slideRange]. With no padding or margin and a range of 1080, a
    // left of -20 gives 0 and a left of 1200 gives 1080.
    return Math.min(Math.max(left, minLeft), maxLeft);
  }

  @Override
  public int getViewHorizontalDragRange(View child) {
    return this.slidingLayout.slideRange;
  }

  @Override
  public void onEdgeDragStarted(int edgeFlags, int pointerId) {
    this.slidingLayout.dragHelper.captureChildView(this.slidingLayout.slideableView, pointerId);
  }

  @Override
  public void onViewCaptured(View capturedChild, int activePointerId) {
    this.slidingLayout.setAllChildrenVisible();
  }

  @Override
  public void onViewDragStateChanged(int state) {
    // State 0 is ViewDragHelper.STATE_IDLE. A resting offset of exactly 0 counts as closed, and
    // any other resting offset counts as opened.
    if (this.slidingLayout.dragHelper.getViewDragState() == 0) {
      if (this.slidingLayout.slideOffset == 0.0F) {
        this.slidingLayout.updateObscuredViewsVisibility(this.slidingLayout.slideableView);
        this.slidingLayout.dispatchOnPanelClosed(this.slidingLayout.slideableView);
        this.slidingLayout.panelOpen = false;
      } else {
        this.slidingLayout.dispatchOnPanelOpened(this.slidingLayout.slideableView);
        this.slidingLayout.panelOpen = true;
      }
    }
  }

  @Override
  public void onViewPositionChanged(View changedView, int left, int top, int dx,
      int dy) {
    this.slidingLayout.onPanelDragged(left);
    this.slidingLayout.invalidate();
  }

  @Override
  public void onViewReleased(View releasedChild, float xVelocity, float yVelocity) {
    SlidingLayout.LayoutParams layoutParams = (SlidingLayout.LayoutParams) releasedChild
        .getLayoutParams();
    int startLeft = this.slidingLayout.getPaddingLeft() + layoutParams.leftMargin;
    // 向右甩动，或停手时已滑过 0.3，则滑到底；否则回到起点
    int finalLeft = xVelocity > 0.0F || xVelocity == 0.0F && this.slidingLayout.slideOffset > 0.3F
        ? startLeft + this.slidingLayout.slideRange : startLeft;
    this.slidingLayout.dragHelper.settleCapturedViewAt(finalLeft, releasedChild.getTop());
    this.slidingLayout.invalidate();
  }

  @Override
  public boolean tryCaptureView(View child, int pointerId) {
    if (this.slidingLayout.unableToDrag)
      return false;
    return ((SlidingLayout.LayoutParams) child.getLayoutParams()).slideable;
  }
}
