/*
 * Lists downloads still in progress in a swipeable list and drives the download service through
 * explicit intents on one service action, where an integer "type" extra picks the command (14
 * starts a list of tasks, 18 pauses all, 19 cancels one knowledge item). onCreateView must run
 * first: it binds the views, records the activity, registers a CacheActionReceiver for the
 * receiver action and calls initData, which creates items and knowledgeIds and starts
 * LoadCacheListTask on a background thread. View work requested from other threads goes through
 * handler, which posts to the main looper. The bottom bar toggles all tasks between started and
 * paused, and a swiped-open row offers a delete that a dialog confirms.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.download.view.utils.SwipeListView;
import com.baidu.acctbgbedu.download.view.utils.SwipeListViewListener;
import com.baidu.acctbgbedu.utils.AskDialog;
import com.baidu.acctbgbedu.utils.ToastUtils;
import com.baidu.acctbgbedu.videodownload.manager.database.DownloadDao;
import com.baidu.commonx.util.NetworkUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Shows downloads still in progress. The items list mixes group header rows (getType() == 0) with
 * task rows (getType() == 1), and each task row belongs to the nearest header above it.
 */
public class CacheDoingFragment extends Fragment implements View.OnClickListener {

    SwipeListView listView;
    LayoutInflater inflater;

    private View bottomView;
    private View tempLine;
    TextView bottomText;
    /**
     * Time of the last accepted bottom-bar click; together with clickInterval (1000 ms), onClick
     * ignores taps that come sooner than that after it.
     */
    private long lastClickTime = 0;
    private long clickInterval = 1000;
    CacheDoingAdapter adapter;
    /**
     * Flat rows for the adapter; created in initData, so every method that reads it needs
     * onCreateView to have run first.
     */
    List<DownloadItem> items;
    DownloadDao taskStore;
    private Activity activity;
    private CacheActionReceiver receiver;
    /**
     * False while receiver is registered and true once it has been unregistered, so onDestroy and
     * onCreateView unregister each receiver at most once.
     */
    private boolean receiverRegistered;

    /**
     * Set by onClick when the bottom bar pauses (true) or starts (false) all tasks; reset to false
     * in onCreateView.
     */
    boolean paused;
    /**
     * Main-looper handler; created in onCreateView, and lazily in postStateChanged and refreshList
     * when still null, which needs getActivity() to be non-null.
     */
    private Handler handler;

    /**
     * Asks before deleting a row; the positive button goes to an ItemActionClickListener holding
     * the row's id, download value and position. Nothing is shown while the fragment is detached.
     */
    private void showDeleteDialog(String topic, String msg, int position,
            String downloadId, String url) {
        if (getActivity() != null) {
            AskDialog dialog = new AskDialog(getActivity());
            String neg = "取消";
            String pos = "确定";
            dialog.showTwoButtonsDelayed(msg, neg, pos, null,
                    new ItemActionClickListener(this, downloadId, url, position));
        }

    }

    /**
     * Confirms a download on mobile data; the buttons are handled by a DeleteItemClickListener
     * holding the given id. Nothing is shown while detached.
     */
    private void showMobileDataDialog(String topic, String msg,
            String downloadId) {
        if (getActivity() != null) {
            AskDialog dialog = new AskDialog(getActivity());
            String neg = "取消";
            String pos = "确定";
            dialog.showTwoButtonsDelayed(msg, neg, pos, null,
                    new DeleteItemClickListener(this, downloadId));
        }

    }

