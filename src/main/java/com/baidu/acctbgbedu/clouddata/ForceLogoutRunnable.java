/*
 * Runnable that calls forceLogout on the task reached through the parse thread's callback.
 */
package com.baidu.acctbgbedu.clouddata;

class ForceLogoutRunnable implements Runnable {
	final CloudDataParseThread thread;

	ForceLogoutRunnable(CloudDataParseThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		this.thread.callback.task.forceLogout();
	}
}
