/*
 * Shows the error view and hides the loading view, the reverse of ShowLoadingViewRunnable; a view
 * that is still null is left alone.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

final class ShowPlaceholderRunnable implements Runnable {
    final SecondPageActivity activity;

    ShowPlaceholderRunnable(SecondPageActivity secondPageActivity) {
        activity = secondPageActivity;
    }

    public void run() {
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }
        if (activity.errorView != null) {
            activity.errorView.setVisibility(View.VISIBLE);
        }
    }
}
