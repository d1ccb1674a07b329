/*
 * Animation-end callback for a row swipe. It always resets list scrolling and the swiped cell.
 * When checkedBefore is true it flips the row's opened flag and reports the change.
 */
package com.baidu.acctbgbedu.download.view.utils;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class SwipeCheckedEndListener extends AnimatorListenerAdapter {

    final SwipeListViewTouchListener owner;
    final boolean checkedBefore;
    final int position;
    final boolean newChecked;

    SwipeCheckedEndListener(SwipeListViewTouchListener swipeListViewTouchListener, boolean wasChecked, int _position, boolean checked) {
        owner = swipeListViewTouchListener;
        checkedBefore = wasChecked;
        position = _position;
        newChecked = checked;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.swipeListView.resetScrolling();
        if (checkedBefore) {
            // 切换该位置的打开状态
            boolean lastChecked = owner.opened.get(position);
            lastChecked = !lastChecked;
            owner.opened.set(position, lastChecked);
            // If the row is now open, onOpened gets the new side and openedRight stores it. If it
            // is now closed, onClosed gets the side that openedRight stored when the row last
            // opened.
            if (lastChecked) {
                owner.swipeListView.onOpened(position, newChecked);
                owner.openedRight.set(position, newChecked);
            } else {
                boolean defaultChecked = owner.openedRight.get(position);
                owner.swipeListView.onClosed(position, defaultChecked);
            }

        }

        // reset
        owner.resetCell();
    }
}
