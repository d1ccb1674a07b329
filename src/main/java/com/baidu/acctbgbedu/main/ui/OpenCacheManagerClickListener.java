/*
 * Click handler that opens VideoCacheManagerActivity, building the intent from the activity's
 * context field and launching it through the activity itself.
 */
package com.baidu.acctbgbedu.main.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.acctbgbedu.videodownload.manager.main.VideoCacheManagerActivity;

/**
 * 打开缓存管理点击监听
 *
 *
 */
class OpenCacheManagerClickListener implements View.OnClickListener {

	final VideoImageDownloadActivity activity;

	OpenCacheManagerClickListener(VideoImageDownloadActivity a){
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context,VideoCacheManagerActivity.class);
		activity.startActivity(intent);
	}
}
