/*
 * Runs one step of a fling or justify animation per message. Each step advances the flinger and
 * reports the Y change since the last step to the scrolling listener. It then re-posts the same
 * what until the flinger is finished. A what of 0 then ends scrolling, and any other value starts
 * a justify.
 */
package com.baidu.acctbgbedu.widget.spinnerwheel.view;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {

    final WheelScroller scroller;

    ScrollHandler(WheelScroller scroller) {
        this.scroller = scroller;
    }

    public void handleMessage(Message msg) {
        scroller.flinger.computeScrollOffset();
        int currY = scroller.flinger.getCurrY();
        // For example, lastScrollY 0 and currY -30 give a delta of 30.
        int delta = scroller.lastScrollY - currY;
        scroller.lastScrollY = currY;
        if (delta != 0) {
            scroller.scrollingListener.onScrolled(delta);
        }

        // Snapping to the final Y within one pixel stops the loop from re-posting for sub-pixel
        // remainders.
        if (Math.abs(currY - scroller.flinger.getFinalY()) < 1) {
            currY = scroller.flinger.getFinalY();
            scroller.flinger.forceFinished(true);
        }
        if (!scroller.flinger.isFinished()) {
            scroller.handler.sendEmptyMessage(msg.what);
        }
        // message 0 is a scroll, any other message a justify
        else if (msg.what == 0) {
            scroller.finishScrolling();
        }
        else {
            scroller.justify();
        }
    }
}

;
