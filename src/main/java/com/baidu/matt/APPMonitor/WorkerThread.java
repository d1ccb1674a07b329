/*
 * A single background-priority looper thread named APPM-Worker, on which Reporter's tasks run one
 * after another.
 */
package com.baidu.matt.APPMonitor;

import android.os.HandlerThread;
import android.os.Process;

/**
 * Reporter的工作线程：写日志、上传都在这里按顺序执行
 */
class WorkerThread extends HandlerThread {
	WorkerThread() {
		super("APPM-Worker", Process.THREAD_PRIORITY_BACKGROUND);
	}

	/**
	 * 执行完last（可为null）后退出消息循环
	 */
	void finish(Runnable last) {
		// last runs synchronously on the calling thread; quit then discards any messages still
		// queued.
		if (last != null)
			last.run();
		quit();
	}
}
