/*
 * Applies new course and group lists to the course list fragment when run. It hides the popup
 * loading view, swaps in the lists, notifies the expandable adapter and re-expands the selected
 * group; nothing happens if the loading view or adapter is missing.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

import java.util.List;

/**
 * Update List data.
 */

class UpdateListRunnable implements Runnable {
    /**
     * The fragment
     */
    private final CourseListFragment fragment;
    /**
     * Course List
     */
    private final List courses;
    /**
     * Group List
     */
    private final List groups;


    UpdateListRunnable(CourseListFragment fragment, List courses, List groups) {
        this.fragment = fragment;
        this.courses = courses;
        this.groups = groups;
    }

    @Override
    public void run() {
        if (fragment.ccpLoadingView != null) {
            fragment.ccpLoadingView.setVisibility(View.GONE);
            if (fragment.expandableAdapter != null) {
                // Lists are swapped only when courses is non-null and both lists differ from the
                // fragment's current ones. Null courses keep the current data, although the
                // adapter is still notified below.
                if (courses != null && fragment.courseList != courses &&
                        fragment.courseGroups != groups) {
                    // The old lists are cleared before they are replaced, which empties them for
                    // anything else still holding them.
                    if (fragment.courseList != null) {
                        fragment.courseList.clear();
                    }
                    fragment.courseList = courses;
                    if (fragment.courseGroups != null) {
                        fragment.courseGroups.clear();
                    }
                    fragment.courseGroups = groups;
                }
                fragment.expandableAdapter.notifyDataSetChanged();
                fragment.expandSelectedGroup();
            }
        }
    }
}
