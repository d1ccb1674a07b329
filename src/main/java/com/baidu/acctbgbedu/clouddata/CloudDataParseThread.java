/*
 * Parses the server's JSON reply off the calling thread. A nonzero status code queues a forced
 * logout; otherwise it starts device polling, stores the reply through the task, then finishes
 * login on the UI thread.
 */
package com.baidu.acctbgbedu.clouddata;

import org.json.JSONObject;

import com.baidu.acctbgbedu.utils.AppHelper;

class CloudDataParseThread extends Thread {

	final CloudDataTaskCallback callback;
	final String json;

	CloudDataParseThread(CloudDataTaskCallback callback, final String json) {
		this.callback = callback;
		this.json = json;
	}

	@Override
	public void run() {
		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONObject status = jsonObj.optJSONObject("status");
			// optInt yields 0 when "code" is absent, so a status object without a code counts as
			// success.
			if (status.optInt("code") != 0) {
				AppHelper.postToMain(new ForceLogoutRunnable(this));
			} else {
				DeviceChecker.getInstance(this.callback.task.activity).startPolling();
				this.callback.task.parseResponse(this.callback.task.type, this.json);
				this.callback.task.activity.runOnUiThread(new ForceLoginRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
