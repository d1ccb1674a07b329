/*
 * Reacts to the controls' fade-out: the container stays visible while alpha drops, and at the end
 * it is set GONE, hidePending is cleared and controlsAutoHide is turned off. On cancel only
 * hidePending is cleared, so the container stays visible.
 */
package com.baidu.acctbgbedu.main.ui;

import android.animation.Animator;
import android.view.View;

class FadeOutListener implements Animator.AnimatorListener {
    final FadeOutRunnable runnable;

    FadeOutListener(FadeOutRunnable fadeOutRunnable) {
        this.runnable = fadeOutRunnable;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.runnable.activity.hidePending.set(false);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.runnable.activity.hidePending.set(false);
        this.runnable.activity.controlsAutoHide = false;
        this.runnable.activity.controlsContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.runnable.activity.controlsContainer.setVisibility(View.VISIBLE);
    }
}
