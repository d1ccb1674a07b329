/*
 * Runnable that calls finish(null) on the worker it was built with.
 */
package com.baidu.matt.APPMonitor;

class WorkerStopTask implements Runnable {
	final WorkerThread worker;

	WorkerStopTask(WorkerThread worker) {
		this.worker = worker;
	}

	@Override
	public void run() {
		this.worker.finish(null);
	}
}
