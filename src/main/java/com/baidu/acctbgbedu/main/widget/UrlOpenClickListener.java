/*
 * Click handler that passes the item's link URL to the fragment's openBrowser.
 */
package com.baidu.acctbgbedu.main.widget;

import android.text.TextUtils;
import android.view.View;

import com.baidu.acctbgbedu.splash.SplashExtraInfo;

class UrlOpenClickListener implements View.OnClickListener {
    final CourseListFragment owner;
    final SplashExtraInfo item;

    UrlOpenClickListener(CourseListFragment courseListFragment, SplashExtraInfo splashExtraInfo) {
        this.owner = courseListFragment;
        this.item = splashExtraInfo;
    }

    @Override
    public void onClick(View view) {
        // An empty or null link makes the click do nothing.
        if (!TextUtils.isEmpty(this.item.getLinkUrl())) {
            this.owner.openBrowser(this.item.getLinkUrl());
        }
    }
}
