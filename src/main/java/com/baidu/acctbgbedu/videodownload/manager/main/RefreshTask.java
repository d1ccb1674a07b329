/*
 * Refreshes the CacheClassActivity screen after its data changes. It first posts the current key,
 * but only when both groupedItems and titles hold entries. It then re-lays out or notifies each
 * view and adapter that exists, skipping null ones, so it can run before they are created.
 * showContentView runs last in every case.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

class RefreshTask implements Runnable {
    final CacheClassActivity activity;

    RefreshTask(CacheClassActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.groupedItems.size() > 0 && activity.titles.size() > 0) {
            activity.postMessage(activity.currentKey);
        }
        if (activity.addlListView != null) {
            activity.addlListView.requestLayout();
        }
        if (activity.spinnerAdapter != null) {
            activity.spinnerAdapter.notifyDataSetChanged();
         }
        if (activity.swipeListView != null) {
            activity.swipeListView.requestLayout();
        }

        if (activity.listAdapter != null) {
            activity.listAdapter.notifyDataSetChanged();
        }
        activity.showContentView();
    }
}
