/*
 * Runs on the main thread after ProgressWebViewClient.showErrorPage posts it. It shows the error
 * view over the background color resource and clears pageReady, so a PageFinishRunnable that runs
 * after it skips its finishing work, then calls the onErrorPageShown hook with the failing URL.
 */
package com.baidu.acctbgbedu.h5interface.client;

import android.view.View;

import com.baidu.acctbgbedu.R;

class ErrorPageRunnable implements Runnable {
    final ProgressWebViewClient owner;
    final String url;

    ErrorPageRunnable(ProgressWebViewClient owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        if (null != owner.errorView) {
            owner.errorView.setVisibility(View.VISIBLE);
            owner.errorView.setBackgroundColor(owner.activity.getResources().getColor(R.color.background_color));
        }
        owner.pageReady = false;
        owner.onErrorPageShown(url);
    }
}
