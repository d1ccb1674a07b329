/*
 * Holds row views found once at inflation, so CourseListAdapter skips lookups on recycled rows.
 * Group rows fill the domain, arrow and divider fields; child rows fill the icon and progress
 * fields.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final CourseListAdapter adapter;

    public TextView domainView;
    public TextView courseNameView;
    public TextView progressNameView;

    public ImageView specialIconView;
    public ImageView arrowView;

    public View topDeliverView;
    public View bottomDeliverView;

    ViewHolder(CourseListAdapter adapter) {
        this.adapter = adapter;
    }
}
