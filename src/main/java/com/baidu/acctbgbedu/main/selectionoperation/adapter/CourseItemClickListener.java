/*
 * Row click handler created for each bound position: it flips the checkbox, copies the new state
 * into the course item and reports it to the adapter's listener.
 */
package com.baidu.acctbgbedu.main.selectionoperation.adapter;

import android.view.View;

class CourseItemClickListener implements View.OnClickListener {
	final CourseListAdater adapter;
	final CourseViewHolder holder;
	final int position;

	CourseItemClickListener(CourseListAdater adapter, CourseViewHolder holder, final int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		this.holder.checkBox.toggle();
		// The position is checked against the current list because setCourses can replace the list
		// after this listener was created.
		if (this.position < this.adapter.courses.size()) {
			this.adapter.courses.get(this.position).setSelected(this.holder.checkBox.isChecked());

			if (this.adapter.clickListener != null) {
				this.adapter.clickListener.onCourseItemClick(this.adapter.courses.get(this.position), this.holder.checkBox.isChecked());
			}
		}
	}
}
