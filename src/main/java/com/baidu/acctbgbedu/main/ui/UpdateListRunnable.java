/*
 * Runnable that swaps a newly loaded list into the activity and updates the views around it. A
 * null list changes nothing, including the loading indicator.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

import com.baidu.acctbgbedu.videodownload.manager.main.DownloadItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新列表数据
 *
 *
 */
class UpdateListRunnable implements Runnable {

	/**
	 * 列表数据
	 */
	final List list;
	/**
	 * 列表定位位置
	 */
	final int position;
	/**
	 * 关联activity
	 */
	final VideoImageDownloadActivity activity;

	UpdateListRunnable(VideoImageDownloadActivity a, List list, int position) {
		this.activity = a;
		this.list = list;
		this.position = position;
	}

	@Override
	public void run() {
		if (list != null) {
			if (activity.downloadItems == null) {// 初始为null
				activity.downloadItems = new ArrayList<DownloadItem>();
			}
			// 设置临时列表，用完后清理掉来释放内存
			List mListTemp = activity.downloadItems;
			// The new list is installed and the adapter notified before the old list is cleared,
			// so the adapter never draws from the emptied list.
			activity.downloadItems = list;
			activity.adapter.notifyDataSetChanged();
			mListTemp.clear();
			// 更新底部所选择的个数和大小
			activity.updateSelectedCount();
			// listView下滑
			if (position > 2) {
				// Scrolling keeps two rows above the target: position 5 selects row 3, and
				// positions of 2 or less leave the scroll where it is.
				activity.listView.setSelection(position - 2);
			}
			if (activity.downloadItems != null
					&& activity.downloadItems.size() > 0) {
				activity.emptyTip.setVisibility(View.GONE);
			} else {
				activity.emptyTip.setVisibility(View.VISIBLE);
			}
			System.gc();
			activity.hideLoading();
			activity.bottomBar.setVisibility(View.VISIBLE);
		}
	}
}
