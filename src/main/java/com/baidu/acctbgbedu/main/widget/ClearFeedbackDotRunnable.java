/*
 * Hides the feedback red dot if it is on screen. Then it clears the feedback flag in the
 * fragment's user info and in the state saved by BgbUserManager.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

import com.baidu.acctbgbedu.main.bean.BgbUserManager;

class ClearFeedbackDotRunnable implements Runnable {
    final MineFragment owner;

    ClearFeedbackDotRunnable(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        if (owner.feedbackRedDotView != null && owner.feedbackRedDotView.isShown()) {
            owner.feedbackRedDotView.setVisibility(View.GONE);
        }

        // Runs even when the view is null or already hidden, so the flag is always cleared.
        owner.userInfo.feedbackRedDot = false;
        BgbUserManager.saveUserFeedbackRedDot(false);
    }
}
