/*
 * Exercises SwipeListView's swipe-to-open gesture with synthetic touch events on a three-row list
 * hosted in a 300 by 400 content view. Recorder keeps only open, close and back-view-click
 * callbacks as strings, so the assertions check their exact order. event builds each MotionEvent
 * with screen-relative raw coordinates, and swipeLeft plays one drag and then lets the animation
 * finish before anything is asserted.
 */
package com.baidu.acctbgbedu.download.view.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeListViewTest {

    /** Records the listener calls that carry a meaning here. */
    static class Recorder implements SwipeListViewListener {
        final List<String> calls = new ArrayList<String>();
        public void onOpened(int position, boolean toRight) { calls.add("opened " + position + " " + toRight); }
        public void onClosed(int position, boolean fromRight) { calls.add("closed " + position + " " + fromRight); }
        public void onListChanged() { }
        public void onMove(int position, float x) { }
        public void onStartOpen(int position, int action, boolean right) { }
        public void onStartClose(int position, boolean right) { }
        public void onClickFrontView(int position) { }
        public void onClickBackView(int position) { calls.add("back " + position); }
        public void onDismiss(int[] reverseSortedPositions) { }
        public int onChangeSwipeMode(int position) { return -1; }
        public void onChoiceChanged(int position, boolean selected) { }
        public void onChoiceStarted() { }
        public void onChoiceEnded() { }
        public void onFirstListItem() { }
        public void onLastListItem() { }
    }

    /** An event at list coordinates x, y whose raw coordinates are on the screen. */
    private static MotionEvent event(SwipeListView list, long down, long t, int action, int x, int y) {
        int[] loc = new int[2];
        list.getLocationOnScreen(loc);
        // obtain sets local and raw coordinates to the same values, so the event is created at the
        // screen position and shifted back by the list's offset: getX and getY become
        // list-relative while getRawX and getRawY stay on screen, which matters if the list reads
        // raw coordinates.
        MotionEvent ev = MotionEvent.obtain(down, t, action, x + loc[0], y + loc[1], 0);
        ev.offsetLocation(-loc[0], -loc[1]);
        return ev;
    }

    private static void swipeLeft(SwipeListView list, int y) {
        // All events share one down time, as parts of a single gesture must.
        long down = SystemClock.uptimeMillis();
        long t = down;
        list.dispatchTouchEvent(event(list, down, t, MotionEvent.ACTION_DOWN, 280, y));
        // Ten moves 10 ms apart step x from 280 down by 25 each, ending at 30 after 100 ms: a 250
        // px drag to the left at a steady speed.
        for (int i = 1; i <= 10; i++) {
            t += 10;
            list.dispatchTouchEvent(event(list, down, t, MotionEvent.ACTION_MOVE, 280 - 25 * i, y));
        }
        // UP comes at x 30, the last move's position, 1 ms later, so release adds no extra
        // distance.
        list.dispatchTouchEvent(event(list, down, t + 1, MotionEvent.ACTION_UP, 30, y));
        // Advancing the main looper by one second lets the open or close animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void leftSwipeOpensRowAndBackViewClickReportsIt() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Front and back views are mapped to android.R.id.text1 and text2, the ids the adapter
        // gives each row's two TextViews.
        SwipeListView list = new SwipeListView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.swipeFrontView, "@android:id/text1")
                .addAttribute(R.attr.swipeBackView, "@android:id/text2")
                .build());
        list.setAdapter(new ArrayAdapter<String>(activity, 0, Arrays.asList("a", "b", "c")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row is a FrameLayout with the back view added first and the front view on
                // top, both 60 px tall; row 1 therefore spans y 60 to 120, and the swipe at y 90
                // hits it.
                FrameLayout row = new FrameLayout(activity);
                TextView back = new TextView(activity);
                back.setId(android.R.id.text2);
                TextView front = new TextView(activity);
                front.setId(android.R.id.text1);
                front.setText(getItem(position));
                row.addView(back, new FrameLayout.LayoutParams(-1, 60));
                row.addView(front, new FrameLayout.LayoutParams(-1, 60));
                return row;
            }
        });
        Recorder recorder = new Recorder();
        list.setSwipeListViewListener(recorder);
        // The assertion below expects an opened front view at -100, which is the 300 px list width
        // minus this 200 px left offset.
        list.setOffsetLeft(200);
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 400));
        shadowOf(Looper.getMainLooper()).idle();

        swipeLeft(list, 90);
        // Position 1 opened with toRight false, a left swipe; no close or click entries are
        // expected yet.
        assertEquals(Arrays.asList("opened 1 false"), recorder.calls);
        assertEquals(1, list.getOpenedCounts());
        View row = list.getChildAt(1);
        assertEquals(-100f, row.findViewById(android.R.id.text1).getTranslationX(), 0.5f);

        // The back-view click is reported first, then closeOpenedItems animates the row shut;
        // after the second idle the close callback carries fromRight false and the opened count is
        // back to 0.
        row.findViewById(android.R.id.text2).performClick();
        list.closeOpenedItems();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("opened 1 false", "back 1", "closed 1 false"), recorder.calls);
        assertEquals(0, list.getOpenedCounts());
    }
}
