package com.baidu.acctbgbedu.main.ui;

import android.support.v4.app.Fragment;

import com.baidu.acctbgbedu.main.widget.GroupWebFragment;
import com.baidu.acctbgbedu.main.widget.WebViewFragment;

class RefreshFragmentRunnable implements Runnable {
    final MainActivity activity;

    RefreshFragmentRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Looks up the current tab's fragment first, then acts only if the tab number and fragment
        // type match.
        Fragment fragment = activity.fragments.get(activity.currentTab);
        if(1 == activity.currentTab) {
            if(fragment instanceof WebViewFragment) {
                ((WebViewFragment)fragment).showEmptyView();
                return;
            }
        } else if(2 == activity.currentTab && fragment instanceof GroupWebFragment) {
            ((GroupWebFragment)fragment).showEmptyView();
        }
    }
}
