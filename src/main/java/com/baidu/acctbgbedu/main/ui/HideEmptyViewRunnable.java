/*
 * Runnable for VideoImageDownloadActivity's handler that sets the empty view to GONE.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

/**
 * 隐藏空视图
 *
 *
 */
class HideEmptyViewRunnable implements Runnable {

	final VideoImageDownloadActivity activity;

	HideEmptyViewRunnable(VideoImageDownloadActivity a){
		this.activity = a;
	}

	@Override
	public void run() {
		// Expects emptyView to be bound already, since it is used here without a null check.
		activity.emptyView.setVisibility(View.GONE);
	}
}
