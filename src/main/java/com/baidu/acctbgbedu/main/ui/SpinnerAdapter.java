/*
 * Array adapter for the feedback spinner. It draws each entry with the spinner_list_style layout
 * and sets that layout's singlespinnertext label to the string at the given position.
 */
package com.baidu.acctbgbedu.main.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;

class SpinnerAdapter extends ArrayAdapter<String> {
    final FeebackActivity activity;

    SpinnerAdapter(FeebackActivity activity, Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled convertView is reused as is, so only a null one costs an inflation. Passing
        // false inflates with parent's layout params but leaves the view unattached, as the
        // adapter contract needs.
        if (convertView == null) {
            view = this.activity.getLayoutInflater().inflate(
                    R.layout.spinner_list_style, parent, false);
        } else {
            view = convertView;
        }

        TextView singleSpinnertext = (TextView) view
                .findViewById(R.id.singlespinnertext);
        singleSpinnertext.setText(getItem(position));
        return view;
    }
}
