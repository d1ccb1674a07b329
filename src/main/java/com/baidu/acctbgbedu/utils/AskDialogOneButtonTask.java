/*
 * Posted by AskDialog.showOneButtonDelayed, this task shows the one-button dialog on the main
 * thread. Any exception from showing is printed and swallowed.
 */
package com.baidu.acctbgbedu.utils;

import android.view.View;

class AskDialogOneButtonTask implements Runnable {
	
	final AskDialog dialog;
	final String message;
	final String text;
	final View.OnClickListener listener;
	
	AskDialogOneButtonTask(AskDialog dialog, String message, String text, View.OnClickListener listener) {
		this.dialog 	= dialog;
		this.message 	= message;
		this.text 		= text;
		this.listener 	= listener;
	}
	
	/************************************************************** 
	 * Show one button.
	 *************************************************************/
	
	@Override
	public void run() {
		try {
			dialog.showOneButton(message, text, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
