/*
 * ArrayAdapter that draws spinner rows from the activity's titles list instead of the
 * constructor's objects. The row at activity.selectedIndex is tinted blue and the others dark. A
 * view is inflated only when convertView is null, and its label is cached in the view's tag so
 * recycled views skip the lookup.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;

import java.util.List;

// set adapter for spinner
class SpinnerItemAdapter extends ArrayAdapter<String> {
    final CacheClassActivity activity;

    SpinnerItemAdapter(CacheClassActivity activity, Context context, int textViewResourceId,
                       List objects) {
        super(context, textViewResourceId, objects);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        if (convertView == null) {
            // Inflate spinner item view
            view = activity.layoutInflater.inflate(R.layout.spinner_item_layout, null);
        } else {
            view = convertView;
        }

        TextView label;
        // The label is looked up once per inflated view; recycled views take it from the tag,
        // which saves a findViewById per row.
        if (convertView == null) {
            label = (TextView) view.findViewById(R.id.spinner_item_label);
            view.setTag(label);
        } else {
            label = (TextView) view.getTag();
        }

        // titles must be at least as long as the constructor's objects, because ArrayAdapter's
        // count comes from objects and decides which positions are asked for here.
        label.setText(activity.titles.get(position));
        if (activity.selectedIndex == position) {
            label.setTextColor(activity.getResources().getColor(R.color.app_blue_text));
        } else {
            label.setTextColor(activity.getResources().getColor(R.color.course_detail_drop_down_black));
        }
        return view;
    }
}
