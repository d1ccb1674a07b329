/*
 * Caches a course row's root, label and checkbox for view recycling.
 */
package com.baidu.acctbgbedu.main.selectionoperation.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class CourseViewHolder {
	public View root;
	public TextView text;
	public CheckBox checkBox;
}
