/*
 * Runnable posted 500 ms after the invitation dialog opens. It toggles the soft keyboard with
 * SHOW_FORCED, so it shows the keyboard when hidden and hides it when shown.
 */
package com.baidu.acctbgbedu.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardTask implements Runnable {
	
	final Context context;
	
	HideKeyboardTask(Context context) {
		this.context = context;
	}
	
	/************************************************************** 
	 * Toggle the soft ime keyboard.
	 *************************************************************/
	
	@Override
	public void run() {
		final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

}
