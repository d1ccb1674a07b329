/*
 * Main-thread task posted by ProgressWebViewClient.hideViews that hides the loading layout and
 * spinner, the error layout, the icon, title and percent views, and the progress bar. Each view is
 * null-checked on its own, so a client built without some views still hides the rest.
 */
package com.baidu.acctbgbedu.h5interface.client;

import android.view.View;

class HideViewsRunnable implements Runnable {
    final ProgressWebViewClient owner;

    HideViewsRunnable(ProgressWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.loadingBar != null && owner.loadingLayout != null) {
            owner.loadingLayout.setVisibility(View.GONE);
            owner.loadingBar.setVisibility(View.GONE);
        }
        if (owner.loadingLayout != null) {
            owner.loadingLayout.setVisibility(View.GONE);
        }
        if (owner.errorLayout != null) {
            owner.errorLayout.setVisibility(View.GONE);
        }
        if (owner.iconView != null) {
            owner.iconView.setVisibility(View.GONE);
        }
        if (owner.titleView != null) {
            owner.titleView.setVisibility(View.GONE);
        }
        if (owner.percentView != null) {
            owner.percentView.setVisibility(View.GONE);
        }
        if (owner.progressBar != null) {
            // Resets the bar and percent text to 0% before hiding, so the next load doesn't show
            // the old value.
            owner.setProgressPercent(0);
            owner.progressBar.setVisibility(View.GONE);
        }
    }
}
