/*
 * A ViewPager whose swipe paging stays off until setScrollable(true) is called. While it is off,
 * both touch interception and touch handling return false, so touches reach children or parents,
 * but setCurrentItem still changes pages from code.
 */
package com.baidu.acctbgbedu.main.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    /**
     * Starts as false, so a new pager ignores swipes.
     */
    private boolean scrollable = false;

    public NoScrollViewPager(final Context context) {
        super(context);
    }

    public NoScrollViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        return scrollable ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        return scrollable ? super.onTouchEvent(ev) : false;
    }

    @Override
    public void scrollTo(final int x, final int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(final int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(final int item, final boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public void setScrollable(final boolean scrollable) {
        this.scrollable = scrollable;
    }

}
