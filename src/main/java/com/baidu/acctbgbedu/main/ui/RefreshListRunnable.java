/*
 * Redraws the knowledge list from the adapter's current data and scrolls back to the saved
 * scrollIndex; it does nothing while the adapter is null.
 */
package com.baidu.acctbgbedu.main.ui;

final class RefreshListRunnable implements Runnable {
    final SecondPageActivity activity;

    RefreshListRunnable(SecondPageActivity secondPageActivity) {
        activity = secondPageActivity;
    }

    public void run() {
        if (activity.knowledgeAdapter != null) {
            activity.knowledgeAdapter.notifyDataSetChanged();
            if (activity.knowledgeList != null) {
                activity.knowledgeList.setSelection(activity.scrollIndex);
            }
        }
    }
}
