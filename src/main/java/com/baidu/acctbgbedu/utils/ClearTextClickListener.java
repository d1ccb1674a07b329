/*
 * Empties the invitation dialog's input box when its delete button is clicked.
 */
package com.baidu.acctbgbedu.utils;

import android.view.View;
import android.widget.EditText;

final class ClearTextClickListener implements View.OnClickListener {
	
	final EditText editText;
	
	ClearTextClickListener(EditText text) {
		editText = text;
	}
	
	@Override
	public void onClick(View view) {
		editText.setText("");
	}
	
}
