/*
 * Replaces the course screen's list contents with a parsed batch and refreshes the adapter, hiding
 * the loading view first. It touches views, so it has to run on the UI thread.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.view.View;

import com.baidu.acctbgbedu.main.info.CourseItem;

import java.util.ArrayList;
import java.util.List;

class CourseListUpdateRunnable implements Runnable {

    final CourseActivity activity;
    final List items;

    CourseListUpdateRunnable(CourseActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        if (activity.loadingShowView != null) {
            activity.loadingShowView.setVisibility(View.GONE);
        }
        // The list is created if absent, then cleared and refilled in place, so the adapter sees
        // the new rows through activity.allCourses.
        if (activity.allCourses == null) {
            activity.allCourses = new ArrayList<CourseItem>();
        }
        activity.allCourses.clear();
        activity.allCourses.addAll(items);
        activity.courseAdapter.notifyDataSetChanged();
    }
}
