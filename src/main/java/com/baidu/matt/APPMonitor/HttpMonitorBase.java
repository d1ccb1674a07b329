/*
 * Base class for a registered HTTP monitor. Its static and instance helpers forward request
 * counts, HTTP data checks and errors to Reporter. Its lifecycle methods do nothing, except that
 * resume calls start, which subclasses may override.
 */
package com.baidu.matt.APPMonitor;

public class HttpMonitorBase implements Lifecycle {
	/**
	 * Runs the task through Reporter.execute rather than on the caller's thread.
	 */
	public static final void asyncExec(Runnable runnable) {
		Reporter.execute(runnable);
	}

	public static final void parseCheckAndReportHttpData(String url,
			String contentType, String body, boolean serverError) {
		Reporter.checkHttpData(url, contentType, body, serverError);
	}

	public static final void updateRequestStatistics(String url) {
		Reporter.countRequest(url);
	}

	public final void checkAndReportHttpDataError(String url,
			String contentType, Object o) {
		Reporter.checkHttpDataError(url, contentType, o);
	}

	public final void reportBusinessRrror(String url, int errno,
			String errmsg, String response) {
		Reporter.logBusinessError(url, errno, errmsg, response);
	}

	public final void reportHttpError(String url, int errno,
			String errmsg, String response) {
		Reporter.logHttpError(url, errno, errmsg, response);
	}

	@Override
	public void start() {
	}

	@Override
	public final void pause() {
	}

	/**
	 * pause and resume are final, so a subclass only controls start and stop.
	 */
	@Override
	public final void resume() {
		start();
	};

	public void stop() {
	}

	/** 是否上报了UI层的点击事件 */
	public static boolean uploadBehavior = false;
}
