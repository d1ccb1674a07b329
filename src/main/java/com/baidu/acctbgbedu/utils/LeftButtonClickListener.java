package com.baidu.acctbgbedu.utils;

import android.view.View;

/**************************************************************************************************
 * Click listener of the left button of a two-button AskDialog.
 *************************************************************************************************/

class LeftButtonClickListener implements View.OnClickListener {

	final AskDialog dialog;
	final View.OnClickListener listener;

	/************************************************************** 
	 * Dismiss an custom AskDialog and call the given action.
	 *************************************************************/
	
	LeftButtonClickListener(AskDialog dialog,	View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	/**
	 * Dismisses before calling listener, so listener runs with the dialog closed. It receives
	 * null, not the clicked view.
	 */
	public void onClick(View view) {
		try {
			dialog.dismiss();

			if (listener != null) {
				listener.onClick((View) null);
			}
		} catch (Exception e) {
			// An exception from dismiss skips listener.
			e.printStackTrace();
		}
	}
}
