/*
 * On show, passes the dialog's current effect to applyEffect so its config is set up then.
 */
package com.baidu.acctbgbedu.widget.dialog;

import android.content.DialogInterface;

class ShowListener implements DialogInterface.OnShowListener {

	final BaseEffectDialog dialog;

	ShowListener(BaseEffectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		dialog.applyEffect(dialog.effect);
	}
}
