/*
 * Animation-end callback for a swipe that may remove a row. The cell is reset in every case.
 */
package com.baidu.acctbgbedu.download.view.utils;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class SwipeDismissEndListener extends AnimatorListenerAdapter {

    final SwipeListViewTouchListener owner;
    final boolean dismissAfter;
    final View view;
    final int position;

    SwipeDismissEndListener(SwipeListViewTouchListener swipeListViewTouchListener, boolean dismissRight, View downView, int downPosition) {
        owner = swipeListViewTouchListener;
        dismissAfter = dismissRight;
        view = downView;
        position = downPosition;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // When dismissAfter is set, open rows are closed first, then performDismiss removes this
        // row with the flag true.
        if (dismissAfter) {
            // dismiss
            owner.closeOpenedItems();
            owner.performDismiss(view, position, true);
        }

        // reset
        owner.resetCell();
    }
}
