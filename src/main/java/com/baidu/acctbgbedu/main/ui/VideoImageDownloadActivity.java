/*
 * Lets a user pick knowledge points of one chapter or study plan for offline download. loadList
 * sends the request, and DownloadPackageCallback and ResponseParseThread bring the decrypted tree
 * back to showUpdate. showUpdate builds header and knowledge rows and hands them to
 * CallbackRegistry. showList posts a list to UpdateListRunnable for display. Row taps keep
 * selectedSizes and selectedTotalSize in step, and startDownloadTask queues the selected rows with
 * ActivityStackManager before it starts the download service. handler moves work from other
 * threads onto the UI thread.
 */
package com.baidu.acctbgbedu.main.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.config.ConfigPaths;
import com.baidu.acctbgbedu.main.bean.BDownloadResponse;
import com.baidu.acctbgbedu.main.cache.CallbackRegistry;
import com.baidu.acctbgbedu.config.ApiUrls;
import com.baidu.acctbgbedu.network2.NetworkTask;
import com.baidu.acctbgbedu.network2.RequestDispatcher;
import com.baidu.acctbgbedu.videodownload.manager.database.DownloadDao;
import com.baidu.acctbgbedu.videodownload.manager.main.DownloadItem;
import com.baidu.acctbgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.acctbgbedu.videodownload.manager.main.VideoCacheManagerActivity;
import com.baidu.commonx.util.NetworkUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频图片下载选择页：列出一章（或一个学习计划）的知识点，显示大小与下载状态，可单选或全选，
 * 非wifi时先提示，再把所选知识点交给下载服务（type 24）。
 */
public class VideoImageDownloadActivity extends Activity {

    /** Set while a list request is out; cleared by DownloadPackageCallback. */
    static AtomicBoolean updating = new AtomicBoolean(false);

    Context context;
    Handler handler;
    ListView listView;
    View topBar;
    View subBar;
    View bottomBar;
    View emptyTip;
    View emptyView;
    View networkTip;
    View retryView;
    private View loadingView;
    private TextView selectedInfo;
    TextView selectAllButton;
    DownloadListAdapter adapter;
    List<DownloadItem> downloadItems = new ArrayList<DownloadItem>();
    /** position -> size of each selected row */
    Map<Integer, Integer> selectedSizes = new HashMap<Integer, Integer>();
    /**
     * Always the sum of the values in selectedSizes; toggleItem, showList and startDownloadTask
     * change both together.
     */
    int selectedTotalSize;
    int normalTextColor = Color.parseColor("#999999");
    int downloadingTextColor = Color.parseColor("#2fb3ff");
    int savedTop;
    /**
     * Set by showUpdate once any answer has been parsed, even an empty one.
     */
    boolean dataLoaded;
    /** While true, a finished row is marked cached after a short delay instead of at once. */
    boolean delayStatusUpdate;
    /**
     * A timestamp made for each load and copied into loadCallback.tag; clearPendingLoad sets it
     * back to null.
     */
    String requestTag;
    CallbackRegistry callbackRegistry;
    private ImageListLoadCallback loadCallback;
    private VideoDownloadReceiver receiver;

