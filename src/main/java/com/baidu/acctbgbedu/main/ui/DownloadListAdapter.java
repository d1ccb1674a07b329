/*
 * Adapter that shows the activity's downloadItems as a list of section headers and download
 * points. Each row's type from getItemViewType picks a layout and a holder: section rows show a
 * name, and point rows show a title plus either a checkbox or a status line. New rows are inflated
 * and their holder is stored as the view tag; recycled rows fetch that tag and are rebound with
 * the same status rules. The adapter reads the activity's list directly and keeps no copy, so
 * changes appear only after notifyDataSetChanged.
 */
package com.baidu.acctbgbedu.main.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.videodownload.manager.main.DownloadItem;

/**
 * 列表缺省适配器
 *
 *
 */
class DownloadListAdapter extends BaseAdapter {

	final VideoImageDownloadActivity activity;
	// LayoutInflater对象用以创建布局，对应xml文件
	private LayoutInflater inflater = LayoutInflater.from(AppHelper.getAppContext());

	public DownloadListAdapter(VideoImageDownloadActivity a){
		this.activity = a;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any data arrives.
		return activity.downloadItems == null ? 0 : activity.downloadItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.downloadItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow the position, so an item's id changes whenever the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Type 0 is a section header and type 1 is a download point. getRowType must return only
		// these values, or ListView recycling fails.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// A missing list or a position past the end yields -1; getView returns a blank view for
		// positions past the end before it uses the type.
		return (activity.downloadItems == null || position >= activity.downloadItems
				.size()) ? -1 : activity.downloadItems.get(position).getRowType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Positions past the end of the list get an empty placeholder view instead of a bound row.
		if (position >= activity.downloadItems.size()) {
			return new View(activity);
		}
		DownloadItem item = activity.downloadItems.get(position);

		ViewHolder vh;
		TextHolder th;
		int type = getItemViewType(position);
		// A null convertView means a new row must be inflated and its holder stored as the tag;
		// otherwise the tag from that earlier inflation is reused, which works because the
		// ListView recycler only hands back views of the same type.
		if (convertView == null) {
			// 根据自定义的Item布局加载布局
			switch (type) {
				case 0:
					th = new TextHolder();
					convertView = inflater.inflate(R.layout.download_list_item_section,null);
                    th.textView = (TextView) convertView.findViewById(R.id.adlis_section_text);
					th.textView.setText(item.getSectionName());
					convertView.setTag(th);
					break;

				case 1:
					vh = new ViewHolder();
					convertView = inflater.inflate(R.layout.download_list_item_point, null);
					vh.checkBox = (CheckBox) convertView.findViewById(R.id.adlip_check_box);
					vh.titleView = (TextView) convertView.findViewById(R.id.adlip_title);
					vh.subtitleView = (TextView) convertView.findViewById(R.id.adlip_status_text);
					// The normal text color and the hidden image are set first because only the
					// downloading status changes them.
					vh.subtitleView.setTextColor(activity.normalTextColor);
					vh.imageView = (ImageView) convertView.findViewById(R.id.adlip_ing);
					vh.rootView = convertView.findViewById(R.id.adlip_list_card);

					vh.imageView.setVisibility(View.INVISIBLE);
					vh.titleView.setText(item.getKnowledgeName());
					if (!item.isSelected()) {
					}
					// Status -1 shows the checkbox with the item's selection; 0 shows downloading
					// text in the downloading color with a running animation; 1 and 17 show
					// cached; 3, 10 and 15 show paused; 7 shows waiting. Every listed status
					// except -1 hides the checkbox.
					switch (item.getStatus()) {
						case -1: // 未下载
							vh.checkBox.setVisibility(View.VISIBLE);
							vh.subtitleView.setVisibility(View.GONE);
							vh.checkBox.setChecked(item.isSelected());
							break;
						case 0: // 下载中
							vh.checkBox.setVisibility(View.GONE);
							vh.subtitleView.setVisibility(View.VISIBLE);
							vh.subtitleView.setText("下载中");
							vh.subtitleView.setTextColor(activity.downloadingTextColor);
							vh.imageView.setVisibility(View.VISIBLE);
							// The image's drawable must be an AnimationDrawable for this cast; it
							// is started only when it is not already running, so rebinding a row
							// does not restart it.
							AnimationDrawable rocketAnimation = (AnimationDrawable) vh.imageView.getDrawable();
							if(rocketAnimation!=null && !rocketAnimation.isRunning()){
								rocketAnimation.start();
							}
							break;
						case 1: // 已缓存
							vh.checkBox.setVisibility(View.GONE);
							vh.subtitleView.setVisibility(View.VISIBLE);
							vh.subtitleView.setText("已缓存");
							break;
						case 3:
						case 10:
						case 15: // 暂停中
							vh.checkBox.setVisibility(View.GONE);
							vh.subtitleView.setVisibility(View.VISIBLE);
							vh.subtitleView.setText("暂停中");
							break;
						case 7: // 等待中
							vh.checkBox.setVisibility(View.GONE);
							vh.subtitleView.setVisibility(View.VISIBLE);
							vh.subtitleView.setText("等待中");
							break;
						case 17: // 已缓存
							vh.checkBox.setVisibility(View.GONE);
							vh.subtitleView.setVisibility(View.VISIBLE);
							vh.subtitleView.setText("已缓存");
							break;
					}
					convertView.setTag(vh);
					break;
			}
		} else {
			switch (type) {
				case 0:
					th = (TextHolder) convertView.getTag();
					th.textView.setText(item.getSectionName());
					break;
				case 1:
					vh = (ViewHolder) convertView.getTag();
					vh.titleView.setText(item.getKnowledgeName());
					// A recycled row may come from a downloading item, so the image and the text
					// color are reset before the status switch.
					vh.imageView.setVisibility(View.INVISIBLE);
					vh.subtitleView.setTextColor(activity.normalTextColor);
					boolean isSelected = item.isSelected();
					if (!isSelected) {
					}
					switch (item.getStatus()) {
						case -1: // 未下载
							vh.checkBox.setVisibility(View.VISIBLE);
							vh.subtitleView.setVisibility(View.GONE);
							vh.checkBox.setChecked(item.isSelected());

							break;
						case 0: // 下载中
							vh.checkBox.setVisibility(View.GONE);
							vh.subtitleView.setVisibility(View.VISIBLE);
							vh.subtitleView.setText("下载中");
							vh.subtitleView.setTextColor(activity.downloadingTextColor);
							vh.imageView.setVisibility(View.VISIBLE);
							AnimationDrawable rocketAnimation = (AnimationDrawable) vh.imageView.getDrawable();
							if(rocketAnimation!=null && !rocketAnimation.isRunning()){
								rocketAnimation.start();
							}
							break;
						case 1: // 已缓存
							vh.checkBox.setVisibility(View.GONE);
							vh.subtitleView.setVisibility(View.VISIBLE);
							vh.subtitleView.setText("已缓存");
							break;
						case 3:
						case 10:
						case 15: // 暂停中
							vh.checkBox.setVisibility(View.GONE);
							vh.subtitleView.setVisibility(View.VISIBLE);
							vh.subtitleView.setText("暂停中");
							break;
						case 7: // 等待中
							vh.checkBox.setVisibility(View.GONE);
							vh.subtitleView.setVisibility(View.VISIBLE);
							vh.subtitleView.setText("等待中");
							break;
						case 17: // 已缓存
							vh.checkBox.setVisibility(View.GONE);
							vh.subtitleView.setVisibility(View.VISIBLE);
							vh.subtitleView.setText("已缓存");
							break;
					}
					break;
			}
		}

		return convertView;
	}

}
