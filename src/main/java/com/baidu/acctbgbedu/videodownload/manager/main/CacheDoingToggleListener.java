/*
 * Toggles one download when the status icon of a newly inflated in-progress row is tapped, with
 * the same steps as CacheDoingActionListener uses for rebound rows. Status 1 is ignored. Status 0
 * or 7 becomes paused (3) and the knowledge task is cancelled. Other states become waiting (7) and
 * restart through startDownloadWithNetworkCheck.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.view.View;

import com.baidu.acctbgbedu.R;

class CacheDoingToggleListener implements View.OnClickListener {

	final CacheDoingAdapter adapter;
	final DownloadItem item;
	final DoingItemHolder holder;

	CacheDoingToggleListener(CacheDoingAdapter adapter, DownloadItem item, DoingItemHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// The fragment's paused flag is reset on every tap.
		this.adapter.fragment.paused = false;
		if (1 == this.item.getStatus()) {
			// 下载完成
		} else {
			if (0 != this.item.getStatus() && 7 != this.item.getStatus()) {
				// 暂停，点击继续下载
				this.item.setStatus(7);
				this.holder.thumbnail
						.setImageResource(R.drawable.waiting_icon);
				// 等待下载中
				this.holder.statusView.setText("等待下载中...");
				this.adapter.fragment.startDownloadWithNetworkCheck(item.getKnowledgeId());
			} else {
				// 下载中，但手动暂停
				this.item.setStatus(3);
				this.holder.statusView.setText("暂停");
				this.holder.thumbnail
						.setImageResource(R.drawable.card_download_icon);
				this.adapter.fragment.cancelKnowledgeTask(item.getKnowledgeId());
			}
		}
	}
}
