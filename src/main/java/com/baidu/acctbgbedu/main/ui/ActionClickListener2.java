package com.baidu.acctbgbedu.main.ui;

import android.view.View;

/**
 * Action点击监听
 *
 *
 */
class ActionClickListener2 implements View.OnClickListener {

	final VideoImageDownloadActivity activity;

	ActionClickListener2(VideoImageDownloadActivity a){
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		// All of the behaviour lives in openDownloadManager.
		activity.openDownloadManager();
	}
}
