/*
 * Submit-button handler of the invitation dialog. It passes the typed text and the dialog to the
 * listener, then empties the box, leaving dismissal to the listener.
 */
package com.baidu.acctbgbedu.utils;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

final class SubmitClickListener implements View.OnClickListener {

	final AskDialog.SubmitListener listener;
	final EditText		editText;
	final AlertDialog   dialog;
	
	SubmitClickListener(AskDialog.SubmitListener listener, EditText editText, AlertDialog dialog) {
		this.listener 	= listener;
		this.editText 	= editText;
		this.dialog 	= dialog;
	}
	
	@Override
	public void onClick(View view) {
		if (listener != null) {
			listener.onSubmit(editText.getText().toString(), dialog);
		}
		editText.setText("");
	}
}
