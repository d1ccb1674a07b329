/*
 * Holds the arguments of AskDialog.showTwoButtonsDelayed until the main thread runs the task 200
 * ms later. It then shows the two-button dialog.
 */
package com.baidu.acctbgbedu.utils;

import android.view.View;

/**************************************************************************************************
 * A Runnable that shows an AskDialog with two buttons.
 *************************************************************************************************/

class AskDialogTwoButtonTask implements Runnable {
	
	final AskDialog 		dialog;
	final View.OnClickListener  leftListener;
	final View.OnClickListener  rightListener;
	
	final String leftText;
	final String rightText;
	final String message;
	
	AskDialogTwoButtonTask(AskDialog dialog, String message, String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
		this.dialog 		= dialog;
		this.message 		= message;
		this.leftText 		= leftText;
		this.rightText 		= rightText;
		this.leftListener 	= leftListener;
		this.rightListener 	= rightListener;
	}

	@Override
	public void run() {
		// Exceptions from showing are printed and swallowed, so a failed show does not propagate
		// out of the posted task.
		try {
			dialog.showTwoButtons(message, leftText, rightText, leftListener, rightListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
