/*
 * Feeds raw finger movement straight to the listener as integer pixel deltas and passes each event
 * to a GestureDetector for flings. Programmatic and fling motion runs through the Scroller
 * flinger, animated by handler messages. isScrollingPerformed makes onScrollStarted and
 * onScrollFinished pair up once per scroll, however many steps it takes.
 */
package com.baidu.acctbgbedu.widget.spinnerwheel.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * Turns touches, flings and programmatic scrolls into pixel deltas for a ScrollingListener.
 * Handler message 0 animates a scroll and then finishes it; message 1 animates and then justifies.
 */
public class WheelScroller {

    public interface ScrollingListener {
        void onScrollStarted();

        void onScrolled(int delta);

        void onScrollFinished();

        void onJustify();
    }

    /**
     * Milliseconds, used when scroll is given time 0.
     */
    private static final int SCROLLING_DURATION = 400;

    final ScrollingListener scrollingListener;
    final Scroller flinger;
    final ScrollHandler handler = new ScrollHandler(this);
    int lastScrollY;
    private final GestureDetector gestureDetector;
    private float lastTouchedY;
    private boolean isScrollingPerformed;

    public WheelScroller(Context context, ScrollingListener listener) {
        gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
        // Long press is off so that holding the finger still does not interrupt scroll detection.
        gestureDetector.setIsLongpressEnabled(false);
        flinger = new Scroller(context);
        scrollingListener = listener;
    }

    /**
     * Scrolls by distance pixels; time 0 takes the default duration.
     */
    public void scroll(int distance, int time) {
        // Any running animation stops first, so two never feed deltas at once.
        flinger.forceFinished(true);
        // The new animation starts at 0, so the last position is reset to match.
        lastScrollY = 0;
        flinger.startScroll(0, 0, 0, distance, time != 0 ? time : SCROLLING_DURATION);
        startScrolling(0);
    }

    public void stopScrolling() {
        flinger.forceFinished(true);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedY = event.getY();
                // A touch stops any running fling and pending step, handing control to the finger.
                flinger.forceFinished(true);
                clearMessages();
                break;
            case MotionEvent.ACTION_MOVE:
                // The cast drops the fraction, and lastTouchedY only advances on a nonzero delta,
                // so slow motion builds up. From 100.0, moves to 100.4 and 100.8 send nothing,
                // while 101.2 sends 1 and becomes the new reference.
                int distanceY = (int) (event.getY() - lastTouchedY);
                if (distanceY != 0) {
                    startScrolling();
                    scrollingListener.onScrolled(distanceY);
                    lastTouchedY = event.getY();
                }
                break;
        }
        // An up that did not start a fling settles the wheel on an item.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        // Always consumes, so the rest of the gesture keeps arriving.
        return true;
    }

    private void clearMessages() {
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    void startScrolling(int message) {
        // At most one message is pending at a time.
        clearMessages();
        handler.sendEmptyMessage(message);
        startScrolling();
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            scrollingListener.onScrollStarted();
        }
    }

    /**
     * The listener scrolls to the nearest item if it is off by more than a pixel; otherwise the
     * scroll ends here.
     */
    void justify() {
        scrollingListener.onJustify();
        if (flinger.isFinished()) {
            finishScrolling();
        }
    }

    void finishScrolling() {
        // The flag turns a repeated finish into a no-op.
        if (isScrollingPerformed) {
            scrollingListener.onScrollFinished();
            isScrollingPerformed = false;
        }
    }
}
