/*
 * Runnable that asks ActivityStackManager for its completed task list and shows a message through
 * the activity when that list is non-null and non-empty; otherwise nothing is shown.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.videodownload.manager.main.DownloadItem;

import java.util.List;

/**
 * 未完成任务检查
 *
 *
 */
class UnfinishedTaskCheckRunnable implements Runnable {

	final VideoImageDownloadActivity activity;

	UnfinishedTaskCheckRunnable(VideoImageDownloadActivity a){
		this.activity = a;
	}

	@Override
	public void run() {
		List<DownloadItem> lstTemp = ActivityStackManager.getInstance().getCompletedTasks();
		if (lstTemp != null && lstTemp.size() > 0) {
			activity.showMessage("\u6e29\u99a8\u63d0\u793a","\u4f60\u4e0a\u6b21\u8fd8\u6709\u672a\u5b8c\u6210\u7684\u4e0b\u8f7d\u4efb\u52a1");//温馨提示 你上次还有未完成的下载任务
		}
	}
}
