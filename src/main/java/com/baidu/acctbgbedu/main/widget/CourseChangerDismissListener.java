/*
 * Whenever the course-changer popup closes, plays the fragment's collapse animation on its course
 * indicator image and sets the fragment's expandState back to 1.
 */
package com.baidu.acctbgbedu.main.widget;

import android.widget.PopupWindow;

class CourseChangerDismissListener implements PopupWindow.OnDismissListener {
	final CourseChangerPopup popup;
	final CourseListFragment fragment;

	CourseChangerDismissListener(CourseChangerPopup popup,
			CourseListFragment fragment) {
		this.popup = popup;
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		popup.owner.courseAnimImage
				.startAnimation(popup.owner.collapseAnimation);
		popup.owner.expandState = 1;
	}

}
