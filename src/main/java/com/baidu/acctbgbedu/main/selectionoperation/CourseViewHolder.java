/*
 * Holds the name text, check ring and divider of a selectable course row, so the adapter can
 * rebind a recycled row without new lookups.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class CourseViewHolder {
    final CourseActivity activity;

    CourseViewHolder(CourseActivity activity) {
        this.activity = activity;
    }

    public TextView nameText;
    public View dividerView;
    public CheckBox checkBox;
}
