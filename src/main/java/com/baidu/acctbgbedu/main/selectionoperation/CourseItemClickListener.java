/*
 * Toggles the selection of a tapped non-public course row. It keeps the row's ring and the
 * activity's subCourses list in step with the item's selected flag.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.main.info.CourseItem;

class CourseItemClickListener implements AdapterView.OnItemClickListener {

    final CourseActivity activity;

    CourseItemClickListener(CourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view != null) {
            CourseItem obj = activity.allCourses.get(position);
            // Public header rows ignore taps.
            if (!obj.isPublic) {
                obj.toggleSelected();
                CourseViewHolder holder = (CourseViewHolder) view.getTag();
                if (holder != null) {
                    if (obj.isSelected()) {
                        holder.checkBox.setBackgroundResource(R.mipmap.course_item_check_ring);
                        // subCourses gains the item when it becomes selected and loses it when
                        // deselected. Its size is what the submit listener checks before
                        // submitting.
                        activity.subCourses.add(obj);
                    } else {
                        holder.checkBox.setBackgroundResource(R.drawable.selector_course_item_uncheck_ring);
                        activity.subCourses.remove(obj);
                    }
                    holder.checkBox.toggle();
                }
            }
        }
    }
}
