package com.baidu.acctbgbedu.main.widget;

import android.view.View;

/**
 * Shows the logged-out header: default avatar, the login text instead of the name, no VIP state
 * and no score.
 */
class ShowLoggedOutRunnable implements Runnable {
    final MineFragment owner;

    ShowLoggedOutRunnable(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        // Skipped while the views are not yet bound.
        if (owner.headImage == null) {
            return;
        }
        owner.headImage.setDefaultImage();
        owner.usernameText.setVisibility(View.GONE);
        owner.vipText.setVisibility(View.GONE);
        owner.vipDaysText.setVisibility(View.GONE);
        owner.loginText.setVisibility(View.VISIBLE);
        owner.openVipBg.setVisibility(View.VISIBLE);
        owner.myBaodianText.setText("\u2014");
        owner.updateInvitationVisibility();
    }
}
