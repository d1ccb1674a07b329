package com.baidu.acctbgbedu.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes every key event. Back, on release, clicks the cancel button when it exists and
 * cancelOnBack is false; otherwise back does nothing.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {

	final BaseEffectDialog dialog;

	BackKeyListener(BaseEffectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int key, KeyEvent event) {
		if (key == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (dialog.cancelButton != null) {
				if (!dialog.cancelOnBack) {
					dialog.cancelButton.performClick();
				}
			}
		}
		return true;
	}
}
