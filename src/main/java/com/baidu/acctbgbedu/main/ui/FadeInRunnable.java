/*
 * Fades the player's controls container from transparent to opaque over 500 ms; FadeInListener
 * shows the container at the start and updates the activity's flags at the end.
 */
package com.baidu.acctbgbedu.main.ui;

import android.animation.ObjectAnimator;

class FadeInRunnable implements Runnable {
    final PlayerActivity activity;

    FadeInRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void run() {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.activity.controlsContainer, "alpha", 0.0F, 1.0F);
        alphaAnimator.addListener(new FadeInListener(this));
        alphaAnimator.setDuration(500L);
        alphaAnimator.start();
    }
}
