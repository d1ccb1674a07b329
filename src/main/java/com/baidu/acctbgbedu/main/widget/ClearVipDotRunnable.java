/*
 * Hides taskRedDotView when it is shown. Then it clears the VIP red-dot flag in user info and
 * saves false through BgbUserManager.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

import com.baidu.acctbgbedu.main.bean.BgbUserManager;

class ClearVipDotRunnable implements Runnable {
    final MineFragment owner;

    ClearVipDotRunnable(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        if (owner.taskRedDotView != null && owner.taskRedDotView.isShown()) {
            owner.taskRedDotView.setVisibility(View.GONE);
        }

        // HideRedDotsRunnable pairs the same view with the vipRedDot flag. The flag is reset even
        // when the view is null.
        owner.userInfo.vipRedDot = false;
        BgbUserManager.saveUserVipRedDot(false);
    }
}
