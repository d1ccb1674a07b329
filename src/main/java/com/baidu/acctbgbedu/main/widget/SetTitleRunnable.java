/*
 * Copies the fragment's course name into its title view when run, reading the name at run time and
 * skipping the step when the view is absent.
 */
package com.baidu.acctbgbedu.main.widget;

/**
 * Set title name
 */
class SetTitleRunnable implements Runnable {
    /**
     * The fragment
     */
    private final CourseListFragment fragment;

    SetTitleRunnable(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.courseTitleView != null) {
            fragment.courseTitleView.setText(fragment.courseName);
        }
    }
}
