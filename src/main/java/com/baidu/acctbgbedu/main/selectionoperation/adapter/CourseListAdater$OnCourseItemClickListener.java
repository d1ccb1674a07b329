package com.baidu.acctbgbedu.main.selectionoperation.adapter;

import com.baidu.acctbgbedu.main.info.CourseItem;

/**
 * Gets the tapped course and its checked state after the toggle.
 */
public interface CourseListAdater$OnCourseItemClickListener {
	public void onCourseItemClick(CourseItem item, boolean selected);
}
