/*
 * Writes each animated int value into the owner's score text, so the label steps through the range
 * ScoreAnimRunnable set.
 */
package com.baidu.acctbgbedu.main.widget;

import android.animation.ValueAnimator;

class ScoreAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScoreAnimRunnable task;

    ScoreAnimUpdateListener(ScoreAnimRunnable runnable) {
        task = runnable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        task.owner.scoreText.setText("" + animation.getAnimatedValue());
    }
}
