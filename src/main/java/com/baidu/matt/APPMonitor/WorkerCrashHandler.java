/*
 * Uncaught-exception handler for the reporter's worker thread. It starts a replacement
 * WorkerThread, posts a WorkerRestartTask to the new thread's looper, and stores the new thread
 * and handler in Reporter's static fields.
 */
package com.baidu.matt.APPMonitor;

import android.os.Handler;

import com.baidu.matt.reflect.Logger;

class WorkerCrashHandler implements Thread.UncaughtExceptionHandler {
	final WorkerThread worker;

	WorkerCrashHandler(WorkerThread worker) {
		this.worker = worker;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Logger.debug("appm worker handle uncaughtException:"
				+ throwable.toString());
		Reporter.worker = new WorkerThread();
		Reporter.worker.start();
		Handler handler = new Handler(Reporter.worker.getLooper());
		handler.post(new WorkerRestartTask(this));
		// The new handler is published only after the restart task has been posted.
		Reporter.handler = handler;
	}
}
