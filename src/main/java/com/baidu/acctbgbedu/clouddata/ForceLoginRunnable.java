/*
 * Runnable that calls forceLogin on the task reached through the parse thread.
 */
package com.baidu.acctbgbedu.clouddata;

class ForceLoginRunnable implements Runnable {
	final CloudDataParseThread thread;

	ForceLoginRunnable(CloudDataParseThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		this.thread.callback.task.forceLogin();
	}
}
