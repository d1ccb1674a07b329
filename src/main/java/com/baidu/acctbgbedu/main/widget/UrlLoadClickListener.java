/*
 * Click handler that opens the item's link URL in the fragment's in-app URL page.
 */
package com.baidu.acctbgbedu.main.widget;

import android.text.TextUtils;
import android.view.View;

import com.baidu.acctbgbedu.splash.SplashExtraInfo;

class UrlLoadClickListener implements View.OnClickListener {
    final CourseListFragment owner;
    final SplashExtraInfo item;

    UrlLoadClickListener(CourseListFragment courseListFragment, SplashExtraInfo splashExtraInfo) {
        this.owner = courseListFragment;
        this.item = splashExtraInfo;
    }

    @Override
    public void onClick(View view) {
        // An empty or null link makes the click do nothing.
        if (!TextUtils.isEmpty(this.item.getLinkUrl())) {
            this.owner.openUrlPage(this.item.getLinkUrl());
        }
    }
}
