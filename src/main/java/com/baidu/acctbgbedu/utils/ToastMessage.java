package com.baidu.acctbgbedu.utils;

import android.widget.Toast;

/**************************************************************************************************
 * A toast message wrapper.
 *************************************************************************************************/

public class ToastMessage {
	
	int 			duration;
	String 			text;
	/**
	 * Shared by all instances so a new toast can cancel the one still showing. ToastShowTask reads
	 * and writes it.
	 */
	static Toast 	currentToast;

	static {
		currentToast = null;
	}

	/************************************************************** 
	 * A convenient constructor.
	 * 		info: Toast content.
	 * 		duration: How long the toast displays.
	 *************************************************************/
	
	public ToastMessage(String info, int duration) {
		this.text 	  = info;
		this.duration = duration;
	}

	/************************************************************** 
	 * Post one Runnable that shows this toast message.
	 *************************************************************/

	public void show() {
		// Display is deferred to the main thread through postToMain.
		ToastShowTask task = new ToastShowTask(this);
		AppHelper.postToMain(task);
	}
}
