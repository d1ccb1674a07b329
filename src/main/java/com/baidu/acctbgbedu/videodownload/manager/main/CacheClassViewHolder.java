/*
 * Keeps the three views of a class row so CacheDoneAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.widget.ImageView;
import android.widget.TextView;

class CacheClassViewHolder {
	TextView classNameView;

	TextView videoCountView;
	ImageView redDotView;
	final CacheDoneAdapter adapter;

	CacheClassViewHolder(CacheDoneAdapter adapter) {
		this.adapter = adapter;
	}
}
