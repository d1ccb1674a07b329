/*
 * Switches a set of loading widgets between hidden, a plain spinner, and a percentage progress
 * layout. All three methods act only on visibility and progress values; the caller owns the views,
 * and one shared instance is returned by getInstance.
 */
package com.baidu.acctbgbedu.h5interface.bridge2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.acctbgbedu.ui.widget.MyProgressBar;

public class LoadingViewHelper {
    private static LoadingViewHelper instance = null;

    private LoadingViewHelper() {
    }

    /**
     * 获取单例
     */
    public static LoadingViewHelper getInstance() {
        // Lazily created without a lock; the helper holds no state, so any instance behaves the
        // same.
        if (instance == null) {
            instance = new LoadingViewHelper();
        }
        return instance;
    }

    /**
     * 隐藏view
     */

    public void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Each argument may be null and is then skipped, except that fakeloadingAnimation is hidden
     * only when bar is non-null.
     */
    public void hideProgressViews(ProgressBar bar,
                                  RelativeLayout fakeloadingAnimation,
                                  RelativeLayout loadingLayout,
                                  ImageView loadImg, TextView tv1,
                                  TextView percentTv, MyProgressBar myProgressBar) {
        if (bar != null) {
            if (fakeloadingAnimation != null) {
                fakeloadingAnimation.setVisibility(View.GONE);
            }
            bar.setVisibility(View.GONE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }

        if (loadImg != null) {
            loadImg.setVisibility(View.GONE);
        }
        if (tv1 != null) {
            tv1.setVisibility(View.GONE);
        }
        if (percentTv != null) {
            percentTv.setVisibility(View.GONE);
        }

        // Progress is reset to 0 before hiding so the next show does not start from an old value.
        if (myProgressBar != null) {
            myProgressBar.setProgress(0);
            myProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when bar is null. Otherwise every other argument is used without a null check,
     * so all must be non-null.
     */
    public void show(final ProgressBar bar,
                                 final RelativeLayout fakeloadingAnimation,
                                 final RelativeLayout loadingLayout,
                                 final ImageView loadImg, final TextView tv1,
                                 final TextView percentTv,
                                 final MyProgressBar myProgressBar, boolean needShowProgressBar) {
        if (bar != null) {
            fakeloadingAnimation.setVisibility(View.VISIBLE);
            // True shows the percentage layout at 0% and hides the spinner; false hides that
            // layout and shows only the spinner. fakeloadingAnimation is visible either way.
            if (needShowProgressBar) {
                bar.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                loadImg.setVisibility(View.VISIBLE);
                tv1.setVisibility(View.VISIBLE);
                myProgressBar.setVisibility(View.VISIBLE);
                myProgressBar.setProgress(0);
                percentTv.setText("0%");
                percentTv.setVisibility(View.VISIBLE);
            } else {
                loadingLayout.setVisibility(View.GONE);
                loadImg.setVisibility(View.GONE);
                tv1.setVisibility(View.GONE);
                percentTv.setVisibility(View.GONE);
                myProgressBar.setVisibility(View.GONE);
                bar.setVisibility(View.VISIBLE);
            }
        }
    }
}
