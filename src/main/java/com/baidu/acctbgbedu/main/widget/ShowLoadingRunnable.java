/*
 * Makes the fragment's popup loading view visible when run, if it exists; UpdateListRunnable hides
 * it again when it applies new course lists.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

/**
 * Show Loading Runnable
 */
class ShowLoadingRunnable implements Runnable {
    /**
     * The fragment
     */
    private final CourseListFragment fragment;

    ShowLoadingRunnable(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.ccpLoadingView != null) {
            fragment.ccpLoadingView.setVisibility(View.VISIBLE);
        }
    }
}
