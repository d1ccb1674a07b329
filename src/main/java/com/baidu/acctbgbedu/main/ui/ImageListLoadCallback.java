/*
 * Receives the result of loading the download item list and routes it to the activity. A failure
 * hides the loading indicator and clears the pending load.
 */
package com.baidu.acctbgbedu.main.ui;

import android.text.TextUtils;

import com.baidu.acctbgbedu.main.cache.ResultCallback;
import com.baidu.acctbgbedu.videodownload.manager.main.DownloadItem;

import java.util.List;

/**
 * 图片列表加载回调
 *
 *
 */
class ImageListLoadCallback extends ResultCallback<List<DownloadItem>> {

	/**
	 * 关联activity
	 */
	final VideoImageDownloadActivity activity;

	ImageListLoadCallback(VideoImageDownloadActivity a){
		this.activity = a;
	}

	@Override
	public void onFailure(String errorMessage) {
		activity.hideLoading();
		activity.clearPendingLoad();
	}

	@Override
	public void onSuccess(List<DownloadItem> results) {
		// Results are shown only when the activity's requestTag is non-empty and equals this
		// callback's tag. A different tag goes to handleTagMismatch, and an empty requestTag drops
		// the results.
		if(!TextUtils.isEmpty(activity.requestTag)){
			if(activity.requestTag.equals(tag)){
				activity.showList(results);
			}
			else{
				activity.handleTagMismatch();
			}
		}

	}
}
