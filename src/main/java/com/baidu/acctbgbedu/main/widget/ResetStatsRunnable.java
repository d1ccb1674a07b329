/*
 * Puts the profile header into its logged-out look. It shows the default avatar, hides the name
 * and VIP views, shows the login prompt and hint, and sets placeholder score text.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

import com.baidu.acctbgbedu.utils.AppHelper;

class ResetStatsRunnable implements Runnable {
    final MineFragment owner;

    ResetStatsRunnable(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.avatarView.setDefaultImage();
        owner.nameText.setVisibility(View.GONE);
        owner.vipButton.setVisibility(View.GONE);
        owner.vipDaysText.setVisibility(View.GONE);
        owner.loginPrompt.setVisibility(View.VISIBLE);
        owner.vipHint.setVisibility(View.VISIBLE);
        owner.scoreText.setText("\u2014");
        // 3*24*3600*1000 is 259,200,000 ms, or three days, which still fits in an int. The badge
        // is shown within that window and is never hidden here.
        if (System.currentTimeMillis() - AppHelper.getFirstOpenTime() <= 3 * 24 * 3600 * 1000) {
            owner.newBadge.setVisibility(View.VISIBLE);
        }
    }
}
