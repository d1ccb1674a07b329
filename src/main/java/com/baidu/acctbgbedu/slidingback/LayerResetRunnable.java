/*
 * Runnable that sets a child's layer type back to none and redraws its region, then removes itself
 * from the layout's postedRunnables list.
 */
package com.baidu.acctbgbedu.slidingback;

import android.support.v4.view.ViewCompat;
import android.view.View;

class LayerResetRunnable implements Runnable {
  final SlidingLayout slidingLayout;

  final View targetView;

  LayerResetRunnable(SlidingLayout layout, View view) {
    this.slidingLayout = layout;
    this.targetView = view;
  }

  @Override
  public void run() {
    // Skips the reset if the view has left the layout.
    if (this.targetView.getParent() == this.slidingLayout) {
      ViewCompat.setLayerType(this.targetView, View.LAYER_TYPE_NONE, null);
      this.slidingLayout.invalidateChildRegion(this.targetView);
    }
    // The removal also runs when the view has left the layout, so a finished entry does not stay
    // in the list.
    this.slidingLayout.postedRunnables.remove(this);
  }
}
