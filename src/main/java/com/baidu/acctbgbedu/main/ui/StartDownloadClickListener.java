/*
 * Click handler that checks storage before starting the download service. Each failed check shows
 * a message and dismisses the dialog. Otherwise the activity's download state is reset, the
 * service is started with type 24, and the dialog is dismissed.
 */
package com.baidu.acctbgbedu.main.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.baidu.acctbgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.acctbgbedu.widget.dialog.MessageDialogs;

/**
 * 开始下载点击监听
 *
 *
 */
class StartDownloadClickListener implements View.OnClickListener{

	final VideoImageDownloadActivity activity;
	final AlertDialog dialog;

	StartDownloadClickListener(VideoImageDownloadActivity activity,AlertDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// External storage must be present first, then readable and writable; this order decides
		// which message the user sees.
		if (!StorageUtils.isExternalMounted()) {
			MessageDialogs.show(activity.getApplicationContext(), "温馨提示",
					"未发现SD卡，不能进行视频下载");
			dialog.dismiss();
			return;
		}

		if (!StorageUtils.isMounted()) {
			MessageDialogs.show(activity.getApplicationContext(), "温馨提示",
					"SD卡不能读写，不能进行视频下载");
			dialog.dismiss();
			return;
		}
		activity.resetDownloadState();
		//开启下载服务
		Intent intent = new Intent();
		intent.setAction("com.baidu.acctbgbedu.videodownload.manager.main.service.filter");
		// Setting the package makes the action intent explicit, which Android 5.0 and later
		// require when starting a service.
		intent.setPackage(activity.getPackageName());
		intent.putExtra("type", 24);
		activity.context.startService(intent);
		dialog.dismiss();
	}
}
