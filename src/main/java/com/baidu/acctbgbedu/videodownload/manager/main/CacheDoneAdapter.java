/*
 * Binds the finished list, reading the fragment's items list of CacheClassItem on every call. Each
 * item's itemType picks the row kind: 1 inflates a subject header showing the item's name, and 0
 * inflates a class row with class name, video count and red dot. New views store a holder as their
 * tag, and recycled views are rebound through that holder with the same bind methods, so both
 * paths show the same content.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;

class CacheDoneAdapter extends BaseAdapter {

	final CacheDoneFragment fragment;

	CacheDoneAdapter(CacheDoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return null != this.fragment.items ? this.fragment.items.size() : 0;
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

	@Override
	public int getItemViewType(int position) {
		// An empty list returns type 0 instead of indexing into it.
		return (null != this.fragment.items && this.fragment.items.size() > 0)?this.fragment.items.get(position).getItemType() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		// Only types 0 and 1 come from CacheDataLoader, and only those two have a layout here.
		int itemViewType = getItemViewType(position);
		CacheClassItem item = this.fragment.items.get(position);

		if (view == null) {
			if (1 == itemViewType) {
				view = this.fragment.inflater.inflate(R.layout.cache_center_done_list_item_subject, null);
				CacheSubjectViewHolder holder = new CacheSubjectViewHolder(this);
				TextView subjectName = (TextView) view.findViewById(R.id.cclis_subject_name);
				holder.subjectNameView = subjectName;
				bindSubjectHolder(holder, item);
				view.setTag(holder);
			} else if (itemViewType == 0){
				view = this.fragment.inflater.inflate(R.layout.cache_center_done_list_item_class, null);
				CacheClassViewHolder holder = new CacheClassViewHolder(this);
				TextView className = (TextView) view.findViewById(R.id.cclic_class_name);
				TextView videoCount = (TextView) view.findViewById(R.id.cclic_video_sum);
				ImageView redDot = (ImageView) view.findViewById(R.id.cclic_red_dot);
				holder.classNameView = className;
				holder.videoCountView = videoCount;
				holder.redDotView = redDot;

				bindClassHolder(holder, item);
				view.setTag(holder);
			}
		} else if(1 == itemViewType){
			CacheSubjectViewHolder holder = (CacheSubjectViewHolder) view.getTag();
			bindSubjectHolder(holder, item);
		} else if(itemViewType == 0) {
			CacheClassViewHolder holder = (CacheClassViewHolder) view.getTag();
			bindClassHolder(holder, item);
		}
		return view;
	}

	private void bindClassHolder(CacheClassViewHolder holder, CacheClassItem item){
		// A null holder or item leaves the row unchanged.
		if(holder != null && item != null){
			// The count gets the suffix 个, so 3 videos show "3个". The dot uses GONE rather than
			// INVISIBLE, so it takes no space when off.
			holder.videoCountView.setText(item.getVideoCount()+"个");
			holder.classNameView.setText(item.getClassName());
			holder.redDotView.setVisibility(item.getHasRedDot()?View.VISIBLE : View.GONE);
		}
	}

	private void bindSubjectHolder(CacheSubjectViewHolder holder, CacheClassItem item){
		if(holder != null && item != null){
			holder.subjectNameView.setText(item.getName());
		}
	}


}
