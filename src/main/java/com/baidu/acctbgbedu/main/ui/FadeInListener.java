/*
 * Reacts to the controls' fade-in: at start it enables the controls container and makes it visible
 * so the rising alpha can be seen. At the end it clears hidePending and turns controlsAutoHide
 * back on, while a cancel only clears hidePending.
 */
package com.baidu.acctbgbedu.main.ui;

import android.animation.Animator;
import android.view.View;

class FadeInListener implements Animator.AnimatorListener {
    final FadeInRunnable runnable;

    FadeInListener(FadeInRunnable fadeInRunnable) {
        this.runnable = fadeInRunnable;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.runnable.activity.hidePending.set(false);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.runnable.activity.hidePending.set(false);
        this.runnable.activity.controlsAutoHide = true;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.runnable.activity.controlsContainer.setEnabled(true);
        this.runnable.activity.controlsContainer.setVisibility(View.VISIBLE);
    }
}
