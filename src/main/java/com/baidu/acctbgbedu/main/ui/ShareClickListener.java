/*
 * Click handler that shows the loading views, then asks the activity to post a UI action for its
 * current pageUrl, and finally hides the empty view.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

import com.baidu.acctbgbedu.h5interface.bridge2.LoadingViewHelper;

class ShareClickListener implements View.OnClickListener{
    final YouZanWebviewActivity activity;
    ShareClickListener(YouZanWebviewActivity activity){
        this.activity = activity;

    }
    @Override
    public void onClick(View v) {
        // Loading is shown first, so the views are already in their loading state when the page
        // action is posted.
        LoadingViewHelper.getInstance().show(this.activity.progressBar, this.activity.loadingLayout, this.activity.progressLoadingLayout, this.activity.loadingIcon, this.activity.showContentView, this.activity.valueContentView, this.activity.timeProgressBar, false);
        this.activity.postUiAction(this.activity.pageUrl);
        LoadingViewHelper.getInstance().hide(this.activity.emptyView);
    }
}
