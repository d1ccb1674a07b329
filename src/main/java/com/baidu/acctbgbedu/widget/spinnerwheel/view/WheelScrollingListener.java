/*
 * Applies scroller callbacks to WheelView's state. It marks scrolling as started and feeds each
 * delta to doScroll. It clamps the offset to one view height and zeroes the offset when scrolling
 * ends. On justify it scrolls back any leftover offset.
 */
package com.baidu.acctbgbedu.widget.spinnerwheel.view;

class WheelScrollingListener implements WheelScroller.ScrollingListener {

    final WheelView view;

    WheelScrollingListener(WheelView view) {
        this.view = view;
    }

    public void onScrollStarted() {
        view.isScrollingPerformed = true;
        view.notifyScrollStarted();
    }

    public void onScrolled(int delta) {
        view.doScroll(delta);

        // Going past plus or minus one height clamps the offset and stops the scroller. For
        // example, height 200 and offset 230 become 200.
        int height = view.getHeight();
        if (view.scrollingOffset > height) {
            view.scrollingOffset = height;
            view.scroller.stopScrolling();
        }
        else if (view.scrollingOffset < -height) {
            view.scrollingOffset = -height;
            view.scroller.stopScrolling();
        }
    }

    public void onScrollFinished() {
        if (view.isScrollingPerformed) {
            view.notifyScrollFinished();
            view.isScrollingPerformed = false;
        }

        view.scrollingOffset = 0;
        view.invalidate();
    }

    public void onJustify() {
        // Offsets of one pixel or less are left alone, so a justify does not start a needless
        // scroll.
        if (Math.abs(view.scrollingOffset) > 1) {
            view.scroller.scroll(view.scrollingOffset, 0);
        }
    }
}
