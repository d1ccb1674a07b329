/*
 * Accessibility delegate that makes a SlidingLayout report itself under the SlidingLayout class
 * name and hides its dimmed children from accessibility services. Node info is built by letting
 * the default delegate fill a copy, copying chosen properties back, then adding only the visible,
 * non-dimmed children. Events raised by dimmed children are blocked in the same way.
 */
package com.baidu.acctbgbedu.slidingback;

import android.graphics.Rect;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

class SlidingLayoutAccessibilityDelegate extends AccessibilityDelegateCompat {
  final SlidingLayout slidingLayout;
  private final Rect tempRect = new Rect();

  SlidingLayoutAccessibilityDelegate(SlidingLayout layout) {
    this.slidingLayout = layout;
  }

  private void copyNodeInfo(AccessibilityNodeInfoCompat dest,
      AccessibilityNodeInfoCompat src) {
    // Reuses tempRect so that bounds can be copied without allocating a rectangle on each call.
    Rect rect = this.tempRect;
    src.getBoundsInParent(rect);
    dest.setBoundsInParent(rect);
    src.getBoundsInScreen(rect);
    dest.setBoundsInScreen(rect);
    dest
        .setVisibleToUser(src.isVisibleToUser());
    dest
        .setPackageName(src.getPackageName());
    dest.setClassName(src.getClassName());
    dest
        .setContentDescription(src.getContentDescription());
    dest.setEnabled(src.isEnabled());
    dest.setClickable(src.isClickable());
    dest.setFocusable(src.isFocusable());
    dest.setFocused(src.isFocused());
    dest
        .setAccessibilityFocused(src.isAccessibilityFocused());
    dest.setSelected(src.isSelected());
    dest
        .setLongClickable(src.isLongClickable());
    // Only the properties listed here are carried over; children and any other fields the
    // superclass set on the copy are dropped.
    dest.addAction(src.getActions());
    dest
        .setMovementGranularities(src.getMovementGranularities());
  }

  public boolean isPanelView(View view) {
    // Returns the layout's isDimmed result, so true marks a view to hide.
    return this.slidingLayout.isDimmed(view);
  }

  @Override
  public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
    super.onInitializeAccessibilityEvent(view, event);
    event.setClassName(SlidingLayout.class.getName());
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(View view,
      AccessibilityNodeInfoCompat info) {
    AccessibilityNodeInfoCompat superInfo = AccessibilityNodeInfoCompat
        .obtain(info);
    // The superclass writes into the copy, so its settings pass through copyNodeInfo before they
    // reach info.
    super.onInitializeAccessibilityNodeInfo(view, superInfo);
    copyNodeInfo(info, superInfo);
    // The copy is recycled only after copyNodeInfo has read it, since a recycled node may be
    // reused.
    superInfo.recycle();
    info.setClassName(SlidingLayout.class.getName());
    info.setSource(view);
    ViewParent parent = ViewCompat.getParentForAccessibility(view);
    if ((parent instanceof View))
      info.setParent((View) parent);
    int childCount = this.slidingLayout.getChildCount();
    for (int index = 0; index < childCount; index++) {
      View child = this.slidingLayout.getChildAt(index);
      // Dimmed and non-visible children are left out.
      if ((!isPanelView(child)) && (child.getVisibility() == View.VISIBLE)) {
        ViewCompat.setImportantForAccessibility(child, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        info.addChild(child);
      }
    }
  }

  @Override
  public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child,
      AccessibilityEvent event) {
    // Returning false stops events raised inside a dimmed child from reaching accessibility
    // services.
    if (isPanelView(child))
      return false;
    return super.onRequestSendAccessibilityEvent(host, child, event);
  }
}
