/*
 * Adapts the account SDK's user-info callback to a PortraitCallback. Success reports the portrait
 * and whether it is not the initial one, and failure reports an error. onStart, onFinish and
 * onBdussExpired do nothing.
 */
package com.baidu.acctbgbedu.utils;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;

/**************************************************************************************************
 * Forwards user info results to a PortraitCallback.
 *************************************************************************************************/

final class UserInfoCallback extends GetUserInfoCallback {
	
	final PortraitCallback callback;
	
	UserInfoCallback(PortraitCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(SapiResult result) {
		// The cast assumes the SDK passes a GetUserInfoResult. Any other SapiResult type throws
		// ClassCastException.
		handleSuccess((GetUserInfoResult) result);
	}

	@Override
	public void onFailure(SapiResult result) {
		handleFailure((GetUserInfoResult) result);
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onBdussExpired(SapiResult result) {
		handleBdussExpired((GetUserInfoResult) result);
	}
	
	/************************************************************** 
	 * Event handler when a "get user info result" is received 
	 * successfully.
	 * 		result: Network result. 
	 *************************************************************/
	
	public void handleSuccess(GetUserInfoResult result) {
	    // gotImage is true exactly when the result's isInitialPortrait flag is false. The callback
	    // must be non-null here and in handleFailure.
	    callback.onPortraitLoaded(result.portrait, !result.isInitialPortrait);
	}
	
	public void handleFailure(GetUserInfoResult result) {
		callback.onPortraitError();
	}
	
	public void handleBdussExpired(GetUserInfoResult result) {
    	//do nothing
	}
	
}
