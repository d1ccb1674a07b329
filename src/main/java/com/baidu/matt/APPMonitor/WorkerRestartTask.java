/*
 * Runs as a task on the replacement worker thread and gives that thread a fresh WorkerCrashHandler
 * bound to it.
 */
package com.baidu.matt.APPMonitor;

/**
 * 在替换崩溃线程的新工作线程上运行：给它装上崩溃处理器，这样它再崩溃时也会被替换
 */
class WorkerRestartTask implements Runnable {
	final WorkerCrashHandler crashHandler;

	WorkerRestartTask(WorkerCrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public void run() {
		// The cast needs the task to run on a WorkerThread.
		Thread.currentThread().setUncaughtExceptionHandler(
				new WorkerCrashHandler((WorkerThread) Thread.currentThread()));
	}
}
