/*
 * Receives the outcome of a CloudDataTask request. Failures go to the main thread through
 * AppHelper.postToMain, and non-empty bodies go to CloudDataParseThread, so no parsing happens on
 * the thread that calls back.
 */
package com.baidu.acctbgbedu.clouddata;

import com.baidu.acctbgbedu.network2.NetworkResponseHandler;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.net.HttpResponse2;

/**
 * A failed request posts a forced logout to the main thread. An empty or missing body is ignored,
 * and any other body is parsed on a new thread.
 */
class CloudDataTaskCallback extends NetworkResponseHandler {
	final CloudDataTask task;

	CloudDataTaskCallback(CloudDataTask task) {
		this.task = task;
	}

	@Override
	public void onFailure(RequestError error, String message) {
		// 网络请求异常
		AppHelper.postToMain(new ForceLogoutOnFailRunnable(this));
	}

	@Override
	public void onSuccess(HttpResponse2<String> response) {
		try {
			if (response == null || response.body == null
					|| response.body.length() <= 0) {
				return;
			}
			// Starting the thread and returning leaves the delivering thread free; the body is
			// passed as a string.
			new CloudDataParseThread(this, response.body).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
