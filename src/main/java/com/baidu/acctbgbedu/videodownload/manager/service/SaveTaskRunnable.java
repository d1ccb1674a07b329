/*
 * Persists a download task's info, directory and type through its DAO; DownloadTask runs it on a
 * new thread from its constructor.
 */
package com.baidu.acctbgbedu.videodownload.manager.service;

class SaveTaskRunnable implements Runnable {

		final com.baidu.acctbgbedu.videodownload.manager.service.DownloadTask task;
		SaveTaskRunnable(com.baidu.acctbgbedu.videodownload.manager.service.DownloadTask mTask) {
			task = mTask;
		}

		@Override
		public void run() {
			task.downloadManager.save(task.info, task.directory, task.taskType);
		}
	}
