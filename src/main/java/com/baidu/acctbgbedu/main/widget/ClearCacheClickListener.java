/*
 * On click, empties and drops the fragment's cached course list and course groups, requests a
 * garbage collection, collapses the popup and then opens the course management screen.
 */
package com.baidu.acctbgbedu.main.widget;

import android.content.Intent;
import android.view.View;

import com.baidu.acctbgbedu.main.selectionoperation.ManagerCoureseActivity;

/**
 * Clean caches listener.
 */
class ClearCacheClickListener implements View.OnClickListener {
    /**
     * The fragment
     */
    private final CourseListFragment fragment;

    ClearCacheClickListener(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each list is cleared before its reference is nulled, so any adapter or other holder
        // still sharing the same list object sees it empty.
        if (fragment.courseGroups != null) {
            fragment.courseGroups.clear();
            fragment.courseGroups = null;
        }

        if (fragment.courseList != null) {
            fragment.courseList.clear();
            fragment.courseList = null;
        }
        System.gc();
        fragment.collapsePopup();
        if (fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), ManagerCoureseActivity.class);
            fragment.startActivity(intent);
        }
    }
}
