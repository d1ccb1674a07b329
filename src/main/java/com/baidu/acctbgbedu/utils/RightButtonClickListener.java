/*
 * Dismisses the two-button dialog, then runs the caller's right-button action with a null view.
 * Exceptions are printed, not thrown.
 */
package com.baidu.acctbgbedu.utils;

import android.view.View;

class RightButtonClickListener implements View.OnClickListener {

	final AskDialog 		dialog;
	final View.OnClickListener  listener;

	RightButtonClickListener(AskDialog dialog, View.OnClickListener listener) {
		this.dialog 	= dialog;
		this.listener 	= listener;
	}
	
	@Override
	public void onClick(View view) {
		try {
			dialog.dismiss();
			
			if (listener != null) {
				listener.onClick((View) null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
