/*
 * Shows the feedback red dot and sets and saves the feedback flag. Then it asks MainActivity to
 * check the account state.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.main.ui.MainActivity;

class ShowFeedbackDotRunnable implements Runnable {
    final MineFragment owner;

    ShowFeedbackDotRunnable(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        // Everything is skipped once the fragment has no activity. The host must be a
        // MainActivity, and userInfo must already be set.
        if (owner.getActivity() != null) {
            if (owner.feedbackRedDotView != null && !owner.feedbackRedDotView.isShown()) {
                owner.feedbackRedDotView.setVisibility(View.VISIBLE);
            }
            owner.userInfo.feedbackRedDot = true;
            BgbUserManager.saveUserFeedbackRedDot(true);

            ((MainActivity) owner.getActivity()).checkAccountState();
        }
    }
}
