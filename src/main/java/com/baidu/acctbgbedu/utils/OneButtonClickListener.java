package com.baidu.acctbgbedu.utils;

import android.view.View;

/**************************************************************************************************
 * Click listener of the button of a one-button AskDialog.
 *************************************************************************************************/

class OneButtonClickListener implements View.OnClickListener {

	final AskDialog 	 	dialog;
	final View.OnClickListener  listener;

	/************************************************************** 
	 * Dismiss an custom AskDialog and call the given action.
	 *************************************************************/
	
	OneButtonClickListener(AskDialog dialog, View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		try {
			// Dismisses first, then calls listener with a null view. An exception from either is
			// printed and not rethrown.
			dialog.dismiss();
			
			if (listener != null) {
				listener.onClick((View) null);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
