/*
 * Runnable that loads the activity's list only while its dataLoaded flag is still false, so a
 * later run does not reload.
 */
package com.baidu.acctbgbedu.main.ui;

/**
 * 数据未加载时加载列表
 *
 *
 */
class DelayedInitRunnable implements Runnable {

	final VideoImageDownloadActivity activity;

	DelayedInitRunnable(VideoImageDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		synchronized (this) {
			if (!activity.dataLoaded) {
				activity.loadList();
			}
		}
	}
}
