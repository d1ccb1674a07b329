/*
 * On click, replays the score animation from score minus addScore up to score. With score 50 and
 * addScore 5, it counts from 45 to 50.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

class ScoreAddClickListener implements View.OnClickListener {
    final ScoreCallback parent;
    final int score;
    final int addScore;

    ScoreAddClickListener(ScoreCallback callback, int scoreValue, int offset) {
        parent = callback;
        score = scoreValue;
        addScore = offset;
    }

    @Override
    public void onClick(View v) {
        parent.owner.animateScore(score - addScore, addScore);
    }
}
