/*
 * Retries the group web page from its empty view. It shows the loading UI with the fragment's
 * widgets, asks the fragment to show its current URL again, and then hides the empty view.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

import com.baidu.acctbgbedu.h5interface.bridge2.LoadingViewHelper;

/**
 * On EmptyView Click Listener
 */

class EmptyViewClickListener implements View.OnClickListener {
    /**
     * The fragment
     */
    private final GroupWebFragment webFragment;

    EmptyViewClickListener(GroupWebFragment webFragment) {
        this.webFragment = webFragment;
    }

    @Override
    public void onClick(final View view) {
        // The loading UI is shown before the reload is requested, so feedback is already visible
        // while the page loads.
        LoadingViewHelper.getInstance().show(webFragment.loadingBar,
                webFragment.loadingLayout, webFragment.progressLayout,
                webFragment.loadingIcon, webFragment.showContent, webFragment.valueContent,
                webFragment.timeProgressBar, true);
        webFragment.showMessage(webFragment.url);
        LoadingViewHelper.getInstance().hide(webFragment.emptyView);
    }
}
