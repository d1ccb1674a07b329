/*
 * Backs the course picker list with the activity's shared allCourses list, which holds two kinds
 * of row. Public items render as plain header rows. The others render as selectable rows with a
 * check ring and a divider. getView reuses a recycled row only when its tag holder matches the
 * item's kind; otherwise it inflates the other layout. It then rebinds the name, the ring from the
 * item's selected flag, and the divider. Count and items are read live from the activity, so
 * notifyDataSetChanged must follow any change to allCourses.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.main.info.CourseItem;

class CourseAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Owning screen; its allCourses list is read on every adapter call, and its activity field
     * supplies the context for the inflater.
     */
    final CourseActivity activity;

    public CourseAdapter(CourseActivity activity, Context mContext) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(activity.activity);
    }

    @Override
    public int getCount() {
        return activity.allCourses.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.allCourses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift whenever allCourses is refilled.
        return position;
    }

    @Override
    public View getView(int position, View getConvertView, ViewGroup parent) {
        CourseItem item =  activity.allCourses.get(position);
        View view = getConvertView;
        // No recycled row: inflate the layout for this item's kind and keep its child views in a
        // holder stored as the view tag.
        if (getConvertView == null) {
            if (item.isPublic) {
                view = inflater.inflate(R.layout.list_public_course_item_layout, null);
                PublicCourseViewHolder holder = new PublicCourseViewHolder(activity);
                holder.nameText = (TextView) view.findViewById(R.id.publiccoursename);
                view.setTag(holder);
            } else {
                view = inflater.inflate(R.layout.list_course_item_layout, null);
                CourseViewHolder holder = new CourseViewHolder(activity);
                holder.nameText = (TextView) view.findViewById(R.id.coursename);
                holder.checkBox = (CheckBox) view.findViewById(R.id.checkview);
                holder.dividerView = view.findViewById(R.id.itemdiliverview);
                view.setTag(holder);
            }

        } else {
            // A recycled row's tag shows which layout it has. When its kind differs from the
            // item's, a fresh row is inflated, because the cast to the other holder type below
            // would throw ClassCastException.
            if (item.isPublic) {
                if (getConvertView.getTag() instanceof CourseViewHolder) {
                    // 重新创建
                    view = inflater.inflate(R.layout.list_public_course_item_layout, null);
                    PublicCourseViewHolder holder = new PublicCourseViewHolder(activity);
                    holder.nameText = (TextView) view.findViewById(R.id.publiccoursename);
                    view.setTag(holder);
                }
            } else {
                if (getConvertView.getTag() instanceof PublicCourseViewHolder) {
                    view = inflater.inflate(R.layout.list_course_item_layout, null);
                    CourseViewHolder holder = new CourseViewHolder(activity);
                    holder.nameText = (TextView) view.findViewById(R.id.coursename);
                    holder.checkBox = (CheckBox) view.findViewById(R.id.checkview);
                    holder.dividerView = view.findViewById(R.id.itemdiliverview);
                    view.setTag(holder);
                }
            }

        }
        // The checked background is reapplied from item.isSelected() every time, so the state
        // survives row recycling.
        if (item.isPublic) {
            PublicCourseViewHolder holder = (PublicCourseViewHolder) view.getTag();
            holder.nameText.setText(item.name);
        } else {
            CourseViewHolder holder = (CourseViewHolder) view.getTag();
            holder.nameText.setText(item.name);
            // The divider is hidden on the last row and on any row directly before a public
            // header. For example, with [header A, x, y, header B, z], x shows a divider while y
            // and z do not.
            boolean isBorder = false;
            if (position == activity.allCourses.size() - 1) {
                isBorder = true;
            } else if (position < (activity.allCourses.size() - 1)) {
                CourseItem nextItem = activity.allCourses.get(position + 1);
                if (nextItem.isPublic) {
                    isBorder = true;
                }
            }
            if (item.isSelected()) {
                holder.checkBox.setBackgroundResource(R.mipmap.course_item_check_ring);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.selector_course_item_uncheck_ring);
            }
            if (isBorder) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }
}
