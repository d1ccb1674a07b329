/*
 * Click handler that picks a download path from the activity's network type.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

import com.baidu.acctbgbedu.utils.ToastUtils;

/**
 * 网络检测点击监听
 *
 *
 */
class NetworkCheckClickListener implements View.OnClickListener {

	final VideoImageDownloadActivity activity;

	NetworkCheckClickListener(VideoImageDownloadActivity a){
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		// Type 3 shows a no-connection toast, 1 asks for confirmation with a mobile-data warning,
		// and 0 starts the download at once; any other value does nothing.
		int networkType = activity.getNetworkType();
		if (networkType == 3) {
			ToastUtils.makePlainToast(activity.context,"无法连接到网络,请检查网络设置").show();
		}else if (networkType == 1){
			activity.showConfirmDialog("温馨提示", "您正在2g/3g/4g网络下，下载该任务，会使用您的流量。");
		}else if (networkType ==0){
			activity.startDownloadTask();//直接下载
		}
	}
}
