/*
 * Shows a web page from an update info's content URL in a WebView with JavaScript enabled, inside
 * a dialog without a title whose size is the screen minus fixed margins. The view is built in the
 * constructor and loaded and sized in onCreate; addJsBridge exposes a Java object to the page
 * under a fixed name.
 */
package com.baidu.acctbgbedu.widget.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;

public class WebViewDialog extends Dialog{
	private WebView webView;
	private String url;
	
	private ProgressDialog progressDialog;
	private LinearLayout contentLayout;
	private Handler handler = new Handler();
	
	/** 边距(根据dialog与边的距离进行设置) */
	static final float[] portraitSize = { 40f, 200f };
	/**
	 * Values are width and height margins in dp, both sides together; landscape uses the smaller
	 * pair.
	 */
	static final float[] landscapeSize = { 20f, 100f };
	
	/** 满屏设计 */
	static final FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
	
	ClientUpdateInfo updateInfo;
	Context context;

	public WebViewDialog(Context context, ClientUpdateInfo updateInfo) {
		super(context);
		this.context = context;
		webView = new WebView(context);
		url = updateInfo.mContentUrl;
		this.updateInfo = updateInfo;
	}
	
	private void setupWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	private void loadContent() {
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setLayoutParams(fillParams);
		contentLayout.addView(webView);
	}
	
	public void addJsBridge(Object obj) {
		webView.addJavascriptInterface(obj, "bd_ops_lcupdate");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progressDialog = new ProgressDialog(getContext());
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("加载中...");

		contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// requestWindowFeature must run before content is added to the window, so setupWindow
		// comes before addContentView.
		setupWindow();
		loadContent();
		
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		final float scale = getContext().getResources().getDisplayMetrics().density;
		float[] dimensions = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? landscapeSize : portraitSize;
		// Example: portrait at density 2 on a 1080 x 1920 display gives 1080 - 80 = 1000 by 1920 -
		// 400 = 1520 pixels; the + 0.5 rounds to the nearest pixel.
		int dialogWidth = display.getWidth() - (int) (dimensions[0] * scale + 0.5f);
		int dialogHeight = display.getHeight() - (int) (dimensions[1] * scale + 0.5f);
		addContentView(contentLayout, new LinearLayout.LayoutParams(dialogWidth, dialogHeight));
	}
}
