/*
 * Feeds the in-progress list from the fragment's shared items list of DownloadItem. Each item's
 * getType picks the row kind: 0 is a section row showing the class name, and any other value is a
 * download row with a name, progress bar, status text and status icon. New rows are inflated and
 * bound here, recycled rows are rebound through their holder, and in both cases the icon gets a
 * click listener that toggles the download.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;

public class CacheDoingAdapter extends BaseAdapter {

	final CacheDoingFragment fragment;

	public CacheDoingAdapter(CacheDoingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows nothing.
		return this.fragment.items != null ? this.fragment.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.fragment.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * BaseAdapter needs a value from 0 to getViewTypeCount() - 1, so getType must return 0 or 1
	 * for every item.
	 */
	@Override
	public int getItemViewType(int position) {
		return null != this.fragment.items ? this.fragment.items.get(position)
				.getType() : 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		// A position past the end is clamped to the last item, or to 0 for an empty list; for
		// example, position 5 with 3 items binds item 2.
		int newPos = position;

		if (position >= this.fragment.items.size()) {
			newPos = this.fragment.items.size() - 1;
			newPos = newPos < 0 ? 0 : newPos;
		}
		DownloadItem item = this.fragment.items.get(newPos);

		if (view == null) {
			// Type 0 rows use the section layout and a DoneItemHolder that keeps only the title.
			if (0 == getItemViewType(newPos)) {
				DoneItemHolder holder = new DoneItemHolder(this.fragment);

				view = this.fragment.inflater.inflate(
						R.layout.course_detail_list_item_section, null);

				TextView sectionText = (TextView) view
						.findViewById(R.id.cdlis_section_text);
				holder.titleView = sectionText;
				sectionText.setText(item.getClassName());

				view.setTag(holder);
			} else {
				DoingItemHolder holder = new DoingItemHolder(this.fragment);

				view = this.fragment.inflater.inflate(
						R.layout.cache_center_doing_list_item_point, null);

				TextView itemName = (TextView) view
						.findViewById(R.id.ccdlip_name);
				holder.titleView = itemName;

				TextView itemStatus = (TextView) view
						.findViewById(R.id.ccdlip_text_state);
				holder.statusView = itemStatus;

				ImageView imgView = (ImageView) view
						.findViewById(R.id.ccdlip_image_state);
				holder.thumbnail = imgView;

				ProgressBar progressbar = (ProgressBar) view
						.findViewById(R.id.ccdlip_progress_bar);
				holder.progressBar = progressbar;

				itemName.setText(item.getKnowledgeName());
				progressbar.setProgress(item.getProgress());
				// With status 0 and progress up to 100, the text is the live percentage, so
				// progress 42 shows "正在下载42%". Otherwise statuses 1, 3, 7 and 15 each have their
				// own message, and any other status gets the error message.
				if (100 < item.getProgress() || item.getStatus() != 0) {
					if (1 == item.getStatus()) {
						// 下载完成
						itemStatus.setText("完成下载");
					} else if (3 == item.getStatus()) {
						// 下载暂停
						itemStatus.setText("暂停");
					} else if (7 == item.getStatus()) {
						// 下载等待中
						itemStatus.setText("等待下载中...");
					} else if (15 == item.getStatus()) {
						// 下载失败
						itemStatus.setText("下载失败，请重新下载");
					} else {
						itemStatus.setText("下载异常，请重新下载");
					}
				} else {
					// 下载中更新进度
					itemStatus.setText("正在下载" + item.getProgress() + "%");
				}

				// The icon follows the state: the pause icon while downloading (0), the waiting
				// icon for 7, no image once finished (1), and the download icon for every other
				// status.
				if (item.getStatus() == 0) {
					imgView.setImageResource(R.drawable.card_pause_icon);
				} else if (7 == item.getStatus()) {
					// 下载等待中
					imgView.setImageResource(R.drawable.waiting_icon);
				} else if (1 == item.getStatus()) {
					// 下载完成
					imgView.setImageBitmap(null);
				} else {
					imgView.setImageResource(R.drawable.card_download_icon);
				}

				// The listener captures this item and holder, so a tap acts on the item bound at
				// that moment.
				imgView.setOnClickListener(new CacheDoingToggleListener(this, item, holder));

				view.setTag(holder);
			}
		} else {
			// A recycled view carries its holder in its tag; ListView hands back only views of the
			// same item view type, so the cast matches the row kind.
			if (0 == getItemViewType(newPos)) {
				DoneItemHolder holder = (DoneItemHolder) view.getTag();
				holder.titleView.setText(item.getClassName());
			} else {
				DoingItemHolder holder = (DoingItemHolder) view.getTag();
				holder.titleView.setText(item.getKnowledgeName());
				holder.progressBar.setProgress(item.getProgress());
				if (100 == item.getProgress() || item.getStatus() != 0) {
					if (1 == item.getStatus()) {
						// 下载完成
						holder.statusView.setText("完成下载");
					} else if (3 == item.getStatus()) {
						// 下载暂停
						holder.statusView.setText("暂停");
					} else if (7 == item.getStatus()) {
						// 下载等待中
						holder.statusView.setText("等待下载中...");
					} else if (15 == item.getStatus()) {
						// 下载失败
						holder.statusView.setText("下载失败，请重新下载");
					} else {
						holder.statusView.setText("下载异常，请重新下载");
					}
				} else {
					// 下载中更新进度
					holder.statusView.setText("正在下载" + item.getProgress() + "%");
				}
				if (item.getStatus() == 0) {
					holder.thumbnail.setImageResource(R.drawable.card_pause_icon);
				} else if (7 == item.getStatus()) {
					// 下载等待中
					holder.thumbnail.setImageResource(R.drawable.waiting_icon);
				} else if (1 == item.getStatus()) {
					// 下载完成
					holder.thumbnail.setImageBitmap(null);
				} else {
					holder.thumbnail.setImageResource(R.drawable.card_download_icon);
				}
				// A new listener is set on each rebind so the icon acts on the item now shown, not
				// the one the view first held.
				holder.thumbnail.setOnClickListener(new CacheDoingActionListener(this, item, holder));
			}
		}

		return view;
	}
}
