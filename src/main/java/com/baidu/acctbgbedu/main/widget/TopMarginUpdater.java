/*
 * Moves the fragment's top view by setting its top margin to the given value and reapplying the
 * params so layout updates. The int cast truncates toward zero, so -12.7 becomes -12. The view's
 * params must be RelativeLayout params, or the cast throws.
 */
package com.baidu.acctbgbedu.main.widget;

import android.widget.RelativeLayout;

class TopMarginUpdater implements Runnable {
	final CourseListFragment fragment;
	final float margin;

	TopMarginUpdater(CourseListFragment fragment, float margin) {
		this.fragment = fragment;
		this.margin = margin;
	}

	@Override
	public void run() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.topView
				.getLayoutParams();
		params.setMargins(0, (int) margin, 0, 0);
		fragment.topView.setLayoutParams(params);
	}

}
