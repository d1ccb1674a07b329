/*
 * Extends ListView so rows can be swiped sideways. The constructor reads layout attributes into a
 * SwipeListViewTouchListener, which does the row work, and onInterceptTouchEvent decides for each
 * gesture whether that listener or the list's own scrolling gets the events. The touch listener
 * calls back through the package-private on* methods, which forward to an optional
 * SwipeListViewListener. Adapter changes keep the listener's per-position open state sized to the
 * data.
 */
package com.baidu.acctbgbedu.download.view.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.acctbgbedu.StyleableIds;

/**
 * ListView whose rows slide sideways: a row's front view moves aside to reveal its back view, or
 * the whole row is swiped out. Front and back views are found by the swipeFrontView and
 * swipeBackView ids.
 */
public class SwipeListView extends ListView {

    public static final int SWIPE_MODE_DEFAULT = -1;
    public static final int SWIPE_MODE_NONE = 0;
    public static final int SWIPE_MODE_BOTH = 1;
    public static final int SWIPE_MODE_RIGHT = 2;
    public static final int SWIPE_MODE_LEFT = 3;

    public static final int SWIPE_ACTION_REVEAL = 0;
    public static final int SWIPE_ACTION_DISMISS = 1;
    public static final int SWIPE_ACTION_NONE = 3;

    /**
     * Direction found so far in the gesture: rest until a move passes the slop, then sideways for
     * a row swipe or vertical for list scrolling.
     */
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING_X = 1;
    private static final int TOUCH_STATE_SCROLLING_Y = 2;

