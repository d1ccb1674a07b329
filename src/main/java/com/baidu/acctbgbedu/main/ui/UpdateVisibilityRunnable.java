package com.baidu.acctbgbedu.main.ui;

import android.view.View;

import com.baidu.acctbgbedu.utils.AppHelper;

class UpdateVisibilityRunnable implements Runnable {
    final MainActivity activity;

    UpdateVisibilityRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.learnRedDot != null) {
            if(AppHelper.isShowLearnRed()) {
                activity.learnRedDot.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so a hidden dot takes no layout space.
                activity.learnRedDot.setVisibility(View.GONE);
            }
        }

        if(activity.mineRedDot != null) {
            if(AppHelper.hasMineRed()) {
                activity.mineRedDot.setVisibility(View.VISIBLE);
            } else {
                // The mine dot follows hasMineRed, so this can also hide a dot the download
                // receiver showed earlier.
                activity.mineRedDot.setVisibility(View.GONE);
            }
        }

        if(activity.textRedDot != null) {
            if(AppHelper.isShowTextRed()) {
                activity.textRedDot.setVisibility(View.VISIBLE);
            } else {
                activity.textRedDot.setVisibility(View.GONE);
            }
        }

        if(activity.groupRedDot != null) {
            if(AppHelper.isShowGroupRed()) {
                activity.groupRedDot.setVisibility(View.VISIBLE);
            } else {
                activity.groupRedDot.setVisibility(View.GONE);
            }
        }
    }
}
