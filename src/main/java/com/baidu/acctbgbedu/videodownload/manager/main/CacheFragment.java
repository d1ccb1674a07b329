/*
 * Shows cached videos as an expandable list whose groups are the keys in groupKeys and whose
 * children are the strings stored per key in groupMap. onCreateView inflates the layout,
 * onActivityCreated builds the empty collections, views, adapter and a CacheUpdateReceiver, and
 * every onStart calls refreshData, which shows the spinner and runs CacheLoadTask on the thread
 * pool. Deleting a child removes its download directory, prunes both collections, redraws and
 * starts a CacheRefreshRunnable on a new thread; updateEmptyState then picks which of list, empty
 * view and spinner is visible.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.main.ui.PlayerActivity;
import com.baidu.acctbgbedu.main.ui.SecondActivity;
import com.baidu.acctbgbedu.utils.AskDialog;
import com.baidu.acctbgbedu.videodownload.manager.database.DownloadsTableDao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CacheFragment extends Fragment {
    LinearLayout emptyView;

    ExpandableListView listView;

    BaseExpandableListAdapter adapter;

    ProgressBar loadingView;

    DownloadsTableDao dataManager;

    /**
     * Maps each group key to its child entries; groupKeys keeps the group order, and both must
     * change together.
     */
    HashMap<String, ArrayList<String>> groupMap;

    ArrayList<String> groupKeys;

    private CacheUpdateReceiver receiver;

    /**
     * False while the receiver is registered; set true once onDestroy unregisters it.
     */
    private boolean receiverRegistered;

    Activity activity;

    /**
     * The positive button goes to a CacheActionClickListener holding the group position, video id
     * and name; nothing is shown before activity is set.
     */
    final void showConfirmDialog(String topic, String msg, final String videoId,
            final String name, final int groupPosition) {

        if (activity != null) {
            AskDialog okDialog = new AskDialog(activity);
            String negStr = "取消";
            String posStr = "确定";
            okDialog.showTwoButtonsDelayed(msg, negStr, posStr, null,
                    new CacheActionClickListener(this, groupPosition, videoId,
                            name));
        }
    }

    public Object getItem(int groupPosition) {
        return groupKeys.get(groupPosition);
    }

    // 刷新数据
    public void refreshData() {
        loadingView.setVisibility(View.VISIBLE);
        // Runs on the thread pool rather than the default serial executor, so this load can
        // overlap other AsyncTasks.
        new CacheLoadTask(this, 1, "", null, "").executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // 打开web页面
    public void openWebPage(String url, Boolean forbiddenGestrue) {
        // The URL and gesture flag travel inside a nested Bundle under bundle_info.
        Intent intent = new Intent(activity, SecondActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", url);
        bundle.putBoolean("forbidden_gestrue", forbiddenGestrue);
        intent.putExtra("bundle_info", bundle);
        startActivity(intent);
    }

    public void openPlayer(String downloadUrl, String cacheId, boolean isCache) {
        Intent intent = new Intent(activity, PlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", downloadUrl);
        // Marks the source as the cache page and passes cacheId as the cache path.
        bundle.putBoolean("video_cache", isCache);
        bundle.putString("video_source", "cachepage");
        bundle.putString("video_cache_path", cacheId);
        intent.putExtra("bundle_info", bundle);
        startActivity(intent);
    }

    // 在缓存列表中添加一项
    public boolean addCacheEntry(String topic, String path) {
        // Returns true only when something was added. A new topic starts a group even when path is
        // empty; an existing topic ignores empty or duplicate paths. Example: adding ("A", "x")
        // twice returns true, then false.
        boolean changed = false;
        if (groupMap.containsKey(topic)) {
            if (!TextUtils.isEmpty(path)) {
                ArrayList<String> subList = groupMap.get(topic);
                if (!subList.contains(path)) {
                    subList.add(path);
                    changed = true;
                }
            }
        } else {
            ArrayList<String> subList = new ArrayList<String>();
            subList.add(path);
            groupKeys.add(topic);
            groupMap.put(topic, subList);
            changed = true;
        }
        return changed;
    }

    /*
     * 更新空位状态
     */
    public void updateEmptyState() {

        // The spinner is hidden in both branches, so this also ends the loading state.
        if (groupKeys.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }

    // 点击删除,移除元素并且刷新界面
    public void deleteCacheItem(String itemId, String videoId) {
        loadingView.setVisibility(View.VISIBLE);
        // itemId must have at least four underscore-separated parts; the second names the
        // directory under StorageUtils.appDownloadDir that is deleted. Example: "a_b_c_d" deletes
        // appDownloadDir + "b" and rescans "a_b_c_d".
        String[] data = itemId.split("_");
        File directory = new File(StorageUtils.appDownloadDir + data[1]);
        StorageUtils.deleteRecursively(directory);
        // videoId must name an existing group; every child equal to itemId is removed.
        ArrayList<String> subList = groupMap.get(videoId);
        Iterator<String> iterator = subList.iterator();
        while (iterator.hasNext()) {
            String child = iterator.next();
            if (child.equals(itemId)) {
                iterator.remove();
            }
        }
        iterator = subList.iterator();
        // An emptied group is dropped from both groupMap and groupKeys.
        if (iterator.hasNext() == false) {
            iterator = groupKeys.iterator();
            groupMap.remove(videoId);
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.equals(videoId)) {
                    iterator.remove();
                    break;
                }
            }
        }

        adapter.notifyDataSetChanged();
        updateEmptyState();
        // The rescan path is rebuilt from the first four parts only, so any further parts are
        // dropped.
        String scanpath = data[0] + "_" + data[1] + "_" + data[2] + "_"
                + data[3];
        new Thread(new CacheRefreshRunnable(this, scanpath)).start();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        dataManager = new DownloadsTableDao(activity);

        groupKeys = new ArrayList<String>();
        groupMap = new HashMap<String, ArrayList<String>>();
        // getView() is non-null here because onCreateView has already returned the layout.
        listView = (ExpandableListView) getView()
                .findViewById(R.id.managerlist);
        loadingView = (ProgressBar) getView()
                .findViewById(R.id.cache_common_loadingview);
        emptyView = (LinearLayout) getView()
                .findViewById(R.id.cache_view_empty);

        adapter = new CacheExpandableAdapter(this);

        listView.setAdapter(adapter);

        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        receiver = new CacheUpdateReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(
                "com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter");
        activity.registerReceiver(receiver, intentFilter);
        // False here marks the receiver as registered for onDestroy.
        receiverRegistered = false;
    }

    // 初始化View
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_cache, container, false);
    }

    @Override
    public void onDestroy() {
        if (!receiverRegistered) {
            receiverRegistered = true;
            activity.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the cache list every time the fragment is started.
        refreshData();
    }
}
