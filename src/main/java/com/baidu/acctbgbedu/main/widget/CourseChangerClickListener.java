/*
 * Closes the course-changer popup when its content view is tapped; it goes through
 * dismissIfShowing, so a tap while the popup is hidden does nothing.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

class CourseChangerClickListener implements View.OnClickListener {
	final CourseChangerPopup popup;
	final CourseListFragment fragment;

	CourseChangerClickListener(CourseChangerPopup popup,
			CourseListFragment fragment) {
		this.popup = popup;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		popup.dismissIfShowing();
	}

}
