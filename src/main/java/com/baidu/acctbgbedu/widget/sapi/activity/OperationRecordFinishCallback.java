/*
 * Closes the operation record activity when the web view reports that its flow has finished.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

class OperationRecordFinishCallback implements OnFinishCallback {
	final OperationRecordActivity activity;

	OperationRecordFinishCallback(OperationRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.finish();
	}
}
