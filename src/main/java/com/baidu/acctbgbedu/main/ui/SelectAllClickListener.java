/*
 * Click handler that toggles the selection of all undownloaded points, using the button's own text
 * to tell which mode it is in.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

import com.baidu.acctbgbedu.videodownload.manager.main.DownloadItem;

/**
 * 全选点击监听
 *
 *
 */
class SelectAllClickListener implements View.OnClickListener {


	final VideoImageDownloadActivity activity;

	SelectAllClickListener(VideoImageDownloadActivity a){
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		DownloadItem item;
		String text = activity.selectAllButton.getText().toString();
		// The size map and total are reset first, so the deselect branch leaves both empty and the
		// select branch rebuilds them. Only rows of type 1 with status -1 are chosen, keyed by
		// list index: for sizes 10 and 5 at indices 1 and 3, selectedSizes holds {1:10, 3:5} and
		// the total is 15.
		activity.selectedTotalSize = 0;
		activity.selectedSizes.clear();
		if ("全选".equals(text)) {
			for (int i = 0; i < activity.downloadItems.size(); i++) {
				item = activity.downloadItems.get(i);
				if (item.getRowType() == 1
						&& item.getStatus() == -1) {
					item.setSelected(true);
					activity.selectedSizes.put(i, item.getSize());
					activity.selectedTotalSize = activity.selectedTotalSize + item.getSize();
				}
			}
			activity.selectAllButton.setText("取消");
		} else {
			for (int i = 0; i < activity.downloadItems.size(); i++) {
				item = activity.downloadItems.get(i);
				if (item.getRowType() == 1) {
					item.setSelected(false);
				}
			}
			activity.selectAllButton.setText("全选");
		}
		activity.adapter.notifyDataSetChanged();
		activity.updateSelectedCount();
	}
}
