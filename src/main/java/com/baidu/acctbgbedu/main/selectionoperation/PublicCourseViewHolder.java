/*
 * Holds the single name text of a public header row. Its type, used as the row tag, lets the
 * adapter tell header rows from selectable rows.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.widget.TextView;

class PublicCourseViewHolder {
    final CourseActivity activity;

    PublicCourseViewHolder(CourseActivity activity) {
        this.activity = activity;
    }

    public TextView nameText;
}
