/*
 * Click handler for a dialog's confirm button: it asks the shared ActivityStackManager to clear
 * its completed tasks, then closes the dialog.
 */
package com.baidu.acctbgbedu.main.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * 确认清空dialog
 *
 *
 */
class ConfirmClearDialogListener implements View.OnClickListener {

	final VideoImageDownloadActivity activity;
	final AlertDialog dialog;

	ConfirmClearDialogListener(VideoImageDownloadActivity a,AlertDialog dialog){
		this.activity = a;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		ActivityStackManager.getInstance().clearCompletedTasks();
		dialog.dismiss();
	}

}
