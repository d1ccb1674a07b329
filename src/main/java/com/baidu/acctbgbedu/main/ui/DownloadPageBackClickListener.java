/*
 * Back-button handler that finishes VideoImageDownloadActivity.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

/**
 * 关闭页面点击监听
 *
 *
 */
class DownloadPageBackClickListener implements View.OnClickListener {

	final VideoImageDownloadActivity activity;

	DownloadPageBackClickListener(VideoImageDownloadActivity a){
		this.activity = a;
	}

	@Override
	public void onClick(View view) {
		// Only closes this page; no download state is cleared first.
		activity.finish();
	}
}
