/*
 * Click handler for a left domain row that notifies the adapter's listener with a null parent
 * view, then makes this row the selected one and redraws the list.
 */
package com.baidu.acctbgbedu.main.selectionoperation.adapter;

import android.view.View;

class LeftItemClickListener implements View.OnClickListener {
	final LeftCourseAdapter adapter;
	final LeftViewHolder holder;
	final int position;

	LeftItemClickListener(LeftCourseAdapter adapter, LeftViewHolder holder, final int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (this.adapter.itemClickListener != null) {
			this.adapter.itemClickListener.onItemClick(null, holder.text, this.position, this.adapter.getItemId(this.position));
		}
		this.adapter.selectedPosition = this.position;
		this.adapter.notifyDataSetChanged();
	}
}