    private String planId;
    private String updateKnowledgeId;
    private String domainId;
    private String domainName;
    private String courseId;
    private String courseName;
    private String chapterId;
    private String chapterName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_image_download);
        context = this;
        // Bound to the main looper, so runnables posted from the parse thread or the network
        // callbacks run on the UI thread.
        handler = new Handler(getMainLooper());
        Intent intent = getIntent();
        // Missing extras are null. loadList sends study_plan_id when planId is non-empty and
        // chapter_id otherwise. showUpdate copies the domain, course and chapter values into every
        // knowledge row.
        planId = intent.getStringExtra("study_plan_id");
        updateKnowledgeId = intent.getStringExtra("update_knowledge_id");
        domainId = intent.getStringExtra("domainid");
        domainName = intent.getStringExtra("domainname");
        courseId = intent.getStringExtra("courseId");
        courseName = intent.getStringExtra("courseName");
        chapterId = intent.getStringExtra("chapter_id");
        chapterName = intent.getStringExtra("chapter_name");

        topBar = findViewById(R.id.avid_top_bar);
        subBar = findViewById(R.id.avid_sub_bar);
        bottomBar = findViewById(R.id.avid_bottom_bar);
        listView = (ListView) findViewById(R.id.avid_list);
        emptyTip = findViewById(R.id.avid_empty_tip);
        emptyView = findViewById(R.id.avid_empty_view);
        networkTip = findViewById(R.id.avid_network_tip);
        retryView = findViewById(R.id.avid_retry);
        loadingView = findViewById(R.id.avid_loading);
        selectedInfo = (TextView) findViewById(R.id.avid_selected_info);
        selectAllButton = (TextView) findViewById(R.id.avid_select_all);
        ((TextView) findViewById(R.id.avid_sub_title)).setText(chapterName);

        findViewById(R.id.avid_back).setOnClickListener(new DownloadPageBackClickListener(this));
        findViewById(R.id.avid_manager).setOnClickListener(new OpenCacheManagerClickListener(this));
        findViewById(R.id.avid_start).setOnClickListener(new NetworkCheckClickListener(this));
        selectAllButton.setOnClickListener(new SelectAllClickListener(this));
        // Retry hides itself first and then repeats loadList, which shows the loading view again.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryView.setVisibility(View.GONE);
                loadList();
            }
        });
        adapter = new DownloadListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleItem(position);
            }
        });

        // loadCallback and receiver are registered here and released in onDestroy, so the two
        // methods must stay paired.
        callbackRegistry = CallbackRegistry.getInstance();
        loadCallback = new ImageListLoadCallback(this);
        CallbackRegistry.register(loadCallback);
        receiver = new VideoDownloadReceiver(this);
        registerReceiver(receiver, new IntentFilter("com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter"));
        // Both runnables run after onCreate returns, in the order posted: DelayedInitRunnable
        // before UnfinishedTaskCheckRunnable.
        handler.post(new DelayedInitRunnable(this));
        handler.post(new UnfinishedTaskCheckRunnable(this));
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate registered before the superclass tears the activity down.
        CallbackRegistry.unregister(loadCallback);
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Asks the server for the chapter's (or plan's) package; the answer comes back through
     * DownloadPackageCallback and showUpdate.
     */
    void loadList() {
        // Without a connection no request is sent and updating is left as it was; the network tip
        // is the only feedback.
        if (getNetworkType() == 3) {
            hideLoading();
            networkTip.setVisibility(View.VISIBLE);
            return;
        }
        networkTip.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // Each load gets a new millisecond timestamp as its tag, so a later load replaces the tag
        // of an earlier one.
        requestTag = String.valueOf(System.currentTimeMillis());
        loadCallback.tag = requestTag;
        // Set before dispatch; DownloadPackageCallback clears it on every path.
        updating.set(true);
        NetworkTask task = new NetworkTask(ApiUrls.downloadZipUrl(), "", 1);
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(planId)) {
            params.put("study_plan_id", planId);
        } else {
            params.put("chapter_id", chapterId);
        }
        // The common parameters go into the same map as the id, after it, so both are sent
        // together.
        ConfigPaths.addCommonParams(params, "");
        task.setParams(params);
        task.setResponseHandler(new DownloadPackageCallback(this));
        new RequestDispatcher(task).dispatch();
    }

    /**
     * Runs on the parse thread: turns the decrypted chapter (sections, then knowledge points with
     * their "download" JSON) into rows, section headers (rowType 0) before their points
     * (rowType 1), and hands them to the registered callbacks.
     */
    void showUpdate(BDownloadResponse response) {
        // Touches no views and creates its own DownloadDao, so it can run off the UI thread.
        List<DownloadItem> items = new ArrayList<DownloadItem>();
        DownloadDao dao = new DownloadDao(this);
        if (response != null && response.sub != null) {
            for (BDownloadResponse section : response.sub) {
                List<DownloadItem> points = new ArrayList<DownloadItem>();
                if (section.sub != null) {
                    for (BDownloadResponse point : section.sub) {
                        String download = point.getDownload();
                        int size = downloadSize(download);
                        // A point whose video and picture sizes sum to 0 or less gets no row and
                        // can never be selected.
                        if (size <= 0) {
                            continue;
                        }
                        DownloadItem item = new DownloadItem();
                        item.setRowType(1);
                        item.setDomainId(domainId);
                        item.setDomainName(domainName);
                        item.setClassId(courseId);
                        item.setClassName(courseName);
                        item.setChapterId(chapterId);
                        item.setChapterName(chapterName);
                        item.setSectionId(section.id);
                        item.setSectionName(section.name);
                        item.setKnowledgeId(point.id);
                        item.setKnowledgeName(point.name);
                        item.setRate(point.rate);
                        item.setScore(point.score);
                        item.setDownload(download);
                        item.setSize(size);
                        // A result of -1 from the newdownload table leads to a second lookup in
                        // imagezip. The stored value then decides in toggleItem whether the row
                        // can be selected.
                        int status = dao.getStatusByName("newdownload", point.id);
                        if (status == -1) {
                            status = dao.getStatusByName("imagezip", point.id);
                        }
                        item.setStatus(status);
                        points.add(item);
                    }
                }
                // A header is added only when at least one of the section's points survived. A
                // section with points of size 120 and 0 gives a header and one row; a section with
                // only zero sizes gives nothing.
                if (points.size() > 0) {
                    DownloadItem header = new DownloadItem();
                    header.setRowType(0);
                    header.setSectionId(section.id);
                    header.setSectionName(section.name);
                    items.add(header);
                    items.addAll(points);
                }
            }
        }
        // A null response, or one without sections, still reports success with an empty list.
        dataLoaded = true;
        CallbackRegistry.notifyAll(true, items);
    }

    /** Sum of the video parts' and the picture pack's sizes; 0 when nothing can be downloaded. */
    private int downloadSize(String download) {
        // Example: video [{url a, size 100}, {url empty, size 50}] and pic {url p, size 30} give
        // 130, because parts without a url do not count.
        int size = 0;
        if (TextUtils.isEmpty(download)) {
            return size;
        }
        try {
            JSONObject json = new JSONObject(download);
            JSONArray videos = json.optJSONArray("video");
            for (int i = 0; videos != null && i < videos.length(); i++) {
                JSONObject video = videos.getJSONObject(i);
                if (!TextUtils.isEmpty(video.optString("url"))) {
                    size += video.optInt("size");
                }
            }
            JSONObject pic = json.optJSONObject("pic");
            if (pic != null && !TextUtils.isEmpty(pic.optString("url"))) {
                size += pic.optInt("size");
            }
        } catch (Exception e) {
            // A parse error keeps whatever was summed before it, so malformed JSON yields 0 and a
            // bad later entry keeps the earlier sizes.
            e.printStackTrace();
        }
        return size;
    }

    void showList(List<DownloadItem> list) {
        int position = 0;
        for (int i = 0; list != null && i < list.size(); i++) {
            // The first row whose knowledge id equals update_knowledge_id wins. With no id, or no
            // match, the position stays 0.
            if (!TextUtils.isEmpty(updateKnowledgeId) && updateKnowledgeId.equals(list.get(i).getKnowledgeId())) {
                position = i;
                break;
            }
        }
        // Selections are keyed by row position, so they are dropped whenever a new list arrives.
        selectedSizes.clear();
        selectedTotalSize = 0;
        handler.post(new UpdateListRunnable(this, list, position));
    }

    /**
     * Only ends the loading state; the list and the selection are not changed.
     */
    void handleTagMismatch() {
        hideLoading();
    }

    void hideLoading() {
        // Posted so that it can be called from the parse thread as well as the UI thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        });
    }

    /** A failed load: the retry view replaces the list. */
    void clearPendingLoad() {
        // requestTag is cleared at once on the calling thread, while the view changes wait for the
        // UI thread.
        requestTag = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listView.setVisibility(View.GONE);
                retryView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void toggleItem(int position) {
        DownloadItem item = downloadItems.get(position);
        // Header rows, and rows whose stored status is anything but -1, ignore taps.
        if (item.getRowType() != 1 || item.getStatus() != -1) {
            return;
        }
        item.toggleSelected();
        if (item.isSelected()) {
            // Example: selecting row 3 of size 200 puts 3 -> 200 in the map and raises the total
            // by 200. Tapping the row again removes the entry and lowers the total by 200.
            selectedSizes.put(position, item.getSize());
            selectedTotalSize += item.getSize();
        } else {
            selectedSizes.remove(position);
            selectedTotalSize -= item.getSize();
        }
        adapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    void updateSelectedCount() {
        // Shows the number of selected rows and their total size, formatted by StorageUtils.
        selectedInfo.setText("已选" + selectedSizes.size() + "个，共" + StorageUtils.formatSize(selectedTotalSize));
    }

    void updateItemStatus(int index, String text) {
        // An index outside downloadItems does nothing; a valid one redraws the whole list through
        // the adapter.
        if (index >= 0 && index < downloadItems.size()) {
            adapter.notifyDataSetChanged();
        }
    }

    /** 0 wifi, 1 mobile data, 3 no connection. */
    int getNetworkType() {
        // Example: a connected network whose type name is wifi in any letter case gives 0, any
        // other connected type gives 1, and no connection gives 3. The value 2 is never returned.
        if (!NetworkUtils2.isConnected(this)) {
            return 3;
        }
        return "wifi".equalsIgnoreCase(NetworkUtils2.getNetworkTypeName(this)) ? 0 : 1;
    }

    void showConfirmDialog(String title, String message) {
        // The buttons are created with null listeners and replaced after show(), because getButton
        // returns null before the dialog is shown. A listener set on the button itself stops the
        // dialog from closing on its own, so the listeners are given the dialog to close it.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton("确定", null).setNegativeButton("取消", null).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ConfirmStartDialogListener(this, dialog));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DismissDialogListener(this, dialog));
    }

    /** Offers to continue (StartDownloadClickListener) or drop (ConfirmClearDialogListener) last time's tasks. */
    void showMessage(String title, String message) {
        // Same pattern as showConfirmDialog: the listeners are attached after show() and take over
        // closing the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton("继续下载", null).setNegativeButton("清除", null).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new StartDownloadClickListener(this, dialog));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new ConfirmClearDialogListener(this, dialog));
    }

    /** Moves last time's unfinished tasks into the queue the service reads on type 24. */
    void resetDownloadState() {
        // Every item from getCompletedTasks is passed to addTask before clearCompletedTasks runs,
        // so the list is read before it is cleared.
        List<DownloadItem> unfinished = ActivityStackManager.getInstance().getCompletedTasks();
        if (unfinished != null) {
            for (DownloadItem item : unfinished) {
                ActivityStackManager.getInstance().addTask(item);
            }
        }
        ActivityStackManager.getInstance().clearCompletedTasks();
    }

    /** Queues the selected rows (waiting, status 7) and starts the download service with type 24. */
    void startDownloadTask() {
        // When no row is selected, nothing is queued and the service is not started.
        if (selectedSizes.size() == 0) {
            return;
        }
        // Walks all rows rather than selectedSizes, so the isSelected flag on each row decides
        // what is queued.
        for (int i = 0; i < downloadItems.size(); i++) {
            DownloadItem item = downloadItems.get(i);
            if (item.getRowType() == 1 && item.isSelected()) {
                item.setSelected(false);
                // Each queued row is deselected and set to 7 before addTask, so toggleItem ignores
                // later taps on it.
                item.setStatus(7);
                ActivityStackManager.getInstance().addTask(item);
            }
        }
        selectedSizes.clear();
        selectedTotalSize = 0;
        // The service starts only after every row is queued, so the queue is already filled when
        // it runs.
        Intent intent = new Intent("com.baidu.acctbgbedu.videodownload.manager.main.service.filter");
        // setPackage limits the action-based intent to this app; startService rejects implicit
        // intents on newer Android releases.
        intent.setPackage(getPackageName());
        intent.putExtra("type", 24);
        startService(intent);
        adapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    void openDownloadManager() {
        startActivity(new Intent(this, VideoCacheManagerActivity.class));
    }
}
