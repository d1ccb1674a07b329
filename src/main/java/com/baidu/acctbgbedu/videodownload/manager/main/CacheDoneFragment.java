/*
 * Shows finished downloads and reloads them each time its view is created. onCreateView sets up
 * the list, adapter and broadcast receiver, then loadData resets items and totalSize and starts a
 * CacheDataLoader thread. The loader calls postUiUpdate, which posts a CacheUiUpdater to the main
 * looper; that updater swaps in the rows and refreshes the activity's bottom view and size
 * display. Tapping a class row clears its red dot and opens CacheClassActivity with that row's
 * class id.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.videodownload.manager.database.DownloadDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Finished downloads grouped by class. A worker thread builds the rows, and the main thread puts
 * them in items, which the adapter reads.
 */
public class CacheDoneFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Saved in onCreateView; the adapter inflates rows with it, so rows can only be built after
	 * onCreateView.
	 */
	LayoutInflater inflater = null;
	CacheDoneAdapter adapter;
	/**
	 * CacheUiUpdater replaces this list as a whole on the main thread, so the adapter never reads
	 * the list while the loader is still building it.
	 */
	List<CacheClassItem> items;
	DownloadDao cacheDatabase;
	/**
	 * The sum of total_size over counted records; loadData resets it, the loader thread adds to
	 * it, and it is shown through postProgress.
	 */
	long totalSize;

    private ListView listView;
	private View emptyView;
	private ManagerUpdateReceiver receiver;
	private Activity activity;
	/**
	 * False while the receiver is registered; onDestroy sets it to true when it unregisters.
	 */
	private boolean receiverRegistered;
	private Handler handler;


	public CacheDoneFragment(){
	}

	private void initViews(View view){
		this.listView = (ListView) view.findViewById(R.id.ccfd_list_view);
		this.emptyView = view.findViewById(R.id.cache_view_empty);
		this.adapter = new CacheDoneAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.listView.setEmptyView(this.emptyView);
		this.listView.setOnItemClickListener(this);
		// The receiver is created and registered only once per fragment instance, even if the view
		// is created again.
		if(this.receiver == null){
			this.activity = getActivity();
			this.receiver = new ManagerUpdateReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter");
			this.activity.registerReceiver(this.receiver, filter);
			this.receiverRegistered = false;
		}
	}

	/**
	 * Empty or null input returns null. Otherwise each key that is present is copied, and a JSON
	 * error stops copying and returns the fields set so far, or an empty object if parsing itself
	 * failed. total_size is read as a long and cast to int, so values above Integer.MAX_VALUE
	 * wrap.
	 */
	public KnowledgeDownloadInfo parseCacheInfo(String json) {
		KnowledgeDownloadInfo info = new KnowledgeDownloadInfo();
		if (TextUtils.isEmpty(json)) {
			info = null;
		} else {

			try {
				JSONObject object = new JSONObject(json);
				if (object.has("domain_id")) {
					info.setDomainId(object.getString("domain_id"));
				}
				if (object.has("domain_name")) {
					info.setDomainName(object.getString("domain_name"));
				}
				if (object.has("class_id")) {
					info.setClassId(object.getString("class_id"));
				}
				if (object.has("class_name")) {
					info.setClassName(object.getString("class_name"));
				}
				if (object.has("chapter_id")) {
					info.setChapterId(object.getString("chapter_id"));
				}
				if (object.has("chapter_name")) {
					info.setChapterName(object.getString("chapter_name"));
				}
				if (object.has("section_id")) {
					info.setSectionId(object.getString("section_id"));
				}
				if (object.has("section_name")) {
					info.setSectionName(object.getString("section_name"));
				}
				if (object.has("knowledge_id")) {
					info.setKnowledgeId(object.getString("knowledge_id"));
				}
				if (object.has("knowledge_name")) {
					info.setKnowledgeName(object.getString("knowledge_name"));
				}
				if (object.has("download")) {
					info.setDownloadUrl(object.getString("download"));
				}
				if (object.has("total_size")) {
					info.setTotalSize((int) object.getLong("total_size"));
				}
				if (object.has("process_progress")) {
					info.setProcessProgress(object.getLong("process_progress"));
				}
				if (object.has("all_image_name")) {
					info.setAllImageNames(object.getString("all_image_name"));
				}
				if (object.has("rate")) {
					info.setRate(object.getString("rate"));
				}

			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		return info;
	}

	public void loadData() {
		// Needs an attached activity. items is reset to empty, so the list clears until the
		// worker's rows arrive.
		this.handler = new Handler(getActivity().getMainLooper());
		this.cacheDatabase = new DownloadDao(getActivity()
				.getApplicationContext());
		this.items = new ArrayList<>();
		this.totalSize = 0L;
		// The worker adds to totalSize and calls postUiUpdate when it finishes.
		new Thread(new CacheDataLoader(this)).start();
	}

	public void postUiUpdate(List<CacheClassItem> loaded) {
		// Covers a call that arrives before loadData has made the handler.
		if(this.handler == null){
			this.handler = new Handler(getActivity().getMainLooper());
		}
		this.handler.post(new CacheUiUpdater(this, loaded));
	}

	/**
	 * Runs the same refresh as CacheUiUpdater without replacing items: an empty list hides the
	 * bottom view, otherwise it is shown, then the list redraws and totalSize is posted. The host
	 * must be a VideoCacheManagerActivity.
	 */
	public void updateHeader() {
		if(this.items == null || this.items.size() == 0){
			((VideoCacheManagerActivity) getActivity()).hideBottomView();
		}else{
			((VideoCacheManagerActivity) getActivity()).showBottomView();
		}
		if(this.adapter != null){
			this.adapter.notifyDataSetChanged();
		}
		((VideoCacheManagerActivity)getActivity()).postProgress(this.totalSize);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Only class rows (type 0) open a detail screen; header taps are ignored. The dot is
		// cleared on the item only, and the row redraws when onResume calls notifyDataSetChanged.
		if(this.items != null && this.adapter.getItemViewType(position) == 0){
			this.items.get(position).setHasRedDot(false);
			CacheClassItem item = this.items.get(position);
			Intent intent = new Intent(this.getActivity(), CacheClassActivity.class);
			intent.putExtra("cache_class_id", item.getClassId());
			startActivity(intent);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		this.inflater = inflater;

		View view = this.inflater.inflate(R.layout.cache_center_fragment_done, null);

		initViews(view);
		// initViews runs first so the adapter is set by the time the loaded rows arrive.
		loadData();

		return view;
	}

	@Override
	public void onDestroy() {
		// Setting the flag before unregistering stops a second onDestroy from unregistering again.
		if(!this.receiverRegistered){
			this.receiverRegistered = true;
			this.activity.unregisterReceiver(this.receiver);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws rows after a return from CacheClassActivity, so a red dot cleared in onItemClick
		// disappears.
		if(this.adapter != null){
			this.adapter.notifyDataSetChanged();
		}
	}
}
