/*
 * Stores the title view's height as touchSlop, the distance DragTouchListener drags to hide the
 * top area.
 */
package com.baidu.acctbgbedu.main.widget;

class HeaderHeightUpdater implements Runnable {
	final CourseListFragment fragment;

	HeaderHeightUpdater(CourseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.touchSlop = fragment.titleView.getHeight();
	}

}
