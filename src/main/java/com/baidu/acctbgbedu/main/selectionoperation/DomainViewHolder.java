/*
 * Holds the four child views of one domain grid cell so DomainAdapter can rebind a recycled cell
 * without looking them up again.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DomainViewHolder {
	RelativeLayout bottomLayout;
    public TextView courseName;
    public ImageView courseIcon;
    LinearLayout topLayout;
    final DomainActivity activity;

    DomainViewHolder(DomainActivity activity) {
		this.activity = activity;
	}
}
