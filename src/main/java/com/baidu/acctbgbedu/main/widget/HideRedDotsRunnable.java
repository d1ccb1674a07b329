/*
 * Hides each of the five red-dot views that is shown while its matching user-info flag is false.
 * taskRedDotView follows the vipRedDot flag. Dots whose flags are true stay as they are, and
 * nothing is made visible here.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

class HideRedDotsRunnable implements Runnable {
    final MineFragment owner;

    HideRedDotsRunnable(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        // No view or userInfo is null-checked here, so all five views and userInfo must already be
        // set.
        if (owner.offlineRedDotView.isShown() && !owner.userInfo.offlineRedDot) {
            owner.offlineRedDotView.setVisibility(View.GONE);
        }
        if (owner.taskDotView.isShown() && !owner.userInfo.taskRedDot) {
            owner.taskDotView.setVisibility(View.GONE);
        }
        if (owner.taskRedDotView.isShown() && !owner.userInfo.vipRedDot) {
            owner.taskRedDotView.setVisibility(View.GONE);
        }
        if (owner.settingRedDotView.isShown() && !owner.userInfo.settingRedDot) {
            owner.settingRedDotView.setVisibility(View.GONE);
        }
        if (owner.feedbackRedDotView.isShown() && !owner.userInfo.feedbackRedDot) {
            owner.feedbackRedDotView.setVisibility(View.GONE);
        }
    }
}
