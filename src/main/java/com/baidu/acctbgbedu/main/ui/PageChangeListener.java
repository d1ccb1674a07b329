/*
 * ViewPager callback for MainActivity that passes only page selections on to selectTab.
 */
package com.baidu.acctbgbedu.main.ui;

import android.support.v4.view.ViewPager;

/**
 * Keeps the bottom tab bar in step with the page shown, whether it was reached by a tab click or a
 * swipe.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }

    /**
     * The scroll callbacks are required by the interface and left empty, so offsets during a swipe
     * never move the tab bar.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
