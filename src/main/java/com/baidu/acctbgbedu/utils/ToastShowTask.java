/*
 * Runs on the main thread when ToastMessage.show posts it.
 */
package com.baidu.acctbgbedu.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**************************************************************************************************
 * Cancels the previous toast and shows the given toast message.
 *************************************************************************************************/

class ToastShowTask implements Runnable {

	final ToastMessage toast;
	
	ToastShowTask(ToastMessage toast) {
		this.toast = toast;
	}
	
	/************************************************************** 
	 * Show the current toast message with specific duration. 
	 *************************************************************/
	
	public void run() {
		try {
			// currentToast is static and shared by all ToastMessage instances, so this cancels
			// whichever toast any message showed last.
			if (toast.currentToast != null) {
				toast.currentToast.cancel();
				toast.currentToast = null;
			}
		} catch (Exception e) {
		}

		// A null or empty text only cancels the previous toast and shows nothing.
		if (!TextUtils.isEmpty(toast.text)) {
			try {
				Context context = AppHelper.getAppContext();
				// Exceptions from cancelling or showing are silently ignored.
				toast.currentToast = Toast.makeText(context, toast.text, toast.duration);
				toast.currentToast.show();
			} catch (Exception e) {
			}
		}
	}
}
