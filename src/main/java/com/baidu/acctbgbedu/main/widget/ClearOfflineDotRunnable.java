/*
 * Hides the offline red dot if it is shown. Then it sets the offline flag in user info to false
 * and saves false through BgbUserManager.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

import com.baidu.acctbgbedu.main.bean.BgbUserManager;

class ClearOfflineDotRunnable implements Runnable {
    final MineFragment owner;

    ClearOfflineDotRunnable(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        if (owner.offlineRedDotView != null && owner.offlineRedDotView.isShown()) {
            owner.offlineRedDotView.setVisibility(View.GONE);
        }

        // Not guarded by the view check, so a missing or hidden dot view still clears the stored
        // flag.
        owner.userInfo.offlineRedDot = false;
        BgbUserManager.saveUserOfflineRedDot(false);
    }
}
