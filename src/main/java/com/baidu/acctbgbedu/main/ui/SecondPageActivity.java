/*
 * Shows one chapter's list of knowledge items, filled from intent extras and from background
 * tasks, and listens for download broadcasts. onCreate creates the download receiver and then
 * calls setupPage, which starts a gated chapter-data fetch, resets selection state, binds the
 * adapter and registers the receiver. setupPage reads chapterTitleView, knowledgeList and
 * chapterName, so initData must already have run. Background threads report back through
 * updateList, notifyDataChanged, refreshList and showLoadingState, which post runnables to the
 * Handler instead of touching views directly. Each resume refreshes course data, and from the
 * second resume on it also reloads download status.
 */
package com.baidu.acctbgbedu.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.clouddata.CloudDataReader;
import com.baidu.acctbgbedu.config.PageUrls;
import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.main.cache.ZipUpdateChecker;
import com.baidu.acctbgbedu.main.info.KnowledgeItem;
import com.baidu.acctbgbedu.main.info.CourseLevel;
import com.baidu.acctbgbedu.slidingback.SlidingBackAcitivity;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class SecondPageActivity extends SlidingBackAcitivity {
    /**
     * Shared by all instances and created on the first chapter load that passes the gate.
     */
    private static ZipUpdateChecker sDataLoader = null;
    /**
     * Static gate for loadChapterData: a fetch starts only when this flips from false to true.
     */
    static AtomicBoolean loadingFlag = new AtomicBoolean(false);
    CourseLevel specialType = CourseLevel.NORMAL;
    private View.OnClickListener backClickListener = new OpenUrlClickListener(this);
    private View.OnClickListener retryClickListener = new OpenCourseUrlClickListener(this);
    String courseId;
    String chapterId;
    ListView knowledgeList;
    List<KnowledgeItem> knowledgeItems;
    HashMap<String, String> paramMap;
    /**
     * -1 means no row is selected; setupPage resets it and highlightItem moves it.
     */
    int selectedIndex;
    int scrollIndex;
    boolean isVip;
    Activity activity;
    SecondPageAdapter knowledgeAdapter;
    LinearLayout loadingView;
    RelativeLayout errorView;
    private ImageView backImage;
    private TextView chapterTitleView;
    private TextView errorRetryButton;
    private DownloadStatusReceiver downloadReceiver;
    private String courseName;
    private String chapterName;
    private String domainName;
    private String domainId;
    private Handler handler;
    private ImageView downloadImage;
    private boolean resumed;

    public SecondPageActivity() {
    }

    /**
     * Type 2 opens the detail page, so id 12 loads the detail URL followed by id=12. Any other
     * type runs the section exam task on a new thread.
     */
    void loadKnowledge(int type, String id) {
        if(type == 2) {
            this.openWebPage(PageUrls.detailUrl() + "id=" + id);
        } else {
            (new Thread(new OpenSectionExamTask(this, id))).start();
        }

    }

    /**
     * Tapping the already selected row does nothing. Otherwise the tapped row gets the learning
     * icon, and the previous row, only if it is on screen, gets learned (status "3",
     * case-insensitive) or not-learned. selectedIndex moves even when the tapped view has no
     * holder tag.
     */
    void highlightItem(View view, int position) {
        if(position != this.selectedIndex) {
            KnowledgeItem item = this.knowledgeItems.get(position);
            if(view.getTag() instanceof KnowledgeViewHolder) {
                ((KnowledgeViewHolder)view.getTag()).learnIcon.setBackgroundResource(R.mipmap.learning_status);
                if(this.selectedIndex >= 0) {
                    KnowledgeItem previousItem = this.knowledgeItems.get(this.selectedIndex);
                    int firstVisible = this.knowledgeList.getFirstVisiblePosition();
                    int lastVisible = this.knowledgeList.getLastVisiblePosition();
                    if(this.selectedIndex >= firstVisible && this.selectedIndex <= lastVisible) {
                        // ListView children are indexed from the first visible row, so
                        // selectedIndex 7 with first visible 5 is child 2.
                        View child = this.knowledgeList.getChildAt(this.selectedIndex - firstVisible);
                        if(child.getTag() instanceof KnowledgeViewHolder) {
                            KnowledgeViewHolder holder = (KnowledgeViewHolder)child.getTag();
                            if(previousItem.learnStatus.equalsIgnoreCase("3")) {
                                holder.learnIcon.setBackgroundResource(R.mipmap.learned_status);
                            } else {
                                holder.learnIcon.setBackgroundResource(R.mipmap.no_learn_status);
                            }
                        }
                    }
                }
            }

            this.selectedIndex = position;
        }

    }

    /**
     * Cycles four backgrounds: positions 0, 4 and 8 get the first, 1 and 5 the second, and so on.
     * The default branch takes remainder 0 and also negative positions, whose remainder is
     * negative.
     */
    void setSectionBackground(RelativeLayout layout, int position) {
        switch(position % 4) {
        default:
            layout.setBackgroundResource(R.mipmap.section_bg_1);
            break;
        case 1:
            layout.setBackgroundResource(R.mipmap.section_bg_2);
            break;
        case 2:
            layout.setBackgroundResource(R.mipmap.section_bg_3);
            break;
        case 3:
            layout.setBackgroundResource(R.mipmap.section_bg_4);
        }

    }

    /**
     * Uses the first item whose id matches, ignoring case. If none matches, index stays -1, which
     * is never inside the visible range, so no row changes.
     */
    void showCachedStatus(String knowledgeId, int state) {
        int index = -1;

        for(int i = 0; i < this.knowledgeItems.size(); ++i) {
            if(this.knowledgeItems.get(i).id.equalsIgnoreCase(knowledgeId)) {
                index = i;
                break;
            }
        }

        int firstVisible = this.knowledgeList.getFirstVisiblePosition();
        int lastVisible = this.knowledgeList.getLastVisiblePosition();
        if(index >= firstVisible && index <= lastVisible) {
            View child = this.knowledgeList.getChildAt(index - firstVisible);
            if(child.getTag() instanceof KnowledgeViewHolder) {
                KnowledgeViewHolder holder = (KnowledgeViewHolder)child.getTag();
                // 8 and 0 are View.GONE and View.VISIBLE: the lock is hidden and the label shows
                // "cached".
                holder.lockIcon.setVisibility(8);
                holder.downloadView.setVisibility(0);
                holder.downloadView.setText("已缓存");
            }
        }

    }

    /**
     * A missing isPass key counts as not passed.
     */
    boolean isPassed(JSONObject json) {
        return json.optBoolean("isPass", false);
    }

    /**
     * Absent keys give an empty string, but a key stored with a null value still returns null.
     */
    String getParam(String key) {
        return this.paramMap.containsKey(key)?this.paramMap.get(key):"";
    }

    /**
     * Refills the same list object instead of swapping the reference.
     */
    void replaceItems(List<KnowledgeItem> items) {
        this.knowledgeItems.clear();
        this.knowledgeItems.addAll(items);
    }

    /**
     * Passes the current domain, course and chapter, plus the knowledge id to update, to the
     * download page.
     */
    final void startVideoDownload(String knowledgeId) {
        Intent intent = new Intent(this.activity, VideoImageDownloadActivity.class);
        intent.putExtra("domainid", this.domainId);
        intent.putExtra("domainname", this.domainName);
        intent.putExtra("courseId", this.courseId);
        intent.putExtra("courseName", this.courseName);
        intent.putExtra("chapter_id", this.chapterId);
        intent.putExtra("chapter_name", this.chapterName);
        intent.putExtra("update_knowledge_id", knowledgeId);
        this.startActivity(intent);
    }

    private void loadIntentData() {
        Intent intent = this.getIntent();
        this.chapterId = intent.getStringExtra("id");
        this.chapterName = intent.getStringExtra("name");
        this.courseId = intent.getStringExtra("courseId");
        this.courseName = intent.getStringExtra("courseName");
        this.domainId = intent.getStringExtra("domainid");
        this.domainName = intent.getStringExtra("domainname");
        // A missing special-type extra falls back to NORMAL's value.
        this.specialType = CourseLevel.fromValue(this.getIntent().getIntExtra("params_special_type", CourseLevel.NORMAL.getValue()));
    }

    private void hideDownloadImage() {
        if(this.downloadImage != null) {
            this.downloadImage.setVisibility(View.GONE);
        }

    }

    private void refreshData() {
        (new Thread(new LoadCourseListTask(this))).start();
    }

    /**
     * Only a caller that flips the flag starts a fetch; any other call returns at once. The result
     * goes to a SecondPageLoader bound to this activity.
     */
    private void loadChapterData() {
        if(loadingFlag.compareAndSet(false, true)) {
            if(sDataLoader == null) {
                sDataLoader = new ZipUpdateChecker();
            }

            sDataLoader.fetchZipIfDue(this.chapterId, new SecondPageLoader(this));
        }

    }

    private void reloadKnowledge() {
        (new Thread(new LoadDownloadStatusTask(this))).start();
    }

    /**
     * The Handler is normally created in setupPage; the null check covers calls made before that.
     */
    final void notifyDataChanged() {
        if(this.handler == null) {
            this.handler = new Handler();
        }

        this.handler.post(new RefreshListRunnable(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_secondpage;
    }

    /**
     * Clamps width to at least 25dp and at most totalWidth minus twice the text width, and the
     * upper bound wins on conflict. With 25dp as 50px and totalWidth 300: text 100 gives max 100,
     * so width 10 becomes 50; text 140 gives max 20, so the result is 20.
     */
    public int computeMaxWidth(int width, TextView textView, String text, int totalWidth) {
        int textWidth = (int)textView.getPaint().measureText(text);
        int result = AppHelper.dpToPx(25.0F);
        int maxWidth = totalWidth - 2 * textWidth;
        if(width > result) {
            result = width;
        }

        if(result >= maxWidth) {
            result = maxWidth;
        }

        return result;
    }

    /**
     * The URL and flags travel as a nested bundle under bundle_info: gestures not forbidden,
     * back-key flag off.
     */
    public void openWebPage(String url) {
        Intent intent = new Intent(this.activity, SecondActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", url);
        bundle.putBoolean("forbidden_gestrue", false);
        bundle.putBoolean("back_key", false);
        intent.putExtra("bundle_info", bundle);
        this.startActivity(intent);
    }

    public void updateList(List<KnowledgeItem> items) {
        if(this.handler == null) {
            this.handler = new Handler();
        }

        this.handler.post(new ApplyListDataRunnable(this, items));
    }

    @Override
    protected void initData() {
        this.loadIntentData();
        this.downloadImage = (ImageView)this.findViewById(R.id.downloadimage);
        this.backImage = (ImageView)this.findViewById(R.id.backimage);
        this.errorView = (RelativeLayout)this.findViewById(R.id.errorshowview);
        this.loadingView = (LinearLayout)this.findViewById(R.id.loadinghowview);
        this.knowledgeList = (ListView)this.findViewById(R.id.knowledgelist);
        this.chapterTitleView = (TextView)this.findViewById(R.id.chaptertitleview);
        this.errorRetryButton = (TextView)this.findViewById(R.id.cnf_error_bt);
        this.backImage.setOnClickListener(new CloseClickListener(this));
        this.knowledgeList.setOnItemClickListener(new CourseItemClickListener(this));
        this.errorRetryButton.setOnClickListener(new BackClickListener(this));
        this.hideDownloadImage();
    }

    /**
     * Registers the receiver created in onCreate for the download-manager broadcast action, so it
     * must run after that receiver exists.
     */
    public void setupPage() {
        this.loadChapterData();
        this.scrollIndex = 0;
        this.selectedIndex = -1;
        this.paramMap = new HashMap<>();
        this.isVip = false;
        this.handler = new Handler();
        this.activity = this;
        this.knowledgeItems = new ArrayList<>();
        this.knowledgeAdapter = new SecondPageAdapter(this,this.activity);
        this.chapterTitleView.setText(this.chapterName);
        this.knowledgeList.setAdapter(this.knowledgeAdapter);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter");
        this.registerReceiver(this.downloadReceiver, filter);
    }

    public void refreshList() {
        if(this.handler == null) {
            this.handler = new Handler();
        }

        this.handler.post(new ShowPlaceholderRunnable(this));
    }

    public void showLoadingState() {
        if(this.handler == null) {
            this.handler = new Handler();
        }

        this.handler.post(new ShowLoadingViewRunnable(this));
    }

    /**
     * Re-reads isVip each call. VIP users get an empty string; others get the cloud-configured
     * unlockCourse text.
     */
    public String getUnlockMessage() {
        this.isVip = BgbUserManager.getIsVip();
        return !this.isVip?CloudDataReader.readCloudData("unlockCourse", this.activity):"";
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set,
        // so this stays above super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setNoSwipe(Boolean.valueOf(false));
        super.onCreate(savedInstanceState);
        // The receiver must exist before setupPage registers it.
        this.downloadReceiver = new DownloadStatusReceiver(this);
        this.resumed = false;
        this.setupPage();
    }

    /**
     * Unregisters the receiver registered in setupPage.
     */
    public void onDestroy() {
        this.unregisterReceiver(this.downloadReceiver);
        if(this.downloadImage != null) {
            this.downloadImage.setOnClickListener(null);
        }

        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
        StatTracker.onPagePause2(this);
    }

    protected void onResume() {
        super.onResume();
        StatTracker.onPageResume(this);
        // Course data reloads on a new thread on every resume, including the first.
        this.refreshData();
        // reload the download status only when coming back to the page
        if(this.resumed) {
            this.reloadKnowledge();
        }

        // Set after the check, so the first resume right after onCreate skips the reload.
        this.resumed = true;
    }

    protected void onStop() {
        super.onStop();
    }
}
