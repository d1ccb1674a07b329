/*
 * Switches the course screen to its error state: shows errorShowView and hides loadingShowView.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.view.View;

class CourseShowLoadingRunnable implements Runnable {
    final CourseActivity activity;

    CourseShowLoadingRunnable(CourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each view is touched only if bound, so running this before the views are found does not
        // throw.
        if (activity.errorShowView != null) {
            activity.errorShowView.setVisibility(View.VISIBLE);
        }
        if (activity.loadingShowView != null) {
            activity.loadingShowView.setVisibility(View.GONE);
        }
    }
}
