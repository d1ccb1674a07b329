/*
 * Scroll listener that fires one-shot top and bottom notifications and gates swipe handling by
 * scroll state. Touch scrolling disables swipes and can close open rows. Idle clears moving state
 * and schedules a delayed re-enable.
 */
package com.baidu.acctbgbedu.download.view.utils;

import android.os.Handler;
import android.widget.AbsListView;

/**
 * Scrolling listener
 */
class SwipeScrollListener implements AbsListView.OnScrollListener {

    final SwipeListViewTouchListener owner;
    private boolean atTop;
    private boolean atBottom;

    SwipeScrollListener(SwipeListViewTouchListener swipeListViewTouchListener) {
        owner = swipeListViewTouchListener;
        atTop = false;
        atBottom = false;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // atTop switches on at firstVisibleItem 0 and fires onFirstListItem once. It resets only
        // when firstVisibleItem is exactly 1, so staying at the top does not repeat the call.
        if (atTop) {
            if (firstVisibleItem == 1) {
                atTop = false;
            }
        } else {
            if (firstVisibleItem == 0) {
                atTop = true;
                owner.swipeListView.onFirstListItem();
            }
        }

        // Example with 20 items: first 12 plus visible 8 reaches 20, so onLastListItem fires once.
        // It re-arms only when the sum is exactly 19, for instance first 11 and visible 8.
        if (atBottom) {
            if (firstVisibleItem + visibleItemCount == totalItemCount - 1) {
                atBottom = false;
            }
        } else {
            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                atBottom = true;
                owner.swipeListView.onLastListItem();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only touch scrolling disables swipes here. Idle enables them at once, and ScrollIdleTask
        // enables them again 500 ms later.
        owner.setEnabled(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        if (owner.closeAllItemsWhenListMoves && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            owner.closeOpenedItems();
        }

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            owner.listViewMoving = true;
            owner.setEnabled(false);
        }


        // Fling and touch scroll return early. Only the idle state clears listViewMoving, resets
        // downPosition to -1 and resets scrolling.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            return;
        }

        owner.listViewMoving = false;
        owner.downPosition = -1;
        owner.swipeListView.resetScrolling();

        // The handler binds to the calling thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new ScrollIdleTask(this), 500); //延迟500ms后重新启用
    }
}
