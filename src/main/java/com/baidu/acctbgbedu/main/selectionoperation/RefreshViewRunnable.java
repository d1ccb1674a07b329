/*
 * Updates the course manager screen once data is ready. It hides the failure and loading views,
 * fills the right-hand course list for the domain at activity.index when that domain is unflagged,
 * and resets the left domain list with that index as the selected row.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.view.View;

class RefreshViewRunnable implements Runnable {
	final ManagerCoureseActivity activity;

    RefreshViewRunnable(ManagerCoureseActivity activity) {
    	this.activity = activity;
    }
    
	@Override
	public void run() {
		if (activity.netFailedView != null) {
			activity.netFailedView.setVisibility(View.GONE);
		}
		if (activity.loadingView != null) {
			activity.loadingView.setVisibility(View.GONE);
		}
		if (activity.domains != null && activity.domains.size() > 0) {
			if (!activity.domains.get(activity.index).flag) {
				activity.rightAdapter.setCourses(activity.getCoursesByDomain(activity.domains.get(activity.index).id));
			}
		}
		if (activity.leftAdapter != null) {
			activity.leftAdapter.setItems(activity.domains, activity.index);
			activity.leftAdapter.notifyDataSetChanged();
		}
	}
}
