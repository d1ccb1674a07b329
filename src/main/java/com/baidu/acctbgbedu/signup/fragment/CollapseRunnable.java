/*
 * Animates the panel's height from its current value down to 0 over 500 ms. The update listener
 * applies each value, and the end listener hides the view.
 */
package com.baidu.acctbgbedu.signup.fragment;

import android.animation.ObjectAnimator;
import android.view.ViewGroup;

class CollapseRunnable implements Runnable {
    final BaseSignFragment fragment;

    CollapseRunnable(BaseSignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final ViewGroup.LayoutParams params = fragment.rootView.getLayoutParams();
        ObjectAnimator animator = ObjectAnimator.ofInt(fragment.rootView, "xxx", new int[]{fragment.rootView.getHeight(), 0});
        animator.addUpdateListener(new CollapseUpdateListener(this, params));
        animator.addListener(new CollapseAnimListener(this));
        animator.setDuration(500L);
        animator.start();
        // Runs right after the animation starts, not when it finishes.
        fragment.saveCurrentDay();
    }
}
