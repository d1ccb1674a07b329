/*
 * Switches the course list to its error state when run, making the error view visible and hiding
 * the loading view.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

/**
 * Show error runnable.
 */
class ShowErrorRunnable implements Runnable {
    /**
     * The fragment
     */
    private final CourseListFragment fragment;

    ShowErrorRunnable(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.errorView.setVisibility(View.VISIBLE);
        fragment.loadingView.setVisibility(View.GONE);
    }
}
