/*
 * On click, posts a course update on the fragment and then starts the asynchronous course info
 * load, in that order.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

/**
 * Refresh Click Listener
 */
class RefreshClickListener implements View.OnClickListener {
    /**
     * The fragment
     */
    private final CourseListFragment fragment;

    RefreshClickListener(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.postCourseUpdate();
        fragment.loadCourseInfoAsync();
    }
}
