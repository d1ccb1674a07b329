/*
 * Click handler that only closes the dialog it was given; onClick does not use the stored activity
 * reference.
 */
package com.baidu.acctbgbedu.main.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * 取消dialog
 *
 *
 */
class DismissDialogListener implements View.OnClickListener {

	final VideoImageDownloadActivity activity;
	final AlertDialog dialog;

	DismissDialogListener(VideoImageDownloadActivity a,AlertDialog dialog){
		this.activity =a;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
