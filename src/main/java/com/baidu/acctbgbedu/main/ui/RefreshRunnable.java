/*
 * Runnable that reloads the activity's list every time it runs, without checking whether data is
 * already loaded.
 */
package com.baidu.acctbgbedu.main.ui;

/**
 * 刷新列表
 *
 *
 */
class RefreshRunnable implements Runnable {

	final VideoImageDownloadActivity activity;

	RefreshRunnable(VideoImageDownloadActivity a){
		this.activity = a;
	}

	@Override
	public void run() {
		activity.loadList();
	}
}
