/*
 * Animates the score label linearly over 1000 ms from from to from + delta.
 * ScoreAnimUpdateListener writes each frame, and ScoreAnimListener restores the stored score at
 * the end.
 */
package com.baidu.acctbgbedu.main.widget;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

class ScoreAnimRunnable implements Runnable {
    final MineFragment owner;
    final int from;
    final int delta;

    ScoreAnimRunnable(MineFragment fragment, int origin, int offset) {
        owner = fragment;
        from = origin;
        delta = offset;
    }

    @Override
    public void run() {
        // With from 100 and delta 20, the label counts from 100 to 120. A negative delta counts
        // down.
        ValueAnimator animator = ValueAnimator.ofInt(from, from + delta);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.addUpdateListener(new ScoreAnimUpdateListener(this));
        animator.addListener(new ScoreAnimListener(this));
        animator.start();
    }
}
