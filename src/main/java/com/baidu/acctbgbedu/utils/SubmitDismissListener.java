/*
 * Runs when the invitation dialog closes. It reports the remaining input text to the listener,
 * then toggles the soft keyboard again after the toggle made when the dialog opened.
 */
package com.baidu.acctbgbedu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class SubmitDismissListener implements DialogInterface.OnDismissListener {

	final EditText 		editText;
	final Context  		context;
	final AlertDialog 	dialog;
	final AskDialog.SubmitListener listener;
	
	SubmitDismissListener(AskDialog.SubmitListener listener, EditText editText, AlertDialog dialog, Context context) {
		this.listener 	= listener;
		this.editText 	= editText;
		this.dialog 	= dialog;
		this.context 	= context;
	}
	
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		if (listener != null) {
			listener.onDismiss(editText.getText().toString(), dialog);
		}
		
		// The toggle flips whatever state the keyboard is in, so it closes the keyboard only when
		// it is open at dismissal.
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

}
