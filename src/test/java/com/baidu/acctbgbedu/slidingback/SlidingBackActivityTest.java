/*
 * Checks that a fast rightward swipe from near the left edge finishes a SlidingBackAcitivity. The
 * test sets a layout, finds the SlidingLayout with id sliding_pane and feeds it a down, ten moves
 * and an up. It then runs the looper and computeScroll so the panel's settle animation completes.
 * The activity should then be finishing.
 */
package com.baidu.acctbgbedu.slidingback;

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
public class SlidingBackActivityTest {

    @Test
    public void rightSwipeClosesScreen() {
        SlidingBackAcitivity activity = Robolectric.buildActivity(SlidingBackAcitivity.class).setup().get();
        // The sliding pane is read only after the content is set and the looper idled, so its
        // layout has run.
        activity.setContentView(R.layout.item_spinner_wheel);
        shadowOf(Looper.getMainLooper()).idle();
        SlidingLayout layout = (SlidingLayout) activity.findViewById(R.id.sliding_pane);

        long down = SystemClock.uptimeMillis();
        long t = down;
        // The press starts at x=20 and y=200, close to the left edge.
        layout.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
        for (int i = 1; i <= 10; i++) {
            t += 10;
            // Ten moves of 23 px each, 10 ms apart, carry the finger from x=20 to x=250 in 100 ms,
            // a fast swipe.
            layout.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, 20 + 23 * i, 200, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, t + 1, MotionEvent.ACTION_UP, 250, 200, 0));
        // 100 rounds of 20 ms, two seconds in all, with computeScroll called by hand to step the
        // settle animation until it ends.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            layout.computeScroll();
        }
        assertTrue(activity.isFinishing());
    }
}
