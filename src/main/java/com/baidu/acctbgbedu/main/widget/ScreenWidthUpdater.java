/*
 * Stores the screen width in the fragment's maxFlingVelocity, the value DragTouchListener compares
 * with minFlingVelocity before it handles any drag.
 */
package com.baidu.acctbgbedu.main.widget;

import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.commonx.reader.util.DisplayUtil;

class ScreenWidthUpdater implements Runnable {

	final CourseListFragment fragment;

	ScreenWidthUpdater(CourseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.maxFlingVelocity = DisplayUtil
				.getScreenWidth(AppHelper.getAppContext());
	}

}
