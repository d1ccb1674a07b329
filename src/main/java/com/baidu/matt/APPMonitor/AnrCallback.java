/*
 * Callback the ANR watchdog invokes when the main thread has not run its tick within the timeout.
 */
package com.baidu.matt.APPMonitor;

public interface AnrCallback {
	void onAnr();
}
