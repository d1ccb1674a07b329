/*
 * View references for one knowledge row, filled once when the adapter inflates the row and kept as
 * its tag so a recycled row skips findViewById.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class KnowledgeViewHolder {
	public ImageView learnIcon;

	public TextView nameView;

	public TextView rateView;

	public View strokeView;

	public ImageView lockIcon;

	public TextView downloadView;
	
	final SecondPageActivity activity;
	
	KnowledgeViewHolder(SecondPageActivity activity) {
		this.activity = activity;
	}
	
}
