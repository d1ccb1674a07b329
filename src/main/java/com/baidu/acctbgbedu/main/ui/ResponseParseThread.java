/*
 * Background thread that decodes a server response and turns it into an update notice for the
 * activity.
 */
package com.baidu.acctbgbedu.main.ui;

import android.text.TextUtils;

import com.baidu.acctbgbedu.common.api.UpdateApi;
import com.baidu.acctbgbedu.main.bean.BDownloadResponse;
import com.google.gson.Gson;

/**
 * 响应解析线程
 *
 *
 */
class ResponseParseThread extends Thread {

	final DownloadPackageCallback parent;

	final String json;

	ResponseParseThread(DownloadPackageCallback parent,String json){
		this.parent = parent;
		this.json = json;
	}
	@Override
	public void run() {
		Gson gson = new Gson();
		String decoded = UpdateApi.decodeResponse(json);
		// An empty decoded result, or the text no_update in any letter case, notifies the registry
		// with false and null and stops.
		if (TextUtils.isEmpty(decoded) || decoded.equalsIgnoreCase("no_update")) {
			parent.activity.callbackRegistry.notifyAll(false, null);
			return;
		}
		// A successful parse is handed to showUpdate; a parse failure is only printed, so no
		// callback fires.
		try {
			BDownloadResponse res = gson.fromJson(decoded, BDownloadResponse.class);
			parent.activity.showUpdate(res);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
