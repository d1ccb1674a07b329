package com.baidu.acctbgbedu.clouddata;

/**
 * Posted to the main thread when the network request itself fails.
 */
class ForceLogoutOnFailRunnable implements Runnable {
	final CloudDataCallback2 callback;

	ForceLogoutOnFailRunnable(CloudDataCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.task.forceLogout();
	}
}
