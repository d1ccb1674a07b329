/*
 * Keeps the title view of a subject header row so CacheDoneAdapter can rebind it on reuse.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.widget.TextView;

class CacheSubjectViewHolder {
	TextView subjectNameView;
	final CacheDoneAdapter adapter;

	CacheSubjectViewHolder(CacheDoneAdapter adapter) {
		this.adapter = adapter;
	}
}
