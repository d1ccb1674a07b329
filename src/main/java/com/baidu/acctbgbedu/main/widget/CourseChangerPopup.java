/*
 * A full-screen popup that hosts the course picker for CourseListFragment. The constructor
 * inflates the layout and lets the fragment bind its views inside it. It then wires a tap-to-close
 * on the background and a dismiss listener that resets the fragment's expand indicator, and
 * finally asks the fragment to refresh its course list. toggleAt shows the popup below an anchor
 * or closes it, while dismissIfShowing only closes it when it is open.
 */
package com.baidu.acctbgbedu.main.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.acctbgbedu.R;

class CourseChangerPopup extends PopupWindow {
	final CourseListFragment owner;
	private Activity activity;
	private View contentView;

	public CourseChangerPopup(CourseListFragment fragment, Activity activity) {
		this.owner = fragment;
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(
				R.layout.changer_course_popupwindow, null);
		this.setContentView(contentView);

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		this.setFocusable(true);
		// A non-null background together with outside touch lets touches outside the window close
		// it.
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.setOutsideTouchable(true);
		this.update();

		owner.bindExpandViews(contentView);
		this.setOnDismissListener(new CourseChangerDismissListener(this,
				fragment));
		contentView.setOnClickListener(new CourseChangerClickListener(this,
				fragment));
		this.setAnimationStyle(R.style.selectcourseAnimation);

		fragment.refreshCourseList();
	}

	public void dismissIfShowing() {
		if (isShowing()) {
			dismiss();
		}
	}

	public void toggleAt(View anchor) {
		if (isShowing()) {
			try {
				dismiss();
			} catch (Exception e) {
			}
		} else {
			showAsDropDown(anchor);
		}
	}
}
