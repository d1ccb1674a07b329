/*
 * Fades the controls container from opaque to transparent over 500 ms, the reverse of
 * FadeInRunnable; FadeOutListener hides the container and resets the activity's flags when it
 * finishes.
 */
package com.baidu.acctbgbedu.main.ui;

import android.animation.ObjectAnimator;

class FadeOutRunnable implements Runnable {
    final PlayerActivity activity;

    FadeOutRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void run() {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.activity.controlsContainer, "alpha", new float[]{1.0F, 0.0F});
        alphaAnimator.addListener(new FadeOutListener(this));
        alphaAnimator.setDuration(500L);
        alphaAnimator.start();
    }
}
