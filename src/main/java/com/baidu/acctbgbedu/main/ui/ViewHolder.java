/*
 * Plain holder grouping a root view, an image view, title and subtitle text views and a check box,
 * with no behavior.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    View rootView;
    ImageView imageView;
    TextView titleView;
    TextView subtitleView;
    CheckBox checkBox;
}
