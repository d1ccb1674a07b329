/*
 * Shows the cached lessons of one course, grouped by chapter, in a swipeable list, with a
 * drop-down panel for choosing the chapter. onCreate registers a refresh broadcast receiver, binds
 * the panel views and starts CourseDataLoader on a background thread. Background threads reach the
 * UI only by posting runnables through uiHandler on the main looper. groupedItems, titles and ids
 * are kept in step by position. currentItems is the list for the selected chapter, in which
 * entries with duration 0 act as section headers, and removeItem keeps those headers and the
 * chapter lists consistent after a delete.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.clouddata.LogoutHelper;
import com.baidu.acctbgbedu.download.view.utils.SwipeListView;
import com.baidu.acctbgbedu.event.FlagEvent;
import com.baidu.acctbgbedu.main.ui.ActivityStackManager;
import com.baidu.acctbgbedu.main.ui.SecondActivity;
import com.baidu.acctbgbedu.slidingback.SlidingBaseActivity;
import com.baidu.acctbgbedu.utils.AskDialog;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.acctbgbedu.videodownload.manager.database.DownloadDao;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程详细页面
 */
public class CacheClassActivity extends SlidingBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {


    /**
     * The chapter list inside the drop-down panel; its adapter is backed directly by titles.
     */
    ListView addlListView;
    TextView addlShowText;

    private View addlShowLayout;

    String cacheClassId;

    SwipeListView swipeListView;
    private ImageView backImage,addlImg;
    View ssdView;
    LinearLayout emptyLayout;

    ChapterListAdapter listAdapter;
    private  DownloadReceiver refreshReceiver;

    RelativeLayout loadingLayout;
    private View addlBg;
    View addlTopLayout;
    /**
     * togglePanel starts these animations; animationListener is the listener object for them.
     */
    Animation hideTopAnim, showTopAnim, hideImgAnim, showImgAnim;
    Activity activity;
    //记录章对应课时列表
    Map<String, List<CacheVideoInfo>> groupedItems;
    //记录当前章
    List<CacheVideoInfo> currentItems;
    //当前数据集，目录所有标题数据
    List<String> titles;
    LayoutInflater layoutInflater;

    ArrayAdapter<String> spinnerAdapter;
    boolean exitFlag;
    private boolean stateFlag = false;
    /**
     * The position in titles and ids of the chapter currently shown.
     */
    int selectedIndex = 0;
    // 0：面板已展开，1：面板已收起，2：切换中
    int panelState = 1;

    /**
     * currentKey is the selected chapter title and currentId its id. removeItem uses both to drop
     * an emptied chapter.
     */
    String currentKey;
    String currentId;
    boolean loadStarted = false;
    List<String> ids;
    private Handler uiHandler;
    DownloadDao downloadDao;

    /**
     * A static array that bindViews overwrites with resource colours, so every instance shares the
     * values loaded last.
     */
    static int[] rateColors = {Color.BLACK, Color.BLUE, Color.RED};
    final static String rateLabels[] = {"低", "中", "高",};
    /**
     * False while refreshReceiver is registered. finish sets it to true as it unregisters, so a
     * second finish call does not unregister again.
     */
    private boolean receiverRegistered;

 /**
     * 删除确认
     */

    void promptDeleteItem(int position) {
        // Passes the item's title value as chapterId and its thumbnail value as chapterName.
        String strMessage = "您确定要删除该知识点吗？";
        String chapterId = currentItems.get(position).getTitle();
        String chapterName = currentItems.get(position).getThumbnail();
        showDeleteDialog(strMessage, position, chapterId, chapterName);
    }


    /**
     * 删除对话框
     *
     * @param strMessage
     * @param position
     * @param chapterId
     * @param chapterName
     */
    private void showDeleteDialog(String strMessage, int position,
                                  String chapterId, String chapterName) {
        if (activity != null) {
            final AskDialog askDialog = new AskDialog(activity);
            // Shows a cancel/delete pair of buttons. The delete button is handled by
            // PlayItemClickListener, which gets the position and both values. When activity is
            // null, no dialog is shown.
            askDialog.showTwoButtonsDelayed(strMessage, "取消", "删除", null, new PlayItemClickListener(this,position, chapterId, chapterName));


        }

    }


