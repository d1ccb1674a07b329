/*
 * Runs wherever it is posted and only changes the visibility of two views on
 * ManagerCoureseActivity.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.view.View;

/**
 * Posted by showDomains when no cached domain data could be read: hides the loading view and shows
 * the network failure view.
 */
class ShowDomainsRunnable implements Runnable {
	final ManagerCoureseActivity activity;

	ShowDomainsRunnable(ManagerCoureseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Each view is checked on its own, so a missing loading view still lets the failure view
		// appear.
		if (activity.loadingView != null) {
			activity.loadingView.setVisibility(View.GONE);
		}
		if (activity.netFailedView != null) {
			activity.netFailedView.setVisibility(View.VISIBLE);
		}
	}
}
