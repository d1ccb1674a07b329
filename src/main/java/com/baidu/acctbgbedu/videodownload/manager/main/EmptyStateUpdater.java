/*
 * Ends the loading state: it hides the loading layout and shows the empty layout only when
 * currentItems exists and is empty.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.view.View;

class EmptyStateUpdater implements Runnable {
    final CacheClassActivity activity;

    EmptyStateUpdater(CacheClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingLayout.setVisibility(View.GONE);
        // A null list leaves the empty layout untouched, and a non-empty list is never hidden
        // here.
        if (activity.currentItems != null && activity.currentItems.size() == 0) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
