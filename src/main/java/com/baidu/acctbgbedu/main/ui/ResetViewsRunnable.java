/*
 * Runnable that returns the activity's screen to its initial layout: the top and sub bars are
 * shown, while the bottom bar, list, network tip, retry view and empty view are hidden.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

/**
 * 复原页面
 *
 *
 */
class ResetViewsRunnable implements Runnable {

	final VideoImageDownloadActivity activity;

	ResetViewsRunnable(VideoImageDownloadActivity a){
		this.activity = a;
	}

	@Override
	public void run() {
		// Each view is null-checked, so this can run before the views are bound without throwing.
		if (activity.topBar != null) {
			activity.topBar.setVisibility(View.VISIBLE);
		}
		if (activity.subBar != null) {
			activity.subBar.setVisibility(View.VISIBLE);
		}
		if (activity.bottomBar != null) {
			activity.bottomBar.setVisibility(View.GONE);
		}
		if (activity.listView != null) {
			activity.listView.setVisibility(View.GONE);
		}
		if (activity.networkTip != null) {
			activity.networkTip.setVisibility(View.GONE);
		}
		if (activity.retryView != null) {
			activity.retryView.setVisibility(View.GONE);
		}
		if (activity.emptyView != null) {
			activity.emptyView.setVisibility(View.GONE);
		}

	}
}
