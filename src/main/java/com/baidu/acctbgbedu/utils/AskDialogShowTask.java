package com.baidu.acctbgbedu.utils;

import android.content.Context;

/**************************************************************************************************
 * A Runnable that shows the invitation dialog.
 *************************************************************************************************/

final class AskDialogShowTask implements Runnable {
	
	/**
	 * Captured at construction and passed unchanged when the task runs.
	 */
	final String 		message;
	final Context 		context;
	final AskDialog.SubmitListener listener;
	
	AskDialogShowTask(String message, Context context, AskDialog.SubmitListener listener) {
		this.message 	= message;
		this.context 	= context;
		this.listener 	= listener;
	}

	/************************************************************** 
	 * Call showInvitationDialog method.
	 * 		message: Content of the dialog.
	 * 		context: Context that triggered the call.
	 *		listener: Submit/dismiss callback. 
	 *************************************************************/

	@Override
	public void run() {
		// Exceptions from building or showing the dialog are printed and swallowed, so none
		// reaches the main-thread looper.
		try {
			AskDialog.showInvitationDialog(message, context, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
