/*
 * Applies each animated height to the panel. It writes the value into the layout params captured
 * when the collapse began and reassigns them, which requests a new layout.
 */
package com.baidu.acctbgbedu.signup.fragment;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class CollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CollapseRunnable runnable;
    final ViewGroup.LayoutParams params;
    CollapseUpdateListener(CollapseRunnable runnable, ViewGroup.LayoutParams params) {
        this.runnable = runnable;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Any failure is printed and that frame is skipped; the animation keeps running.
        try {
            Integer currenHeight = (Integer)animation.getAnimatedValue();
            params.height = currenHeight;
            runnable.fragment.rootView.setLayoutParams(params);
            runnable.fragment.rootView.invalidate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
