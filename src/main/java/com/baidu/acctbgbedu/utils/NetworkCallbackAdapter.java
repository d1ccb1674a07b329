/*
 * Adapts the network layer's response handler to a ResultCallback. A non-empty response body is
 * logged and passed to onSuccess. A null response, null body, empty body or request failure each
 * become onError with a fixed message string.
 */
package com.baidu.acctbgbedu.utils;

import com.baidu.acctbgbedu.network2.NetworkResponseHandler;
import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.net.HttpResponse2;

/**************************************************************************************************
 * Network callback wrapper.
 *************************************************************************************************/

final class NetworkCallbackAdapter extends NetworkResponseHandler {
	
	final ResultCallback callback;
	
	NetworkCallbackAdapter(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(HttpResponse2<String> result) {
		if (result != null && result.data != null && result.data.length() > 0) {
			String msg = result.data;
			LogUtils.logInfo("UiNet:onSuccess:", "" + msg);
		
			if (this.callback != null) {
				callback.onSuccess(msg);
			}
		} else if (this.callback != null) {
			callback.onError("server\u9519\u8bef");
		}
	}

	@Override
	public void onFailure(RequestError error, String info) {
		// Failure details reach only the log. The callback gets a fixed message, not the
		// RequestError.
		LogUtils.logInfo("UiNet:onSuccess:", "" + info);
		
		if (this.callback != null) {
			callback.onError("\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
		}
	}
}
