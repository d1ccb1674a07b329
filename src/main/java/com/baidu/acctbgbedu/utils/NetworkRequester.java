package com.baidu.acctbgbedu.utils;

import android.text.TextUtils;

import com.baidu.acctbgbedu.network2.NetworkTask;
import com.baidu.acctbgbedu.network2.RequestDispatcher;

import java.util.HashMap;

/**************************************************************************************************
 * Sends network requests and reports their results.
 *************************************************************************************************/

public final class NetworkRequester {
	
	public static final void sendRequest(String url, HashMap<String, String> params, ResultCallback callback) {
		// Plain requests use type 1.
		sendRequestWithType(url, params, callback, 1);
	}

	/************************************************************** 
	 * Execute a request dispatcher and then send message to server.
	 * 		url: Address of the request.
	 * 		params: Request parameters info.
	 * 		resultCallback: Result callback.
	 * 		type: Network request type.
	 *************************************************************/
	
	public static final void sendRequestWithType(String url, HashMap<String, String> params, ResultCallback resultCallback, int type) {
		// A null or empty url sends nothing and never calls the callback.
		if (!TextUtils.isEmpty(url)) {
			NetworkTask task = new NetworkTask(url, "", type);
			
			// The caller's map is changed: bid and fr are added, overwriting any values already
			// under those keys.
			if (params == null) {
				params = new HashMap<String, String>();
			}
			
			params.put("bid", "14");
			params.put("fr",  "3");
			
			if (params != null && params.size() > 0) {
				task.setParams(params);
			}

			NetworkCallbackAdapter callback = new NetworkCallbackAdapter(resultCallback);
			task.setResponseHandler(callback);
			RequestDispatcher dispatcher = new RequestDispatcher(task);
			dispatcher.dispatch();
		}
	}
}
