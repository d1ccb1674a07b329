/*
 * Click handler for a dialog's confirm button that starts the activity's download task directly
 * and then dismisses the dialog; both the activity and the dialog are fixed at construction.
 */
package com.baidu.acctbgbedu.main.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * 确认开始
 *
 *
 */
class ConfirmStartDialogListener implements View.OnClickListener {

	final VideoImageDownloadActivity activity;
	final AlertDialog dialog;

	ConfirmStartDialogListener(VideoImageDownloadActivity activity,AlertDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.startDownloadTask();//直接下载

		dialog.dismiss();
	}
}
