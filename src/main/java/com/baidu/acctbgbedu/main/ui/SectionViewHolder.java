/*
 * View references for one section row. The adapter fills them when it inflates the row and stores
 * the holder as the view's tag, then checks the tag's type to decide whether a recycled view can
 * show a section.
 */
package com.baidu.acctbgbedu.main.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SectionViewHolder {

	public ProgressBar progressBar;

	public ImageView examIcon;

	public TextView sumView;

	public TextView curProgressView;

	public TextView sectionNameView;

	public LinearLayout progressLayout;

	public RelativeLayout sectionLayout;

	public ImageView specialIcon;
	
	final SecondPageActivity activity;
	
	SectionViewHolder(SecondPageActivity activity) {
		this.activity = activity;
	}
	
}
