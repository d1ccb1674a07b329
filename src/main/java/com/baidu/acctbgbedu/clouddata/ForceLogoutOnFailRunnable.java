/*
 * Runnable that calls forceLogout on the task reached directly through the callback.
 */
package com.baidu.acctbgbedu.clouddata;

class ForceLogoutOnFailRunnable implements Runnable {
	final CloudDataTaskCallback callback;

	ForceLogoutOnFailRunnable(CloudDataTaskCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.task.forceLogout();
	}
}
