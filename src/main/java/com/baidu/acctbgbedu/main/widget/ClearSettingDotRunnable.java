/*
 * Hides the settings red dot when it is visible. Then it clears the setting flag both in memory
 * and in BgbUserManager's saved state.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

import com.baidu.acctbgbedu.main.bean.BgbUserManager;

class ClearSettingDotRunnable implements Runnable {
    final MineFragment owner;

    ClearSettingDotRunnable(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        if (owner.settingRedDotView != null && owner.settingRedDotView.isShown()) {
            owner.settingRedDotView.setVisibility(View.GONE);
        }

        // Runs unconditionally, so the stored flag is reset even when no dot view exists yet.
        owner.userInfo.settingRedDot = false;
        BgbUserManager.saveUserSettingRedDot(false);
    }
}
