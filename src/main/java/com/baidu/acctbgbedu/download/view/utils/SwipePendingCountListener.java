/*
 * Dismiss animations share the counter dismissAnimationRefCount. Only the one that brings it to
 * zero removes the pending rows. For example, with three running, the third to end triggers the
 * removal.
 */
package com.baidu.acctbgbedu.download.view.utils;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class SwipePendingCountListener extends AnimatorListenerAdapter {

    final SwipeListViewTouchListener owner;
    final int position;

    SwipePendingCountListener(SwipeListViewTouchListener swipeListViewTouchListener, int _position) {
        owner = swipeListViewTouchListener;
        position = _position;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        --owner.dismissAnimationRefCount;
        if (owner.dismissAnimationRefCount == 0) {
            owner.removePendingDismisses(position); //删除item
        }
    }
}
