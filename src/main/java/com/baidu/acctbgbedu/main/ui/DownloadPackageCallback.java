/*
 * Receives the HTTP answer to the request sent by VideoImageDownloadActivity.loadList. Non-empty
 * content goes to ResponseParseThread. On failure the callback registry is notified with false and
 * no list. Every path clears the static updating flag that loadList set.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.network2.NetworkResponseHandler;
import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.net.HttpResponse2;

/**
 * 升级检测的回调处理
 *
 *
 */
class DownloadPackageCallback extends NetworkResponseHandler {

	final VideoImageDownloadActivity activity;

	DownloadPackageCallback(VideoImageDownloadActivity a){
		this.activity = a;
	}

	@Override
	public void onSuccess(HttpResponse2<String> response) {
		try {
			// A null or empty response starts no thread and notifies no callbacks.
			if (response != null && response.content != null && response.content.length() > 0) {
				// Parsing runs on its own thread, so this method returns at once.
				new ResponseParseThread(this, response.content).start();
				}
			}
	 catch (Exception e) {
		e.printStackTrace();
		// A failure while starting the parse thread is reported the same way as a network failure.
		activity.callbackRegistry.notifyAll(false, null);
	} finally {
		// updating is cleared as soon as the parse thread starts, not when parsing finishes.
		VideoImageDownloadActivity.updating.set(false);
	}
	}


	@Override
	public void onFailure(RequestError requestError, String string) {
		// 直接回调
		activity.callbackRegistry.notifyAll(false, null);
		VideoImageDownloadActivity.updating.set(false);
	}


}
