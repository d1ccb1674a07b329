/*
 * Broadcast receiver that keeps the activity's paramMap in step with download events. A type 1
 * event stores "6" for the knowledge id and asks the activity to show its cached status. A type 20
 * event removes the id.
 */
package com.baidu.acctbgbedu.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.acctbgbedu.utils.ToastUtils;

class DownloadStatusReceiver extends BroadcastReceiver {
	
	final SecondPageActivity activity;
	
	DownloadStatusReceiver(SecondPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception while handling is caught here and reported as an error toast, so it never
		// leaves onReceive.
		try {
			handleIntent(intent);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.makeWrongToast(context,
					"页面可能出现错误，请刷新试试")
					.show();
		}
	}

	private void handleIntent(Intent intent) {
		String action = null;
		if (intent != null) {
			action = intent.getAction();
		}
		// A null intent or an empty action is ignored, and type values other than 1 and 20 fall to
		// default and change nothing.
		if (!TextUtils.isEmpty(action)) {
			if (action.equals("com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter")) {
				int type = intent.getIntExtra("type", -1);
				switch (type) {
				case 1:
					String ingKidStr = intent.getStringExtra("knowledge_id");
					activity.paramMap.put(ingKidStr, "6");
					activity.showCachedStatus(ingKidStr, 0);
					break;
				case 20:
					String deleteKidStr = intent.getStringExtra("knowledge_id");
					activity.paramMap.remove(deleteKidStr);
					break;
				default:
					break;
				}
			}
		}
	}
}
