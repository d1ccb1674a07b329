/*
 * Receives request results. onSuccess gets a non-empty response body, and onError gets a message
 * string from NetworkCallbackAdapter.
 */
package com.baidu.acctbgbedu.utils;

/**************************************************************************************************
 * Callback for network request results.
 *************************************************************************************************/

public interface ResultCallback {
	
	public void onSuccess(String result);

	public void onError(Object obj);
}
