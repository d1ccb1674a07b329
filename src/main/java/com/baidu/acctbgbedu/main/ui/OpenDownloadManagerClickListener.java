/*
 * Top-bar handler that passes clicks to openDownloadManager, which starts
 * VideoCacheManagerActivity.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

/**
 * Action点击监听
 *
 *
 */
class OpenDownloadManagerClickListener implements View.OnClickListener {

	final VideoImageDownloadActivity activity;

	OpenDownloadManagerClickListener(VideoImageDownloadActivity a){
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		// All of the behaviour lives in openDownloadManager.
		activity.openDownloadManager();
	}
}
