/*
 * Applies a BgbUserInfo snapshot to the fragment's profile header on the main thread. It sets the
 * VIP button, remaining days, hint, name, score, invitation entry and red dots.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

import com.baidu.acctbgbedu.main.bean.BgbUserInfo;
import com.baidu.sapi2.SapiAccountManager;

class RefreshUserInfoRunnable implements Runnable {
    final MineFragment owner;
    final BgbUserInfo info;

    RefreshUserInfoRunnable(MineFragment fragment, BgbUserInfo userInfo) {
        owner = fragment;
        info = userInfo;
    }

    @Override
    public void run() {
        // Visibility follows the loggedIn field, while enabled state and colour follow info.isVip.
        // A logged-out VIP therefore gets an enabled but hidden button.
        if (owner.loggedIn) {
            owner.vipButton.setVisibility(View.VISIBLE);
        } else {
            owner.vipButton.setVisibility(View.GONE);
        }
        if (info.isVip()) {
            owner.vipButton.setEnabled(true);
            owner.vipButton.setTextColor(MineFragment.enabledColor);
            owner.vipDaysText.setVisibility(View.VISIBLE);
            owner.vipDaysText.setText("" + info.getVipAvailableDay());
            owner.vipHint.setVisibility(View.GONE);
        } else {
            owner.vipButton.setEnabled(false);
            owner.vipButton.setTextColor(MineFragment.disabledColor);
            owner.vipDaysText.setVisibility(View.GONE);
            owner.vipHint.setVisibility(View.VISIBLE);
        }

        // When isLoggedIn is true, the name comes from the SAPI session's displayname. Otherwise
        // the stored username is used.
        String name = owner.isLoggedIn() ? SapiAccountManager.getInstance()
                .getSession()
                .displayname : info.username;
        MineFragment.showUsername(owner, name);
        // Concatenation shows a null score as the text null.
        owner.scoreText.setText("" + info.score);
        owner.updateInvitationVisibility();
        // Invitation and red-dot updates run last, after the header fields are set.
        owner.refreshRedDots();
    }
}
