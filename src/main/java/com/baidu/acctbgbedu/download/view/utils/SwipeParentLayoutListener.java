/*
 * Once the swipe animation ends, the touched row's child views are re-enabled. The stored view
 * must be a ViewGroup, or the cast throws ClassCastException.
 */
package com.baidu.acctbgbedu.download.view.utils;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 动画播放结束监听器
 */
class SwipeParentLayoutListener extends AnimatorListenerAdapter {
    final SwipeListViewTouchListener owner;
    final View view;

    SwipeParentLayoutListener(SwipeListViewTouchListener swipeListViewTouchListener, View downView) {
        owner = swipeListViewTouchListener;
        view = downView;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        SwipeListViewTouchListener.enableDisableViewGroup((ViewGroup) view, true);
    }
}
