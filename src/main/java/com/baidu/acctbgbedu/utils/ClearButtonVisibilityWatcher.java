/*
 * A TextWatcher that acts only after each edit has been applied, so the button always follows the
 * final text of every change, including text set from code.
 */
package com.baidu.acctbgbedu.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while the input box holds text and hides it when the box is empty.
 */
final class ClearButtonVisibilityWatcher implements TextWatcher {

	final View clearButton;

	ClearButtonVisibilityWatcher(View button) {
		clearButton = button;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// GONE rather than INVISIBLE, so a hidden button also gives up its layout space. A null or
		// zero-length text counts as empty.
		clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
	}
}
