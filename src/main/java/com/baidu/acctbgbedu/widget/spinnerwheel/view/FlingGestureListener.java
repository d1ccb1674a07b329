/*
 * Turns a fling gesture into an animated wheel scroll: it seeds the shared flinger from a zero
 * baseline using the negated vertical velocity, then starts the scrolling loop. Plain drag scrolls
 * are consumed with no action.
 */
package com.baidu.acctbgbedu.widget.spinnerwheel.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    final WheelScroller scroller;

    FlingGestureListener(WheelScroller scroller) {
        this.scroller = scroller;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        scroller.lastScrollY = 0;
        // lastScrollY is reset to 0 first so that it matches the start Y. The negated velocity and
        // unbounded Y keep ScrollHandler's delta in the finger's direction.
        scroller.flinger.fling(0, scroller.lastScrollY, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE,
            Integer.MAX_VALUE);
        scroller.startScrolling(0);
        return true;
    }
}
