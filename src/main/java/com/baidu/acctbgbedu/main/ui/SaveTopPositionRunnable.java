/*
 * Runnable that records the list view's current top offset in savedTop; getTop reads 0 until
 * layout has run.
 */
package com.baidu.acctbgbedu.main.ui;

/**
 * 保存top距离
 *
 *
 */
class SaveTopPositionRunnable implements Runnable {

	final VideoImageDownloadActivity activity;

	SaveTopPositionRunnable(VideoImageDownloadActivity a){
		this.activity = a;
	}

	@Override
	public void run() {
		activity.savedTop = activity.listView.getTop();
	}
}
