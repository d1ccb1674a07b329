/*
 * List adapter for the left-hand domain column, with one row marked as selected. Each row shows
 * the domain's display name from BgbDomainNameMap and falls back to the raw name when the mapped
 * value is empty. The selected row's text is disabled. Clicks on the other rows go through
 * LeftItemClickListener, which forwards them to the registered AdapterView listener and moves the
 * selection.
 */
package com.baidu.acctbgbedu.main.selectionoperation.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.main.bean.BgbDomainNameMap;
import com.baidu.acctbgbedu.main.info.DomainItem;
import com.baidu.acctbgbedu.utils.AppHelper;

import java.util.List;

public class LeftCourseAdapter extends BaseAdapter {
	private List<DomainItem> items;
	int selectedPosition;
	AdapterView.OnItemClickListener itemClickListener;

	public LeftCourseAdapter(List<DomainItem> items) {
		this(items, 0);
	}

	/**
	 * selectedPosition is a row index, and a value outside the list leaves every row enabled.
	 */
	public LeftCourseAdapter(List<DomainItem> items, int selectedPosition) {
		this.items = items;
		this.selectedPosition = selectedPosition;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setItems(List<DomainItem> items, int selectedPosition) {
		this.items = items;
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeftViewHolder holder = null;
		if (null == convertView) {
			convertView = AppHelper.inflateLayout(R.layout.item_more_course_left);
			holder = new LeftViewHolder();
			holder.text = (TextView)AppHelper.findView(convertView, R.id.imcl_text);
			convertView.setTag(holder);
		}else {
			holder = (LeftViewHolder)convertView.getTag();
		}

		if (position < items.size()) {
			DomainItem item = items.get(position);
			String value = BgbDomainNameMap.getInstance().getMapValue(item.name);
			if (TextUtils.isEmpty(value)) {
				value = item.name;
			}
			holder.text.setText(value);
			// Disabling the selected row's text marks it visually and keeps it from getting a new
			// click listener below.
			if (position == selectedPosition) {
				holder.text.setEnabled(false);
			}else {
				holder.text.setEnabled(true);
			}
			if (holder.text.isEnabled() && itemClickListener != null) {
				holder.text.setOnClickListener(new LeftItemClickListener(this, holder, position));
			}
		}

		return convertView;
	}
}
