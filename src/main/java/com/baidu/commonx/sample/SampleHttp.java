/*
 * Sample activity for the HTTP helper. After view injection it creates an HttpManager once and
 * labels four buttons for starting a download, cancelling it, POST and GET.
 */
package com.baidu.commonx.sample;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;

import com.baidu.commonx.base.HttpManager;
import com.baidu.commonx.base.ViewInjector;
import com.baidu.commonx.base.http.HttpTask;
import com.baidu.commonx.base.http.callback.RequestCallBack;

import java.io.File;

public class SampleHttp extends Activity {

	Button startButton;
	Button cancelButton;
	Button postButton;
	Button getButton;

	String url = "http://www.baidu.com";
	/**
	 * Target file for downloads: test.zip at the root of external storage.
	 */
	String downloadPath = Environment.getExternalStorageDirectory().getPath()
			+ "/test.zip";
	HttpTask<File> downloadTask = null;
	HttpManager httpClient = null;

	private RequestCallBack<String> callback = new HttpCallback(this);

	private void initViews() {
		if (httpClient == null) {
			httpClient = new HttpManager();
		}
		startButton.setText("    开始下载    ");
		cancelButton.setText("    取消下载    ");
		postButton.setText("    POST方式    ");
		getButton.setText("    GET方式    ");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewInjector.inject(this);
		initViews();
	}

}
