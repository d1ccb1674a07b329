/*
 * Keeps MainActivity's tab bar in step with the pager, so each page selected by swiping also
 * becomes the current tab.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.support.v4.view.ViewPager;

class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        activity.tabBar.setCurrentTab(position);
    }
}
