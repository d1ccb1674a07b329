/*
 * Thread that posts a tick task to the main looper, sleeps for the timeout, and reports an ANR
 * through the callback when tick has not changed. An unchanged tick means the main thread did not
 * run the task in time.
 */
package com.baidu.matt.APPMonitor;

import android.os.Handler;
import android.os.Looper;

class AnrWatchDog extends Thread {
	final AnrMonitor owner;

	private AnrCallback callback = null;

	private final int timeout;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Read before posting and compared after the sleep; it is volatile so that a change made by
	 * the task on the main thread is seen here.
	 */
	volatile int tick = 0;

	private final Runnable tickTask;

	public AnrWatchDog(AnrMonitor owner, int timeout, AnrCallback callback) {
		super();
		this.tickTask = new RotateIndexTask(this);
		this.owner = owner;
		this.timeout = timeout;
		this.callback = callback;
	}

	@Override
	public void run() {
		setName("|ANR-WatchDog|");
		while (!isInterrupted()) {
			boolean needPost = true;
			int oldTick = this.tick;
			this.mainHandler.post(this.tickTask);
			try {
				Thread.sleep(this.timeout);
			} catch (InterruptedException e) {
				// An interrupt during either sleep ends the thread; this is how stopWatchDog stops
				// it.
				return;
			}

			// the main thread did not run the tick task in time
			if (this.tick == oldTick) {
				if (this.callback != null)
					this.callback.onAnr();
			} else
				needPost = false;
			
			// After a reported ANR it waits another 20 s before checking again, so that one long
			// stall is not reported on every cycle.
			if (needPost)
				try {
					Thread.sleep(20000L);
				} catch (InterruptedException e) {
					return;
				}
		}
	}
}
