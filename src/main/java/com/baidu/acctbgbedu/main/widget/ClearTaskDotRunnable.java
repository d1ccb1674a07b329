/*
 * Hides taskDotView when it is shown. Then it clears the task red-dot flag in user info and
 * persists false through BgbUserManager.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

import com.baidu.acctbgbedu.main.bean.BgbUserManager;

class ClearTaskDotRunnable implements Runnable {
    final MineFragment owner;

    ClearTaskDotRunnable(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        if (owner.taskDotView != null && owner.taskDotView.isShown()) {
            owner.taskDotView.setVisibility(View.GONE);
        }

        // Runs whether or not the view was hidden, so the saved flag always ends false.
        owner.userInfo.taskRedDot = false;
        BgbUserManager.saveUserTaskRedDot(false);
    }
}