    private int touchState = TOUCH_STATE_REST;
    /**
     * Set at DOWN and again when the direction is decided; later moves are measured from here.
     */
    private float lastMotionX;
    private float lastMotionY;
    /**
     * System touch slop in pixels; a move must exceed it before it counts as sideways or vertical.
     */
    private final int touchSlop;
    private SwipeListViewListener swipeListViewListener;
    private final SwipeListViewTouchListener touchListener;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SwipeListView);
        // Defaults when an attribute is absent: both directions, reveal on either side, zero
        // offsets, open on long press, and close rows when the list moves.
        int swipeMode = a.getInt(StyleableIds.SwipeListView_swipeMode, SWIPE_MODE_BOTH);
        int swipeActionLeft = a.getInt(StyleableIds.SwipeListView_swipeActionLeft, SWIPE_ACTION_REVEAL);
        int swipeActionRight = a.getInt(StyleableIds.SwipeListView_swipeActionRight, SWIPE_ACTION_REVEAL);
        float swipeOffsetLeft = a.getDimension(StyleableIds.SwipeListView_swipeOffsetLeft, 0);
        float swipeOffsetRight = a.getDimension(StyleableIds.SwipeListView_swipeOffsetRight, 0);
        boolean openOnLongPress = a.getBoolean(StyleableIds.SwipeListView_swipeOpenOnLongPress, true);
        long animationTime = a.getInteger(StyleableIds.SwipeListView_swipeAnimationTime, 0);
        boolean closeAllItemsWhenMoveList = a.getBoolean(StyleableIds.SwipeListView_swipeCloseAllItemsWhenMoveList, true);
        int swipeFrontView = a.getResourceId(StyleableIds.SwipeListView_swipeFrontView, 0);
        int swipeBackView = a.getResourceId(StyleableIds.SwipeListView_swipeBackView, 0);
        a.recycle();
        // Read from the system configuration, the same source the touch listener uses for its own
        // slop.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        touchListener = new SwipeListViewTouchListener(this, swipeFrontView, swipeBackView);
        // Only a positive attribute replaces the touch listener's default, the system short
        // animation time.
        if (animationTime > 0) {
            touchListener.animationTime = animationTime;
        }
        touchListener.rightOffset = swipeOffsetRight;
        touchListener.leftOffset = swipeOffsetLeft;
        touchListener.swipeActionLeft = swipeActionLeft;
        touchListener.swipeActionRight = swipeActionRight;
        touchListener.swipeMode = swipeMode;
        touchListener.closeAllItemsWhenListMoves = closeAllItemsWhenMoveList;
        touchListener.swipeOpenOnLongPress = openOnLongPress;
        // The same listener receives the list's own touch events and is also fed events from
        // onInterceptTouchEvent; SwipeScrollListener is handed it as well.
        setOnTouchListener(touchListener);
        setOnScrollListener(new SwipeScrollListener(touchListener));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Sizes the open-state lists for the new adapter before any touch can index them.
        touchListener.resetItems();
        if (adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // On each data change the app listener is told first, then the open-state
                    // lists grow to cover new positions.
                    onListChanged();
                    touchListener.resetItems();
                }
            });
        }
    }

    public void setSwipeListViewListener(SwipeListViewListener listener) {
        swipeListViewListener = listener;
    }

    /**
     * Width in pixels that an opened-to-the-left row keeps showing of its front view.
     */
    public void setOffsetLeft(float offsetLeft) {
        touchListener.leftOffset = offsetLeft;
    }

    /**
     * Counts every open position the touch listener tracks, whether on screen or not.
     */
    public int getOpenedCounts() {
        return touchListener.getOpenedCount();
    }

    public void closeOpenedItems() {
        touchListener.closeOpenedItems();
    }

    /**
     * Returns the intercept state to rest; the sideways state is left only this way, because
     * onInterceptTouchEvent checks it before looking at the action.
     */
    void resetScrolling() {
        touchState = TOUCH_STATE_REST;
    }

    /**
     * This and the forwarding methods below drop events when no listener is set or the position is
     * INVALID_POSITION, so the touch listener can call them unconditionally.
     */
    void onOpened(int position, boolean toRight) {
        if (swipeListViewListener != null && position != INVALID_POSITION) {
            swipeListViewListener.onOpened(position, toRight);
        }
    }

    void onClosed(int position, boolean fromRight) {
        if (swipeListViewListener != null && position != INVALID_POSITION) {
            swipeListViewListener.onClosed(position, fromRight);
        }
    }

    void onStartOpen(int position, int action, boolean right) {
        if (swipeListViewListener != null && position != INVALID_POSITION) {
            swipeListViewListener.onStartOpen(position, action, right);
        }
    }

    void onStartClose(int position, boolean right) {
        if (swipeListViewListener != null && position != INVALID_POSITION) {
            swipeListViewListener.onStartClose(position, right);
        }
    }

    void onClickFrontView(int position) {
        if (swipeListViewListener != null && position != INVALID_POSITION) {
            swipeListViewListener.onClickFrontView(position);
        }
    }

    void onClickBackView(int position) {
        if (swipeListViewListener != null && position != INVALID_POSITION) {
            swipeListViewListener.onClickBackView(position);
        }
    }

    /**
     * No position check here: the array arrives whole from the touch listener's pending
     * dismissals.
     */
    void onDismiss(int[] reverseSortedPositions) {
        if (swipeListViewListener != null) {
            swipeListViewListener.onDismiss(reverseSortedPositions);
        }
    }

    void onMove(int position, float x) {
        if (swipeListViewListener != null && position != INVALID_POSITION) {
            swipeListViewListener.onMove(position, x);
        }
    }

    /**
     * Returns -1 when nothing can answer; the touch listener keeps its own mode for any negative
     * value.
     */
    int changeSwipeMode(int position) {
        if (swipeListViewListener != null && position != INVALID_POSITION) {
            return swipeListViewListener.onChangeSwipeMode(position);
        }
        return SWIPE_MODE_DEFAULT;
    }

    void onListChanged() {
        if (swipeListViewListener != null) {
            swipeListViewListener.onListChanged();
        }
    }

    void onFirstListItem() {
        if (swipeListViewListener != null) {
            swipeListViewListener.onFirstListItem();
        }
    }

    void onLastListItem() {
        if (swipeListViewListener != null) {
            swipeListViewListener.onLastListItem();
        }
    }

    /**
     * Once a move is found to be sideways the whole gesture goes to the row swipe; a vertical one
     * is left to the list.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Coordinates are relative to the list, the same space as lastMotionX and lastMotionY.
        float x = ev.getX();
        float y = ev.getY();
        // With the view disabled or swipe mode NONE, the list behaves as a plain ListView.
        if (isEnabled() && touchListener.isSwipeEnabled()) {
            if (touchState == TOUCH_STATE_SCROLLING_X) {
                // During a sideways gesture every event goes to the touch listener, and its answer
                // decides whether the list takes the events from the child; DOWN and CANCEL also
                // land here until resetScrolling runs.
                return touchListener.onTouch(this, ev);
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Example with slop 8: dx 12 and dy 5 give sideways; dx 5 and dy 12 give
                    // vertical; dx 12 and dy 15 also give vertical, because dx is not the larger.
                    int xDiff = (int) Math.abs(x - lastMotionX);
                    int yDiff = (int) Math.abs(y - lastMotionY);
                    if (xDiff > touchSlop && xDiff > yDiff) {
                        touchState = TOUCH_STATE_SCROLLING_X;
                        lastMotionX = x;
                        lastMotionY = y;
                    } else if (yDiff > touchSlop) {
                        touchState = TOUCH_STATE_SCROLLING_Y;
                        lastMotionX = x;
                        lastMotionY = y;
                    }
                    // Only a vertical decision takes the gesture so the list can scroll; a
                    // sideways one returns false here and is handled from the next event on.
                    return touchState == TOUCH_STATE_SCROLLING_Y;
                case MotionEvent.ACTION_DOWN:
                    // The list still sees DOWN so it can track the gesture, and the touch listener
                    // picks the row under the finger; false keeps the child receiving events.
                    super.onInterceptTouchEvent(ev);
                    touchListener.onTouch(this, ev);
                    touchState = TOUCH_STATE_REST;
                    lastMotionX = x;
                    lastMotionY = y;
                    return false;
                case MotionEvent.ACTION_CANCEL:
                    // After the reset, the event falls through to the ListView's own handling.
                    touchState = TOUCH_STATE_REST;
                    break;
                case MotionEvent.ACTION_UP:
                    // The touch listener finishes any swipe in progress; a vertical gesture stays
                    // with the list.
                    touchListener.onTouch(this, ev);
                    return touchState == TOUCH_STATE_SCROLLING_Y;
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
