/*
 * Switches the page between logged-in and logged-out layouts using the fragment's loggedIn field.
 * It toggles header, footer, upgrade, bottom and VIP views and swaps the background between
 * mine_bg and mine_bg_small.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

import com.baidu.acctbgbedu.R;

class UpdateLoginLayoutRunnable implements Runnable {
    final MineFragment owner;

    UpdateLoginLayoutRunnable(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        if (owner.loggedIn) {
            owner.headerView.setVisibility(View.VISIBLE);
            owner.footerView.setVisibility(View.VISIBLE);
            owner.mineBackground.setBackgroundResource(R.drawable.mine_bg);
            // Without user info, the VIP button stays hidden even when logged in. With it, the
            // button is shown and enabled only for a VIP.
            if (owner.userInfo != null) {
                owner.vipButton.setVisibility(View.VISIBLE);
                if (owner.userInfo.isVip()) {
                    owner.vipButton.setEnabled(true);
                    owner.vipButton.setTextColor(MineFragment.enabledColor);
                } else {
                    owner.vipButton.setEnabled(false);
                    owner.vipButton.setTextColor(MineFragment.disabledColor);
                }
            } else {
                owner.vipButton.setVisibility(View.GONE);
            }
            owner.upgradeView.setVisibility(View.VISIBLE);
            owner.bottomView.setVisibility(View.VISIBLE);
        } else {
            owner.headerView.setVisibility(View.GONE);
            owner.footerView.setVisibility(View.GONE);
            owner.vipButton.setVisibility(View.GONE);
            owner.bottomView.setVisibility(View.GONE);
            owner.upgradeView.setVisibility(View.GONE);
            owner.mineBackground.setBackgroundResource(R.drawable.mine_bg_small);
        }
        // Asks for a new layout pass so the swapped background drawable is measured again.
        owner.mineBackground.requestLayout();
    }
}
