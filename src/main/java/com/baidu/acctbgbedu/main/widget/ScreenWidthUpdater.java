package com.baidu.acctbgbedu.main.widget;

import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.commonx.logging;

class ScreenWidthUpdater implements Runnable {

	final CourseListFragment fragment;

	ScreenWidthUpdater(CourseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// maxFlingVelocity takes the screen width in pixels. DragTouchListener only acts while
		// minFlingVelocity is at least this value.
		fragment.maxFlingVelocity = logging.ScreenUtils
				.getScreenWidth(AppHelper.getAppContext());
	}

}
