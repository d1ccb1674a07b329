/*
 * Mirrors tab bar changes into MainActivity's pager and jumps straight to the new page, because
 * smooth scrolling is turned off.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.acctbgbedu.widget.sapi.view.MainActivityTabBar;

class MainTabStateListener implements MainActivityTabBar.StateListener {
    final MainActivity activity;

    MainTabStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(int newPosition) {
        activity.viewPager.setCurrentItem(newPosition, false);
    }
}
