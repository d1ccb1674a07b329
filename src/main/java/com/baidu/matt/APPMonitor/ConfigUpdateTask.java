/*
 * Runs on its own thread: it waits, then calls APPMonitor.updateConfig.
 */
package com.baidu.matt.APPMonitor;

/**
 * 等待delay毫秒后联网更新监控配置，在自己的线程里运行
 */
class ConfigUpdateTask implements Runnable {
	private final long delay;

	ConfigUpdateTask(long delay) {
		this.delay = delay;
	}

	@Override
	public void run() {
		try {
			if (delay > 0)
				Thread.sleep(delay);
		} catch (InterruptedException e) {
			// An interrupt during the wait cancels the update; a delay of zero or less runs it at
			// once.
			return;
		}
		APPMonitor.updateConfig();
	}
}
