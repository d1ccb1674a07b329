/*
 * Tests SlidingLayout inside SlidingBaseActivity with three swipes built by one helper. A long
 * fast swipe opens the panel fully and finishes the screen. A short slow drag falls back closed.
 * With sliding disabled, a swipe leaves the panel at offset 0. The tests read the layout's
 * panelOpen and slideOffset fields after the settle animation has run out.
 */
package com.baidu.acctbgbedu.slidingback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.acctbgbedu.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlidingBackTest {

    /** Drags the panel from x=20 to toX in even steps of 10 ms, then lifts and lets it settle. */
    private static void swipe(SlidingLayout layout, int toX, int steps, long holdMs) {
        long down = SystemClock.uptimeMillis();
        long t = down;
        layout.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
        for (int i = 1; i <= steps; i++) {
            t += 10;
            // Integer division spreads the distance over the steps: with toX 250 and 10 steps each
            // move adds 23 px.
            layout.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, 20 + (toX - 20) * i / steps, 200, 0));
        }
        t += holdMs;
        layout.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, toX, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(down, t + 1, MotionEvent.ACTION_UP, toX, 200, 0));
        // Two seconds of looper time in 20 ms steps, calling computeScroll each time, so any
        // settle animation has finished before the assertions.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            layout.computeScroll();
        }
    }

    /**
     * Builds the screen, sets a layout and idles, so the sliding pane exists and has been laid out
     * before a swipe.
     */
    private static SlidingBaseActivity screen() {
        SlidingBaseActivity activity = Robolectric.buildActivity(SlidingBaseActivity.class).setup().get();
        activity.setContentView(R.layout.item_spinner_wheel);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void rightSwipeOpensPanelAndClosesScreen() {
        SlidingBaseActivity activity = screen();
        SlidingLayout layout = (SlidingLayout) activity.findViewById(R.id.sliding_pane);
        swipe(layout, 250, 10, 0);
        assertTrue(layout.panelOpen);
        // A full open leaves the offset at 1, and the screen must then be finishing.
        assertEquals(1f, layout.slideOffset, 0.001f);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortSlowDragFallsBackClosed() {
        SlidingBaseActivity activity = screen();
        SlidingLayout layout = (SlidingLayout) activity.findViewById(R.id.sliding_pane);
        swipe(layout, 60, 4, 300);
        assertFalse(layout.panelOpen);
        // A 40 px drag held 300 ms before release must settle back to offset 0 without finishing.
        assertEquals(0f, layout.slideOffset, 0.001f);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void disabledSlidingIgnoresSwipe() {
        SlidingBaseActivity activity = screen();
        // Sliding is turned off before the swipe, and the idle lets any posted change apply; the
        // same fast swipe that finishes the screen elsewhere must then do nothing.
        activity.setSlidingEnabled(false);
        shadowOf(Looper.getMainLooper()).idle();
        SlidingLayout layout = (SlidingLayout) activity.findViewById(R.id.sliding_pane);
        swipe(layout, 250, 10, 0);
        assertEquals(0f, layout.slideOffset, 0.001f);
        assertFalse(activity.isFinishing());
    }
}
