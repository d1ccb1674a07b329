/*
 * Header click handler. It shows the loading state across the activity's loading and content
 * widgets through LoadingViewHelper, then shows a toast of the current layoutWebUrl. Finally it
 * hides the empty view.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

import com.baidu.acctbgbedu.h5interface.bridge2.LoadingViewHelper;

class HeaderClickListener implements View.OnClickListener {
    final SecondActivity activity;

    HeaderClickListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoadingViewHelper.getInstance().show(activity.loadingProgress, activity.loadingLayout,
                activity.progressLayout, activity.loadingIcon, activity.showContentView,
                activity.valueContentView, activity.timeProgressBar, false);
        activity.showToastOnUi(activity.layoutWebUrl);
        LoadingViewHelper.getInstance().hide(activity.emptyView);
    }
}
