package com.baidu.acctbgbedu.main.widget;

import android.view.View;

/**
 * Hide the error view and show the loading view.
 */
class ShowWebRunnable implements Runnable {
    /**
     * The fragment
     */
    private final CourseListFragment fragment;

    ShowWebRunnable(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Nothing happens until errorView exists. loadingView is then assumed non-null too.
        if (fragment.errorView != null) {
            fragment.errorView.setVisibility(View.GONE);
            fragment.loadingView.setVisibility(View.VISIBLE);
        }
    }
}