    /**
     * Returns the index of the nearest header row above position, or -1 when position is -1, past
     * the end, or has no header above it. Example: for [H, T, T, H, T], position 4 gives 3 and
     * position 2 gives 0.
     */
    private int findPreviousIdle(int position) {
        if (-1 == position || position >= items.size()) {
            return -1;
        } else {
            for (int i = position - 1; i >= 0; i--) {
                if (0 == items.get(i).getType()) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Reports the manager state to VideoCacheManagerActivity only at edges: true when a row opens
     * and exactly one is open, and the passed flag when no row remains open; any other count
     * leaves the state unchanged.
     */
    private void updateManagerState(boolean selectd) {
        int openCount = listView.getOpenedCounts();
        if (activity != null && activity instanceof VideoCacheManagerActivity) {
            VideoCacheManagerActivity mVideoCacheManagerActivity = (VideoCacheManagerActivity) activity;
            if (selectd && openCount == 1) {
                mVideoCacheManagerActivity.setManagerState(selectd);
            } else if (openCount == 0) {
                mVideoCacheManagerActivity.setManagerState(selectd);
            }
        }
    }

    /**
     * Reads the row's knowledge id and download value, so position must be a valid index into
     * items.
     */
    private void confirmDelete(int position) {
        showDeleteDialog("温馨提示", "您确定要删除该知识点吗？", position,
                items.get(position).getKnowledgeId(),
                items.get(position).getDownload());
    }

    /**
     * Only the open and close callbacks and onClickBackView do anything here. All other callbacks are
     * ignored.
     */
    private class CacheSwipeListener implements SwipeListViewListener {
        @Override
        public void onFirstListItem() {
        }

        @Override
        public void onLastListItem() {
        }

        @Override
        public int onChangeSwipeMode(int position) {
            return -1;
        }

        @Override
        public void onChoiceEnded() {
        }

        @Override
        public void onChoiceStarted() {
        }

        @Override
        public void onListChanged() {
        }

        @Override
        public void onChoiceChanged(int position, boolean selected) {
        }

        @Override
        public void onStartClose(int position, boolean selected) {
        }

        @Override
        public void onOpened(int position, boolean selected) {
            updateManagerState(true);
        }

        @Override
        public void onClosed(int position, boolean selected) {
            updateManagerState(false);
        }

        @Override
        public void onDismiss(int[] reverseSortedPositions) {
        }

        @Override
        public void onClickFrontView(int position) {
        }

        @Override
        public void onMove(int position, float offset) {
        }

        @Override
        public void onStartOpen(int position, int toRight, boolean swaping) {
        }

        @Override
        public void onClickBackView(int position) {
            confirmDelete(position);
        }
    }

    /**
     * Sends task rows to the download service as a serializable list with command type 14, the
     * same command startSingleDownload uses for one task. The intent is limited to this app's
     * package and is skipped while detached.
     */
    public void startAllDownloading() {
        List<DownloadItem> allItems = new ArrayList<DownloadItem>();
        for (int i = 0; i < items.size(); i++) {
            if (1 == items.get(i).getType()) {
                if (0 != items.get(i).getStatus()
                        || 7 != items.get(i).getStatus()) {
                    allItems.add(items.get(i));
                }
            }
        }
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setAction(
                    "com.baidu.acctbgbedu.videodownload.manager.main.service.filter");
            intent.setPackage(getActivity().getPackageName());
            intent.putExtra("type", 14);
            intent.putExtra("list_key", (Serializable) allItems);
            getActivity().startService(intent);
        }
    }

    // 删除条目
    public void removeItem(int position) {
        // 该组只剩这一条时，同时删除前面的分组项
        boolean remove = false;
        // Header that owns the row; when none is found the method changes nothing.
        int range = findPreviousIdle(position);
        String knowledgeId;
        if (-1 != range) {
            int end = items.size() - 1;
            // The group loses its header too when the row sits right after the header and is
            // either the last row or followed by another header. Example: in [H0, T1, H2, T3],
            // removing 1 finds header 0, sees a header at 2 and leaves [H2, T3].
            if (position == items.size() - 1 && range + 1 == position) {
                remove = true;
            } else if (position != end && 0 == items.get(position + 1).getType()
                    && range + 1 == position) {
                remove = true;
            }
            knowledgeId = items.get(position).getKnowledgeId();
            // The task row has the higher index, so removing it first keeps range pointing at the
            // header.
            items.remove(position);
            if (remove) {
                items.remove(range);
            }
            // knowledgeIds is pruned only when the whole list has become empty.
            if (0 == items.size()) {
                knowledgeIds.remove(knowledgeId);
            }
            // Closes any swipe-opened row before the adapter redraws the shortened list.
            listView.closeOpenedItems();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    // 更新下载进度
    public void updateItemProgress(long knowledgeId, int order) {
        // Redraws one row in place instead of refreshing the whole adapter; order is an index into
        // items and must be valid, since items.get runs before the visibility check.
        int start = listView.getFirstVisiblePosition();
        int end = listView.getLastVisiblePosition();
        DownloadItem item = items.get(order);
        if (order >= start && order <= end) {
            // Child views cover only the visible range, so the list index is shifted by the first
            // visible position; e.g. order 7 with first visible 5 is child 2.
            View view = listView.getChildAt(order - start);
            if (view.getTag() instanceof DoingItemHolder) {
                DoingItemHolder holder = (DoingItemHolder) view.getTag();
                // Progress under 10 shows the pause-card icon.
                if (item.getProgress() < 10) {
                    holder.thumbnail.setImageResource(
                            R.drawable.card_pause_icon);
                }

                holder.progressBar.setProgress(item.getProgress());
                // The percentage text is written only for status 0 and below 100; other rows keep
                // their current text.
                if (100 != item.getProgress()) {
                    if (item.getStatus() == 0) {
                        holder.statusView.setText(
                                "正在下载" + item.getProgress() + "%");
                    }
                }
            }
        }
    }

    /**
     * Picks the path from getNetworkType: no network shows a toast, mobile data asks first through
     * showMobileDataDialog, and Wi-Fi starts the task at once.
     */
    public void startDownloadWithNetworkCheck(String downloadUrl) {

        int networkType = getNetworkType();
        if (NONE == networkType) {
            ToastUtils.makePlainToast(activity, "无法连接到网络,请检查网络设置")
                    .show();
        } else if (MOBILE == networkType) {
            showMobileDataDialog("温馨提示", "您正在2g/3g/4g网络下，下载该任务，会使用您的流量。",
                    downloadUrl);
        } else if (WIFI == networkType) {
            startSingleDownload(downloadUrl);
        }
    }

    public void loadInBackground(final String knowledgeIds,
            String knowledgeIdsJson) {
        // Each call runs a new DeleteCacheTask on its own thread.
        new Thread(
                new DeleteCacheTask(this, knowledgeIds, knowledgeIdsJson)).start();
    }

    /**
     * Hands ToggleAllLabelTask to the main thread, so this can be called from a background thread.
     */
    public void postStateChanged(boolean pause) {
        if (null == handler) {
            handler = new Handler(getActivity().getMainLooper());
        }
        handler.post(new ToggleAllLabelTask(this, pause));
    }

    // 暂停所有任务

    public void pauseAllDownloads() {
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setAction(
                    "com.baidu.acctbgbedu.videodownload.manager.main.service.filter");
            intent.setPackage(getActivity().getPackageName());
            // Command 18 carries no list or id extra.
            intent.putExtra("type", 18);
            getActivity().startService(intent);
        }
    }

    // 开始某个下载任务或者重新启动
    public void startSingleDownload(String downloadId) {
        // Gathers at most one task row: the first whose knowledge id equals downloadId. If none
        // matches, an empty list is still sent.
        List<DownloadItem> allItems = new ArrayList<DownloadItem>();

        for (int i = 0; i < items.size(); i++) {
            if (1 == items.get(i).getType()) {
                if (TextUtils.equals(downloadId, items.get(i).getKnowledgeId())) {
                    allItems.add(items.get(i));
                    break;
                }
            }
        }
        // Without a connection a toast is shown instead of sending the command.
        if (getActivity() != null && NetworkUtils2.isConnected(getActivity())) {
            Intent intent = new Intent();
            intent.setAction(
                    "com.baidu.acctbgbedu.videodownload.manager.main.service.filter");
            intent.setPackage(getActivity().getPackageName());
            intent.putExtra("type", 14);
            intent.putExtra("list_key", (Serializable) allItems);
            getActivity().startService(intent);
        } else {
            ToastUtils.makeIconToast(activity, 1,
                    "无法连接到网络,请检查网络设置", Toast.LENGTH_SHORT).show();
        }

        // The adapter refreshes whether or not the command was sent.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts EmptyRunnable to the main thread, so this can be called from a background thread.
     */
    public void refreshList() {
        if (null == handler) {
            handler = new Handler(getActivity().getMainLooper());
        }
        handler.post(new EmptyRunnable(this));
    }

    public void cancelKnowledgeTask(String knowledgeId) {
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setAction(
                    "com.baidu.acctbgbedu.videodownload.manager.main.service.filter");
            intent.setPackage(getActivity().getPackageName());
            // Command 19 names a single knowledge item through the knowledge_id extra.
            intent.putExtra("type", 19);
            intent.putExtra("knowledge_id", knowledgeId);
            getActivity().startService(intent);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // 解析json
    public KnowledgeDownloadInfo parseKnowledgeJson(String json) {
        // Returns null for a null or empty string. Otherwise each key present is copied into info;
        // a parse error stops at the failing key, but fields set before it are kept and info is
        // still returned, so callers can receive a partly filled object.
        KnowledgeDownloadInfo info = new KnowledgeDownloadInfo();
        KnowledgeDownloadInfo result;
        if (TextUtils.isEmpty(json)) {
            result = null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);

                if (jsonObject.has("domain_id")) {
                    String id = jsonObject.getString("domain_id");
                    info.setDomainId(id);
                }

                if (jsonObject.has("domain_name")) {
                    String domain = jsonObject.getString("domain_name");
                    info.setDomainName(domain);
                }

                if (jsonObject.has("class_id")) {
                    String classId = jsonObject.getString("class_id");
                    info.setClassId(classId);
                }

                if (jsonObject.has("chapter_id")) {
                    String chapterId = jsonObject.getString("chapter_id");
                    info.setChapterId(chapterId);
                }

                if (jsonObject.has("chapter_name")) {
                    String chaptername = jsonObject.getString("chapter_name");
                    info.setChapterName(chaptername);
                }

                if (jsonObject.has("section_id")) {
                    String sectionId = jsonObject.getString("section_id");
                    info.setSectionId(sectionId);
                }

                if (jsonObject.has("section_name")) {
                    String sectionname = jsonObject.getString("section_name");
                    info.setSectionName(sectionname);
                }

                if (jsonObject.has("knowledge_id")) {
                    String knowledgeId = jsonObject.getString("knowledge_id");
                    info.setKnowledgeId(knowledgeId);
                }

                if (jsonObject.has("knowledge_name")) {
                    String ktitle = jsonObject.getString("knowledge_name");
                    info.setKnowledgeName(ktitle);
                }

                if (jsonObject.has("download")) {
                    String url = jsonObject.getString("download");
                    info.setDownloadUrl(url);
                }

                if (jsonObject.has("total_size")) {
                    // total_size and process_progress are read as longs; every other key as a
                    // string.
                    long size = jsonObject.getLong("total_size");
                    info.setTotalSize(size);
                }

                if (jsonObject.has("process_progress")) {
                    long progress = jsonObject.getLong("process_progress");
                    info.setProcessProgress(progress);
                }

                if (jsonObject.has("all_image_name")) {
                    String imageName = jsonObject.getString("all_image_name");
                    info.setAllImageNames(imageName);
                }

                if (jsonObject.has("rate")) {
                    String rate = jsonObject.getString("rate");
                    info.setRate(rate);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            result = info;
        }
        return result;
    }

    /**
     * Replaces items and knowledgeIds with empty lists before loading, so the list starts blank on
     * each call.
     */
    public void initData() {
        items = new ArrayList<DownloadItem>();
        taskStore = new DownloadDao(getActivity());
        knowledgeIds = new ArrayList<String>();
        loadData();
    }

    public void loadData() {
        // Each call starts a separate LoadCacheListTask thread; calls are not serialized here.
        new Thread(new LoadCacheListTask(this)).start();
    }

    /**
     * Broadcasts command 20 on the same receiver action that onCreateView registers for, so this
     * fragment's own CacheActionReceiver also receives it. Needs activity to be set.
     */
    public void sendKnowledgeBroadcast(String knowledgeId) {
        Intent intent = new Intent();
        intent.setAction(
                "com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("type", 20);
        intent.putExtra("knowledge_id", knowledgeId);
        activity.sendBroadcast(intent);
    }

    List<String> knowledgeIds;

    // 网络类型
    private static final int WIFI = 0;
    private static final int MOBILE = 1;
    private static final int NONE = 3;

    /**
     * Posts the main-thread refresh first, then starts a new background load.
     */
    public void reloadData() {
        refreshList();
        loadData();
    }

    /**
     * 获取网络类型
     */
    public int getNetworkType() {
        // A connected network whose type name equals "wifi" in any letter case counts as WIFI;
        // every other connected type counts as MOBILE.
        int netType = NONE;
        Context mContext = activity.getApplicationContext();
        if (NetworkUtils2.isConnected(mContext)) {
            String netName = NetworkUtils2.getNetworkTypeName(mContext);
            String none = netName.toLowerCase();
            if (none.equals("wifi")) {
                // 表示wifi网络
                netType = WIFI;
            } else {
                // 表示非wifi网络
                netType = MOBILE;
            }
        } else {
            // 表示没有网络连接
            netType = NONE;
        }
        return netType;
    }

    @Override
    public void onClick(View v) {
        // Only the bottom bar reacts, and only at least clickInterval after the last accepted
        // click; a null items list is ignored without resetting the timer.
        if (R.id.ccfd_bottom == v.getId()
                && System.currentTimeMillis() - lastClickTime >= clickInterval) {
            if (items == null) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            if (items != null && items.size() == 0) {
                ToastUtils.makeWrongToast(getActivity(), "无可下载的任务").show();
            } else {
                lastClickTime = System.currentTimeMillis();
                int status;
                // The bar's own label holds the toggle state: a label containing the start word
                // starts everything, any other label pauses everything.
                if (bottomText.getText().toString().contains("开始")) {

                    // Starting needs a connection; without one the label, flag and statuses stay
                    // unchanged.
                    if (getActivity() != null && NetworkUtils2.isConnected(getActivity())) {
                        bottomText.setText("全部暂停");
                        startAllDownloading();
                        paused = false;
                        status = 7;
                    } else {
                        ToastUtils.makePlainToast(activity, "无法连接到网络,请检查网络设置")
                                .show();
                        return;
                    }

                } else {
                    bottomText.setText("全部开始");
                    paused = true;
                    pauseAllDownloads();
                    status = 3;
                }

                // Status 7 after starting or 3 after pausing is written to every task row; header
                // rows keep theirs.
                for (int i = 0; i < items.size(); i++) {
                    if (1 == items.get(i).getType()) {
                        items.get(i).setStatus(status);
                    }
                }
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated with a null root, so layout parameters on the layout's root element are not
        // applied.
        View view = this.inflater.inflate(R.layout.cache_center_fragment_doing,
                null);
        listView = (SwipeListView) view
                .findViewById(R.id.ccfd_caching_list_view);
        bottomView = view.findViewById(R.id.ccfd_bottom);
        bottomText = (TextView) view.findViewById(R.id.ccfd_bottom_text);
        tempLine = view.findViewById(R.id.ccfd_temp_line);
        bottomView.setOnClickListener(this);
        adapter = new CacheDoingAdapter(this);
        listView.setAdapter(adapter);
        listView.setEmptyView(view.findViewById(R.id.ccfd_no_caching));
        listView.setSwipeListViewListener(new CacheSwipeListener());

        handler = new Handler(getActivity().getMainLooper());
        // A receiver from an earlier view that is still registered is unregistered from the stored
        // activity before activity is replaced.
        if (receiver != null && !receiverRegistered) {
            activity.unregisterReceiver(receiver);
        }
        activity = getActivity();
        receiver = new CacheActionReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(
                "com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter");
        // Registers on the receiver action used by sendKnowledgeBroadcast; the flag reset below
        // marks it as registered.
        activity.registerReceiver(receiver, intentFilter);
        paused = false;// 暂停标志
        receiverRegistered = false;// 广播注销标志
        // Creates fresh lists and starts the background load each time the view is created.
        initData();

        // Runs SwipeOffsetRunnable from the list's message queue, after this method has returned.
        listView.post(new SwipeOffsetRunnable(this));

        return view;
    }

    @Override
    public void onDestroy() {
        // The flag prevents a second unregister, which Android rejects with an exception for a
        // receiver no longer registered.
        if (!receiverRegistered) {
            receiverRegistered = true;
            activity.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
