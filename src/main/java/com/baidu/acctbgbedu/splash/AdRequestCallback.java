/*
 * Handles the domain update reply. On success, AdResultTask passes the response to handleResult on
 * a new thread, so parsing and the database write run off the thread that delivers the callback;
 * failures are ignored.
 */
package com.baidu.acctbgbedu.splash;

import com.baidu.acctbgbedu.network2.NetworkResponseHandler;
import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.net.HttpResponse2;

class AdRequestCallback extends NetworkResponseHandler {

	final SplashManager manager;

	AdRequestCallback(SplashManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(HttpResponse2<String> response) {
		new Thread(new AdResultTask(this, response)).start();
	}

	@Override
	public void onFailure(RequestError e, String requestId) {
		// do nothing
	}
}
