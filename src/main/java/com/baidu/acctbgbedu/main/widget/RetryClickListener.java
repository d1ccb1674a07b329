/*
 * On click, toggles the course list fragment's subject popup; the clicked view itself is not used.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

/**
 * Click on retry
 */
class RetryClickListener implements View.OnClickListener {
    /**
     * The fragment
     */
    private final CourseListFragment fragment;

    RetryClickListener(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.toggleSubjectPopup();
    }
}
