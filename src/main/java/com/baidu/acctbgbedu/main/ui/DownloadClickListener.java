/*
 * Click handler that asks the adapter's activity to load one knowledge item, passing 1 and the id
 * of the item captured when the row was bound.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

import com.baidu.acctbgbedu.main.info.KnowledgeItem;

class DownloadClickListener implements View.OnClickListener {

	final SecondPageAdapter adapter;
	final KnowledgeItem item;
	
	DownloadClickListener(SecondPageAdapter adapter, KnowledgeItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.loadKnowledge(1, item.id);
	}
}
