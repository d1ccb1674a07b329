/*
 * Click handler that the adapter sets only on the label shown for value "7"; it asks the adapter's
 * activity to start the video download for the bound item's id.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

import com.baidu.acctbgbedu.main.info.KnowledgeItem;

class UpdateClickListener implements View.OnClickListener {

	final SecondPageAdapter adapter;
	final KnowledgeItem item;
	
	UpdateClickListener(SecondPageAdapter adapter, KnowledgeItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.startVideoDownload(item.id);
	}
}
