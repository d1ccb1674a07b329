/*
 * Handles the keyboard's Done action in the invitation box the same way as the submit button. It
 * passes the text and dialog to the listener, then clears the box.
 */
package com.baidu.acctbgbedu.utils;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {

	final EditText 		editText;
	final AlertDialog   dialog;
	final AskDialog.SubmitListener listener;
	
	EditorActionListener(AskDialog.SubmitListener listener, EditText text, AlertDialog dialog) {
		this.listener = listener;
		this.editText = text;
		this.dialog   = dialog;
	}
	
	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		boolean retVal = false;
		
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			if (listener != null) {
				listener.onSubmit(editText.getText().toString(), dialog);
			}
			editText.setText("");
			// Returning true consumes Done so the editor skips its default handling. Other actions
			// return false.
			retVal = true;
		}
		
		return retVal;
	}
	
}
