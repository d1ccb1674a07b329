/*
 * List adapter for the right-hand course column. Each row shows a course name with a checkbox that
 * reflects the item's selected flag. Each getView call binds a new CourseItemClickListener to the
 * row root, so clicks toggle the item and notify the registered OnCourseItemClickListener.
 * setCourses replaces the whole list and refreshes the view.
 */
package com.baidu.acctbgbedu.main.selectionoperation.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.main.info.CourseItem;
import com.baidu.acctbgbedu.utils.AppHelper;

import java.util.List;

public class CourseListAdater extends BaseAdapter {
	List<CourseItem> courses;
	OnCourseItemClickListener clickListener;

	public void setOnCourseItemClickListener(OnCourseItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setCourses(List<CourseItem> courses) {
		this.courses = courses;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before setCourses is first
		// called.
		return courses == null ? 0 : courses.size();
	}

	@Override
	public Object getItem(int location) {
		return courses.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseViewHolder holder = null;
		if (null == convertView) {
			convertView = AppHelper.inflateLayout(R.layout.item_more_course_right);
			holder = new CourseViewHolder();
			holder.root = AppHelper.findView(convertView, R.id.imcr_root);
			holder.text = (TextView)AppHelper.findView(convertView, R.id.imcr_text);
			holder.checkBox = (CheckBox)AppHelper.findView(convertView, R.id.imcr_check);
			convertView.setTag(holder);
		}else {
			holder = (CourseViewHolder)convertView.getTag();
		}

		if (position < courses.size()) {
			CourseItem item = courses.get(position);
			// Concatenating with an empty string always yields a String, so a null name shows as
			// the text null.
			holder.text.setText(item.name + "");
			holder.checkBox.setChecked(item.isSelected());
			holder.root.setOnClickListener(new CourseItemClickListener(this, holder, position));
		}

		return convertView;
	}

	public interface OnCourseItemClickListener {
		public void onCourseItemClick(CourseItem item, boolean selected);
	}
}
