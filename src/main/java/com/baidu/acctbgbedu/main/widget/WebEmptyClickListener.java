/*
 * Retries the web fragment's page from its empty view. It shows the loading UI, queues a load of
 * the current URL on the UI thread, and then hides the empty view.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

import com.baidu.acctbgbedu.h5interface.bridge2.LoadingViewHelper;

/**
 * No network mode button click.
 */

class WebEmptyClickListener implements View.OnClickListener {
    /**
     * The fragment
     */
    private final WebViewFragment webFragment;

    WebEmptyClickListener(WebViewFragment webFragment) {
        this.webFragment = webFragment;
    }

    @Override
    public void onClick(final View view) {
        LoadingViewHelper.getInstance().show(webFragment.progressBar,
                webFragment.loadingLayout, webFragment.progressLoadingLayout,
                webFragment.loadingIcon, webFragment.showContent, webFragment.valueContent,
                webFragment.timeProgressBar, true);
        // This does nothing when the URL is empty or the fragment has no activity, and the loading
        // UI shown above stays as it is.
        webFragment.loadUrlOnUiThread(webFragment.url);
        LoadingViewHelper.getInstance().hide(webFragment.emptyView);
    }
}
