/*
 * When run, calls showSignup on the course list fragment.
 */
package com.baidu.acctbgbedu.main.widget;

class ReloadRunnable implements Runnable {
    private final CourseListFragment fragment;

    ReloadRunnable(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showSignup();
    }
}
