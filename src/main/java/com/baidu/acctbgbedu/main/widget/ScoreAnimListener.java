/*
 * Replaces the last animated frame with the stored userInfo.score when the score animation ends or
 * is cancelled. Start and repeat events are ignored.
 */
package com.baidu.acctbgbedu.main.widget;

import android.animation.Animator;

class ScoreAnimListener implements Animator.AnimatorListener {
    final ScoreAnimRunnable task;

    ScoreAnimListener(ScoreAnimRunnable runnable) {
        task = runnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With no user info, the last animated value stays in the label.
        if (task.owner.userInfo != null) {
            task.owner.scoreText.setText("" + task.owner.userInfo.score);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancelling ends in the same state as finishing.
        if (task.owner.userInfo != null) {
            task.owner.scoreText.setText("" + task.owner.userInfo.score);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
