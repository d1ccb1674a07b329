/*
 * Runs on the main thread to hand a loaded list to CacheDoneFragment. It replaces items, shows or
 * hides the host activity's bottom view by whether the list is empty, redraws the list and posts
 * totalSize as progress.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import java.util.List;

class CacheUiUpdater implements Runnable {
	final CacheDoneFragment fragment;
	final List<CacheClassItem> items;

	CacheUiUpdater(CacheDoneFragment fragment, List<CacheClassItem> items) {
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public void run() {
		this.fragment.items = this.items;
		if(this.fragment.items == null || this.fragment.items.size() == 0){
			// Each activity call is skipped when getActivity returns null, because the worker may
			// finish after the fragment has been detached.
			if(this.fragment.getActivity() != null){
				((VideoCacheManagerActivity)this.fragment.getActivity()).hideBottomView();
			}
		}else{
			if(this.fragment.getActivity() != null){
				((VideoCacheManagerActivity)this.fragment.getActivity()).showBottomView();
			}
		}
		if(this.fragment.adapter != null){
			this.fragment.adapter.notifyDataSetChanged();
		}
		if(this.fragment.getActivity() != null){
			((VideoCacheManagerActivity)this.fragment.getActivity()).postProgress(this.fragment.totalSize);
		}
	}

}
