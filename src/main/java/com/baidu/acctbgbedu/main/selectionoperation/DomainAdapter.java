/*
 * Grid adapter that draws the activity's domain list, reading activity.domains on every call
 * rather than keeping its own copy. Each cell shows the domain name and an icon whose background
 * DomainActivity.setDomainBackground sets from the position. The item's flag picks the cell's
 * look: unflagged cells get the normal background with the top layout hidden, and flagged cells
 * get the closed background with the top layout shown. Cells are recycled through a
 * DomainViewHolder stored as the view's tag.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.main.info.DomainItem;

class DomainAdapter extends BaseAdapter {
	private LayoutInflater inflater;
    final DomainActivity activity;
    
    public DomainAdapter(DomainActivity domainActivity, Context context) {
		this.activity = domainActivity;
		this.inflater = LayoutInflater.from(activity.activity);
	}
    
	@Override
	public int getCount() {
		return activity.domains.size();
	}

	@Override
	public Object getItem(int arg0) {
		return activity.domains.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DomainViewHolder holder = null;
		// A new cell is inflated and its child views are looked up once, then kept in the tag so
		// recycled cells skip findViewById.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.grid_domain_item_layout, null);
			holder = new DomainViewHolder(activity);
			holder.topLayout = (LinearLayout)convertView.findViewById(R.id.retopview);
			holder.bottomLayout = (RelativeLayout)convertView.findViewById(R.id.rebottomview);
			holder.courseName = (TextView)convertView.findViewById(R.id.coursename);
			holder.courseIcon = (ImageView)convertView.findViewById(R.id.courseicon);
			convertView.setTag(holder);
		} else {
			holder = (DomainViewHolder)convertView.getTag();
		}
		DomainItem item = activity.domains.get(position);
		holder.courseName.setText(item.name);
		if (!item.flag) {
			activity.setDomainBackground(holder.courseIcon, position);
			holder.bottomLayout.setBackgroundResource(R.drawable.selector_grid_domain_item_bg);
			holder.topLayout.setVisibility(View.INVISIBLE);
		} else {
			activity.setDomainBackground(holder.courseIcon, position);
			holder.bottomLayout.setBackgroundResource(R.drawable.selector_grid_domain_item_bg_close);
			holder.topLayout.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
