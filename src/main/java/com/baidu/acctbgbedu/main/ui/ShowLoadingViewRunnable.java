/*
 * Puts the screen into the loading state by showing the loading view and hiding the error view;
 * either view may be null and is then skipped.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

final class ShowLoadingViewRunnable implements Runnable {
    final SecondPageActivity activity;

    ShowLoadingViewRunnable(SecondPageActivity secondPageActivity) {
        activity = secondPageActivity;
    }

    public void run() {
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.VISIBLE);
        }
        if (activity.errorView != null) {
            activity.errorView.setVisibility(View.GONE);
        }
    }
}
