/*
 * Shows fetched chapters in the course list fragment when run. It hides the error and loading
 * views, sets the progress text, hands the chapters to the adapter and scrolls back to the saved
 * position.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

import java.util.List;

import com.baidu.acctbgbedu.utils.AppHelper;

/**
 * Update Progress Runnable
 */

class UpdateProgressRunnable implements Runnable {
    /**
     * The fragment
     */
    final CourseListFragment fragment;
    /**
     * The chapterlist.
     */
    final List chapters;

    UpdateProgressRunnable(CourseListFragment fragment, List chapters) {
        this.fragment = fragment;
        this.chapters = chapters;
    }

    @Override
    public void run() {
        if (fragment.errorView != null) {
            fragment.errorView.setVisibility(View.GONE);
            fragment.loadingView.setVisibility(View.GONE);
            // The text is a fixed prefix followed by learned count over course index; for example,
            // 5 and 12 give the prefix then "5/12".
            String progress = "\u603b\u8fdb\u5ea6" + fragment.learnedCount +
                    "/" + fragment.courseIndex;
            fragment.progressView.setText(progress);

            fragment.setChapters(chapters);
            fragment.listAdapter.notifyDataSetChanged();
            // loadCount is the first visible row saved by CourseItemClickListener, so returning
            // from a chapter restores the earlier scroll.
            fragment.courseListView.setSelection(fragment.loadCount);
            if (fragment.courseListView != null && chapters != null) {
                try {
                    // The value is 160dp in pixels times the chapter count, minus touch slop; at 2
                    // px per dp, 10 chapters and a slop of 16 give 320*10-16 = 3184. Any Throwable
                    // resets it to 0.
                    fragment.minFlingVelocity = AppHelper.dpToPx(160.0F) *
                            chapters.size();
                    fragment.minFlingVelocity = fragment.minFlingVelocity - fragment.touchSlop;
                } catch (Throwable ie) {
                    fragment.minFlingVelocity = 0;
                }
            }
        }
    }
}