    /**
     * Walks backwards from the entry before position and returns the nearest header, meaning an
     * entry whose duration is 0, or -1 if there is none. For example, with [H, a, b, H, c],
     * position 4 gives 3 and position 2 gives 0.
     */
    private int findHeaderIndex(int position) {
        int index = -1;
        for (int i = position - 1; i >= 0; i--) {
            if (0 == currentItems.get(i).getDuration()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * With forward true and exactly one row open, sliding is enabled. With no rows open, sliding
     * is set to forward. Any other count leaves sliding unchanged.
     */
    void autoToggle(boolean forward) {
        int opened = swipeListView.getOpenedCounts();
        if (forward && opened == 1) {
            setSlidingEnabled(forward);
            return;
        }
        if (opened == 0)
            setSlidingEnabled(forward);
    }

    Animation.AnimationListener animationListener = new ClassAnimationListener(this);

    private void bindViews() {

        addlBg = findViewById(R.id.addl_bg);
        addlTopLayout = findViewById(R.id.addl_top_layout);
        addlShowLayout = findViewById(R.id.addl_show_layout);

        addlListView = (ListView) findViewById(R.id.addl_list_view);

        addlShowText = (TextView) findViewById(R.id.addl_show_text);

        addlImg=(ImageView)findViewById(R.id.addl_img);
        addlBg.setOnClickListener(this);

        addlTopLayout.setOnClickListener(this);
        addlShowLayout.setOnClickListener(this);
        // Posted so that SwipeOffsetTask runs after the list has been laid out. swipeListView must
        // already be set by initData at this point.
        swipeListView.post(new SwipeOffsetTask(this));

        rateColors[0] = getResources().getColor(R.color.cache_rate_low);
        rateColors[1]= getResources().getColor(R.color.cache_rate_middle);
        rateColors[2]= getResources().getColor(R.color.cache_rate_high);
    }


    private void initTopLayout() {
        // Posted so that the animation setup runs once the top layout has its measured size.
        addlTopLayout.post(new AnimationSetupTask(this));

    }


    /**
     * Must run after bindViews, because it attaches the adapter and click listener to
     * addlListView. The stored text value for this class id is reset to "0" only if the map
     * already has that key.
     */
    private void initData5() {
        activity = this;
        currentKey = "";
        currentId = "";
        groupedItems = new HashMap<>();
        currentItems = new ArrayList<>();
        titles = new ArrayList<>();
        ids = new ArrayList<>();
        uiHandler = new Handler(getMainLooper());
        Map<String, String> map =  ActivityStackManager.getInstance().getTextValues();
        if (map != null) {
            if (map.containsKey(cacheClassId)) {
                map.put(cacheClassId, "0");
            }
        }
        // The adapter wraps the titles list itself, so changes to titles show up once
        // notifyDataSetChanged is called.
        spinnerAdapter = new SpinnerItemAdapter(this, this, R.layout.spinner_checked_text, titles);
        addlListView.setAdapter(spinnerAdapter);
        addlListView.setOnItemClickListener(this);
        // 获取数据
        loadData();

    }


    private void loadData() {

        // Nothing in this class clears loadStarted, so only the first call clears the collections
        // and starts a loader.
        if (!loadStarted) {
            loadStarted = true;

            showLoading();
            if (groupedItems == null) {
                groupedItems = new HashMap<>();
            }
            groupedItems.clear();
            if (currentItems == null) {
                currentItems = new ArrayList<>();
            }
            currentItems.clear();
            if (titles == null) {
                titles = new ArrayList<>();
            }
            titles.clear();
            if (ids == null) {
                ids = new ArrayList<>();
            }
            ids.clear();

            // The collections are emptied on the calling thread before the loader thread starts,
            // so the loader fills empty lists.
            new Thread(new CourseDataLoader(this)).start();

        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    /**
     * bindViews posts to swipeListView, so this method must have run before onCreate calls
     * bindViews.
     */
    @Override
    protected void initData() {
        layoutInflater = LayoutInflater.from(this);

        swipeListView = (SwipeListView) findViewById(R.id.acd_swipelistview);
        backImage = (ImageView)findViewById(R.id.backimage);

        ssdView = findViewById(R.id.ssd);

        emptyLayout = (LinearLayout) findViewById(R.id.acd_empty);
        emptyLayout.setVisibility(View.GONE);

        listAdapter = new ChapterListAdapter(this);
        swipeListView.setAdapter(listAdapter);


        loadingLayout = (RelativeLayout) findViewById(R.id.loadinglayout);


        backImage.setOnClickListener(new CloseButtonListener(this));
        swipeListView.setOnItemClickListener(new EmptyItemClickListener(this));
        swipeListView.setSwipeListViewListener(new SwipeListener(this));
    }


    /**
     * The handler is created here if it is missing, so this can be called before initData5.
     * Posting to the main looper also lets worker threads call it.
     */
    public void showLoading() {
        if (uiHandler==null) {
            uiHandler = new Handler(getMainLooper());
        }
        uiHandler.post(new ShowViewRunnable(this));
    }

    public void showEmpty() {
        if (uiHandler==null) {
            uiHandler = new Handler(getMainLooper());
        }
        uiHandler.post(new UpdateViewVisibilityRunnable(this));
    }

    public void showContentView() {
        if (uiHandler==null) {
            uiHandler = new Handler(getMainLooper());
        }
        uiHandler.post(new EmptyStateUpdater(this));
    }

    @Override
    public void finish() {
        // Unregisters only once, even if finish is called again.
        if (!receiverRegistered) {
            receiverRegistered = true;
            unregisterReceiver(refreshReceiver);
        }
        super.finish();
        // Runs after super.finish so that the exit transition replaces the default one.
        applyExitTransition();


    }


    /**
     * 刷新列表
     */
    public void refreshList() {
        if (uiHandler==null) {
            uiHandler = new Handler(getMainLooper());
        }
        uiHandler.post(new RefreshTask(this));
    }


    /**
     * Panel states: 0 means open and gets the hide animations, 1 means closed and gets the show
     * animations. Either way the state becomes 2 (switching), and further toggles are ignored
     * until it changes again.
     */
    private synchronized void togglePanel() {
        if (2 == panelState)
            return;
        if (0 == panelState) {
            addlBg.setVisibility(View.INVISIBLE);

            addlImg.startAnimation(hideImgAnim);

            addlTopLayout.startAnimation(hideTopAnim);
        } else if (1 == panelState) {
            addlBg.setVisibility(View.VISIBLE);

            addlImg.startAnimation(showImgAnim);
            addlTopLayout.startAnimation(showTopAnim);

        }
        panelState = 2;

    }


    @Override
    public void onClick(View view) {
        // Clicks on the background, the top layout and the show-layout bar all toggle the panel.
        togglePanel();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content view is set, so this comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setNoSwipe(false);
        super.onCreate(savedInstanceState);
        cacheClassId = getIntent().getStringExtra("cache_class_id");
        refreshReceiver = new DownloadReceiver(this);
        IntentFilter filter = new IntentFilter();//创建IntentFilter对象
        filter.addAction("com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter");
        activity =this;
        // Paired with the single unregister in finish.
        registerReceiver(refreshReceiver, filter);//注册Broadcast Receiver
        receiverRegistered=false;
        exitFlag = false;
        bindViews();
        initTopLayout();
        initData5();


    }

    /**
     * Runs only while registered, between onResume and onPause, and shows the logout alert only
     * when the activity is in the foreground.
     */
    public void onEventMainThread(FlagEvent event) {
        if (isForeground()) {
            LogoutHelper logoutHelper = new LogoutHelper(this);
            logoutHelper.showLogoutAlert("温馨提示", getResources().getString(R.string.logout_pass), getResources().getString(R.string.confirm));

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        spinnerAdapter.notifyDataSetChanged();
        togglePanel();
        addlShowText.setText(spinnerAdapter.getItem(position));
        // Relies on titles, ids and the keys of groupedItems being aligned, so the same position
        // selects the chapter's items, title and id.
        currentItems = groupedItems.get(titles.get(position));
        currentKey = titles.get(position);
        currentId = ids.get(position);
        refreshList();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onPause() {
        super.onPause();
        StatTracker.onPagePause2(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatTracker.onPageResume(this);
        EventBus.getDefault().register(this);
    }

    /**
     * 删除数据后，重新设置listView的数据
     *
     * @param position
     */
    public void removeItem(int position) {
        // For example, with [H1, a, H2, b], removing a (position 1) finds header 0. The next entry
        // is a header and 0+1 equals 1, so both a and H1 are removed, leaving [H2, b]. When there
        // is no header before position, nothing changes.
        int digId = findHeaderIndex(position);
        if (-1 != digId) {
            boolean allClear = false;
            if (position == currentItems.size() - 1
                    && digId + 1 == position) {
                allClear = true;
            } else if (position != currentItems.size() - 1
                    && currentItems.get(position + 1).getDuration() == 0
                    && digId + 1 == position) {
                allClear = true;
            }
            // The item is removed before its header. Because digId is less than position, the
            // header's index is still valid after the first removal.
            currentItems.remove(position);
            if (allClear) {
                currentItems.remove(digId);
            }
            // When a chapter becomes empty, its title and id are removed by value. selectedIndex
            // is then clamped to 0..size-1, and the chapter at that index becomes current.
            if (currentItems.size() == 0) {
                groupedItems.remove(currentKey);
                titles.remove(currentKey);
                ids.remove(currentId);
                if (selectedIndex > titles.size() - 1) {
                    selectedIndex = titles.size() - 1;
                }
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                }
                if (titles.size() > 0) {
                    // 获取当前选中章的数据
                    currentItems = groupedItems.get(titles.get(selectedIndex));
                    if (currentItems.size() > 0) {
                        // 找到数据
                        addlShowText.setText(spinnerAdapter.getItem(selectedIndex));
                        currentKey = titles.get(selectedIndex);
                        currentId = ids.get(selectedIndex);
                    }

                } else {
                    // No chapters are left, so the empty view replaces the list.
                    showEmpty();
                }
                // 刷新章节下拉列表
                spinnerAdapter.notifyDataSetChanged();
            }

            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
            // Closes any swiped-open rows so that no stale row stays open over the shifted data.
            swipeListView.closeOpenedItems();
        }
    }

    public void postMessage(String msg) {
        if (uiHandler==null) {
            uiHandler = new Handler(getMainLooper());
        }
        // SetTextRunnable receives the message and shows it on the main thread.
        uiHandler.post(new SetTextRunnable(this, msg));
    }

    public void openWebPage(String url,Boolean forbiddenGestrue) {
        // The URL and gesture flag travel in a nested bundle under "bundle_info".
        Intent intent = new Intent(activity, SecondActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", url);
        bundle.putBoolean("forbidden_gestrue",forbiddenGestrue);
        intent.putExtra("bundle_info", bundle);
        startActivity(intent);
    }

    public void loadCourseData(String nameId, String status) {
        // Runs DeleteDownloadTask on a new thread with the given nameId and status.
        new Thread(new DeleteDownloadTask(this, nameId, status)).start();
    }


    public void refreshCourseData(String url, String saved_path, String name, String status, boolean b) {
        // Runs OpenPlayerTask on a new thread, passing the boolean as its second argument.
        new Thread(new OpenPlayerTask(this,url,b,saved_path,name,status)).start();

    }


}
