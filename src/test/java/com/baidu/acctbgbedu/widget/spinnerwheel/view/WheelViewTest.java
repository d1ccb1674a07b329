/*
 * Checks WheelView's touch scrolling and wrap-content height. A laid-out 300 by 400 wheel of eight
 * items is dragged with synthetic touch events. The main looper is then stepped one task per fake
 * millisecond until the scroll settles. Then the selected item, scrollingOffset and
 * isScrollingPerformed are read directly.
 */
package com.baidu.acctbgbedu.widget.spinnerwheel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.acctbgbedu.signup.dialog.view.fragment.ListWheelAdapter;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    /**
     * Eight items starting at item 0, measured and laid out at an exact 300 by 400 so the rows
     * have real heights before any touch.
     */
    private static WheelView wheel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity);
        wheel.setViewAdapter(new ListWheelAdapter(activity, Arrays.asList("a", "b", "c", "d", "e", "f", "g", "h")));
        wheel.setCurrentItem(0);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 300, 400);
        return wheel;
    }

    /** Drags the finger by dy in small steps, holds still, lifts, and lets the wheel settle. */
    private static void drag(WheelView wheel, int dy) {
        long down = SystemClock.uptimeMillis();
        long t = down;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, 150, 300, 0));
        // Ten moves of dy/10 each, 10 ms apart. For dy=-250 the finger goes through y=275, 250 and
        // so on up to y=50.
        for (int i = 1; i <= 10; i++) {
            t += 10;
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, 150, 300 + dy * i / 10, 0));
        }
        // A 500 ms pause and then a move to the same point, so the finger is still at lift and the
        // release should settle the wheel without a fling.
        t += 500;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, 150, 300 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, t + 1, MotionEvent.ACTION_UP, 150, 300 + dy, 0));
        // The scroll handler re-posts itself without delay, so the clock is moved one ms a task.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 3000 fake milliseconds. A task runs only when one is due, so an idle looper just
        // lets the clock run.
        for (int i = 0; i < 3000; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            if (!looper.isIdle()) {
                looper.runOneTask();
            }
        }
    }

    @Test
    public void upwardDragMovesToLaterItem() {
        WheelView wheel = wheel();
        drag(wheel, -250);
        assertTrue(wheel.getCurrentItem() > 0);
        // An offset of 0 with no scroll in progress shows the wheel settled exactly on an item
        // instead of stopping between two.
        assertEquals(0, wheel.scrollingOffset);
        assertTrue(!wheel.isScrollingPerformed);
    }

    @Test
    public void wrapContentWheelAtFirstItemIsFiveRowsTall() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity);
        ListWheelAdapter adapter = new ListWheelAdapter(activity, Arrays.asList("a", "b", "c"));
        wheel.setViewAdapter(adapter);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        View row = adapter.getItem(0, null, null);
        row.measure(0, 0);
        assertEquals(5 * row.getMeasuredHeight(), wheel.getMeasuredHeight());
    }

    @Test
    public void downwardDragAtFirstItemStaysThere() {
        WheelView wheel = wheel();
        // Dragging down at the first item does not move the selection before item 0.
        drag(wheel, 250);
        assertEquals(0, wheel.getCurrentItem());
        assertEquals(0, wheel.scrollingOffset);
    }
}
