/*
 * Loads the subject ids for a URL. Offline, it posts a no-network toast to the main thread;
 * online, it starts the course load with the fragment's update timestamp and passes the ids to the
 * layer loader for the current course.
 */
package com.baidu.acctbgbedu.main.widget;

import com.baidu.acctbgbedu.main.widget.asyncload.LayerLoadManager;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.commonx.util.NetworkUtils2;

import java.util.Set;

/**
 * load set runnable
 */
class LoadSetRunnable implements Runnable {
    final CourseListFragment fragment;
    final String url;

    LoadSetRunnable(CourseListFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void run() {
        Set<String> second = fragment.loadSubjectIds(url);
        if (!NetworkUtils2.isNetworkAvailable(AppHelper.getAppContext())) {
            AppHelper.postToMain(new NoNetRunnable(this));
        } else {
            fragment.loadCourse(url, fragment.updateTs);
            LayerLoadManager.getInstance().load(fragment.courseId, second);
        }
    }
}
