/*
 * Lifecycle wrapper around at most one AnrWatchDog thread. start and resume create a watchdog only
 * when none exists, and pause interrupts and drops it.
 */
package com.baidu.matt.APPMonitor;

public class AnrMonitor implements Lifecycle {
	private AnrWatchDog watchDog = null;

	private AnrCallback anrCallback = new FlushCallbackAdapter(this);

	private final int timeoutMs;

	AnrMonitor(int timeoutMs) {
		// -1, the default when no ANR timeout was configured, selects 4000. Any other value is
		// passed to the watchdog unchanged as its sleep in milliseconds.
		if (timeoutMs == -1)
			this.timeoutMs = 4000;
		else
			this.timeoutMs = timeoutMs;
	}

	public void stopWatchDog() {
		if (this.watchDog != null) {
			this.watchDog.interrupt();
			this.watchDog = null;
		}
	}

	@Override
	public void pause() {
		stopWatchDog();
	}

	@Override
	public void resume() {
		start();
	}

	@Override
	public void start() {
		if (this.watchDog == null) {
			this.watchDog = new AnrWatchDog(this, this.timeoutMs,
					this.anrCallback);
			this.watchDog.start();
		}
	}
}
