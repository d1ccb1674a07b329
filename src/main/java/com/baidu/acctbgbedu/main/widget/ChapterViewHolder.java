/*
 * Caches one chapter row's child views, so ChapterAdapter looks them up once at inflation and
 * reuses them whenever the row is recycled.
 */
package com.baidu.acctbgbedu.main.widget;

import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.acctbgbedu.ui.widget.CircleProgressBar;

class ChapterViewHolder {
	final ChapterAdapter adapter;
	public TextView titleView;
	public TextView totalCountView;
	public TextView curProgressView;
	public CircleProgressBar progressBar;
	public ImageView examView;
	public ImageView specialIconView;

	ChapterViewHolder(ChapterAdapter adapter) {
		this.adapter = adapter;
	}
}
