/*
 * Finishes a collapse by setting the panel to GONE, which is also the state ShowViewRunnable
 * checks before expanding.
 */
package com.baidu.acctbgbedu.signup.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CollapseAnimListener extends AnimatorListenerAdapter {
    final CollapseRunnable runnable;

    CollapseAnimListener(CollapseRunnable runnable) {
        this.runnable = runnable;
    }

    /**
     * A cancelled animator also reports its end, so GONE is set in either case.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        runnable.fragment.rootView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        runnable.fragment.rootView.setVisibility(View.GONE);
    }
}
