/*
 * Applies a freshly built course list to the activity. It hides both the loading and error views,
 * swaps in the new items, redraws the list, then scrolls back to the saved scroll position.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

import java.util.List;

final class ApplyListDataRunnable implements Runnable {
    final SecondPageActivity activity;
    final List courseList;

    ApplyListDataRunnable(SecondPageActivity secondPageActivity, List list) {
        activity = secondPageActivity;
        courseList = list;
    }

    public void run() {
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }
        if (activity.errorView != null) {
            activity.errorView.setVisibility(View.GONE);
        }
        // The items are swapped before notifyDataSetChanged so that the adapter redraws the new
        // rows.
        activity.replaceItems(courseList);
        activity.knowledgeAdapter.notifyDataSetChanged();
        if (activity.knowledgeList != null) {
            activity.knowledgeList.setSelection(activity.scrollIndex);
        }
    }
}
