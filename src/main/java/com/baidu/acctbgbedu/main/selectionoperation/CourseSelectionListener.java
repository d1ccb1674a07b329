/*
 * Keeps the activity's two selection collections, course ids and course items, in step with each
 * checkbox change reported by the course list adapter.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import com.baidu.acctbgbedu.main.info.CourseItem;
import com.baidu.acctbgbedu.main.selectionoperation.adapter.CourseListAdater;

class CourseSelectionListener implements CourseListAdater.OnCourseItemClickListener {
	final ManagerCoureseActivity activity;

    CourseSelectionListener(ManagerCoureseActivity activity) {
    	this.activity = activity;
    }
    
	@Override
	public void onCourseItemClick(CourseItem item, boolean selected) {
		String courseId = item.id;
		// Each change touches both collections, adding on check and removing on uncheck.
		if (selected) {
			this.activity.selectedCourseIds.add(courseId);
			this.activity.selectedCourses.add(item);
		}else {
			this.activity.selectedCourseIds.remove(courseId);
			this.activity.selectedCourses.remove(item);
		}
	}
}
