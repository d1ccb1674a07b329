/*
 * Shows the current course as a list of chapters with passed and total section counts, with a
 * signup header, an optional ad banner and a popup for changing course. onCreateView reads the
 * current course from CourseCache, binds the views and calls initData, which starts a background
 * load. loadCourse asks the server for the course tree, and saveCourseData flattens that tree and
 * writes it to the local course table. loadSubjectIds later reads that table together with the
 * user's stored learn progress to build ChapterInfo rows. Work started on new threads hands its
 * results back through runnables posted to the shared handler. expandState and subjectPopup track
 * the course-changer popup, and onResume re-checks the selected course on every return to the
 * fragment.
 */
package com.baidu.acctbgbedu.main.widget;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.config.ApiUrls;
import com.baidu.acctbgbedu.config.PageUrls;
import com.baidu.acctbgbedu.config.ConfigPaths;
import com.baidu.acctbgbedu.common.api.UpdateApi;
import com.baidu.acctbgbedu.network2.NetworkTask;
import com.baidu.acctbgbedu.network2.RequestDispatcher;
import com.baidu.acctbgbedu.main.info.ChapterInfo;
import com.baidu.acctbgbedu.main.info.CourseInfo;
import com.baidu.acctbgbedu.main.info.CourseLevel;
import com.baidu.acctbgbedu.main.selectionoperation.DomainActivity;
import com.baidu.acctbgbedu.main.ui.SecondActivity;
import com.baidu.acctbgbedu.main.ui.YouZanWebviewActivity;
import com.baidu.acctbgbedu.main.widget.asyncload.LayerLoadManager;
import com.baidu.acctbgbedu.signup.SignupManager;
import com.baidu.acctbgbedu.signup.fragment.SignCallback;
import com.baidu.acctbgbedu.signup.dialog.SignDialogLauncher;
import com.baidu.acctbgbedu.signup.dialog.view.storage.ThingsStorage;
import com.baidu.acctbgbedu.splash.SplashExtraInfo;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.CourseCache;
import com.baidu.acctbgbedu.utils.DialogFactory;
import com.baidu.acctbgbedu.utils.LoadingDialogApi;
import com.baidu.acctbgbedu.utils.ToastFactory;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.acctbgbedu.videodownload.manager.database.CloudDataDbManager;
import com.baidu.acctbgbedu.videodownload.manager.database.CourseDataDao;
import com.baidu.acctbgbedu.videodownload.manager.database.KnowledgeDataDao;
import com.baidu.acctbgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.acctbgbedu.widget.sapi.AppAccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseListFragment extends android.support.v4.app.Fragment
{
    /**
     * Resolved once, when the class loads, and used by every request loadCourse sends.
     */
    private static final String    requestUrl = ApiUrls.courseInfoDescUrl();
    View topView;
    View                   signupContainer;
    LinearLayout loadingView;
    RelativeLayout errorView;
    private TextView errorButton;
    ImageView courseAnimImage;
    RelativeLayout titleView;
    private LinearLayout titleOneView;
    TextView courseTitleView;
    TextView progressView;
    private RelativeLayout adOneView;
    private TextView adContentView;
    ListView courseListView;
    ChapterAdapter        listAdapter;
    List<ChapterInfo>     chapterList;
    /**
     * Index into courseList of the group that expandSelectedGroup opens; it keeps its last value
     * when no group matches.
     */
    int                      selectedGroup = 0;
    CourseInfo currentCourse;
    String                   subjectId;
    String                   subjectName;
    String                   courseId;
    String                   courseName;
    String                   courseIndex;
    String                   learnedCount;
    private boolean           dataLoaded;
    /**
     * Copied from the current course's specialType in loadCourseInfo; NORMAL until a course is
     * read.
     */
    CourseLevel                   learnMode = CourseLevel.NORMAL;
    /**
     * Set true by loadSubjectIds when cached course content exists. postLoadIfNeeded posts only
     * while it is false.
     */
    private boolean           listCached = false;
    LinearLayout ccpLoadingView;
    private RelativeLayout moreCourseView;
    private ExpandableListView  expandableCourseList;
    private Animation expandAnimation;
    Animation collapseAnimation;
    /**
     * 1 means the popup is closed and the arrow is at rest; 0 means the popup is open. initData
     * starts it at 1.
     */
    int                  expandState;
    private CourseChangerPopup subjectPopup;
    List<CourseInfo> courseList;
    List<List<CourseInfo>> courseGroups;
    CourseListAdapter         expandableAdapter;
    /**
     * Created lazily by each posting method, and replaced by initData. The no-argument Handler
     * binds to the Looper of the thread that creates it, so posted runnables run on the main
     * thread when it is created there, as in onCreateView.
     */
    private Handler handler;
    /**
     * Passed to SignupManager in showSignup, so the same callback instance serves every signup
     * attempt.
     */
    private SignCallback signupListener = new CheckInCallback(this);
    /**
     * Server update timestamp of the cached course data. loadSubjectIds overwrites it, and it is
     * "0" when nothing is cached.
     */
    String updateTs = "0";
    /**
     * Vertical drag offset for the top view; onResume resets it to 0 and applies it.
     */
    float scrollOffset = 0.0f;
    /**
     * Obtained in bindViews and recycled in onDestroy, so both must run on the same instance.
     */
    VelocityTracker velocityTracker;
    int touchSlop;
    int     minFlingVelocity;
    int        maxFlingVelocity;
    /**
     * Reset to 0 in initData.
     */
    int               loadCount;
    
    int percent(final String passedCount, final String totalCount) {
        // Multiplying before dividing keeps integer division from flooring small ratios to 0, e.g.
        // "3","8" gives 300/8 = 37. Both must be integer strings and totalCount must not be "0", or
        // this throws.
        return Integer.valueOf(passedCount) * 100 / Integer.valueOf(totalCount);
    }
    
    /**
     * Posting to topView defers the margin change until the view's message queue runs it. Before
     * bindViews has set topView, the call does nothing.
     */
    void applyOffset(final float offset) {
        if (this.topView != null) {
            this.topView.post(new TopMarginUpdater(this, offset));
        }
    }
    
    /**
     * Run once from onCreateView, after loadCourseInfo, because bindListeners puts courseName into
     * the title.
     */
    private void bindViews(final View view) {
        this.topView = view.findViewById(R.id.ampg_top);
        this.errorView = (RelativeLayout)view.findViewById(R.id.errorshowview);
        this.errorButton = (TextView)view.findViewById(R.id.cnf_error_bt);
        this.loadingView = (LinearLayout)view.findViewById(R.id.loadinghowview);
        this.courseListView = (ListView)view.findViewById(R.id.courselist);
        this.progressView = (TextView)view.findViewById(R.id.progressview);
        this.courseAnimImage = (ImageView)view.findViewById(R.id.courseanimimage);
        this.courseTitleView = (TextView)view.findViewById(R.id.coursetitleview);
        this.titleView = (RelativeLayout)view.findViewById(R.id.titleview);
        this.titleOneView = (LinearLayout)view.findViewById(R.id.titleoneview);
        this.signupContainer = AppHelper.inflateLayout(R.layout.layout_signup_container);
        this.adContentView = (TextView)this.signupContainer.findViewById(R.id.adonecontentview);
        this.adOneView = (RelativeLayout)this.signupContainer.findViewById(R.id.adoneview);
        // The header is added here, before initData sets the adapter; older Android releases need
        // list headers to be added before setAdapter.
        this.courseListView.addHeaderView(this.signupContainer, null, true);
        this.setupAdBanner();
        this.bindListeners();
        this.initAnimations();
        // Posted so the header height is read after the title view has been laid out.
        this.titleView.post(new HeaderHeightUpdater(this));
        AppHelper.postToMain(new ScreenWidthUpdater(this));
        this.velocityTracker = VelocityTracker.obtain();
        this.courseListView.setOnTouchListener(new DragTouchListener(this));
    }
    
    /**
     * Lets a worker thread hand the course list and its groups to the handler's thread for
     * display.
     */
    void postCourses(final List<CourseInfo> courses, final List<List<CourseInfo>> groups) {
        if (this.handler == null) {
            this.handler = new Handler();
        }
        this.handler.post(new UpdateListRunnable(this, courses, groups));
    }
    
    // Flattens the nested sections of each chapter and stores their ids in "section_all_id"
    void saveCourseData(final JSONObject jsonObject, final String requestedCourseId) {
        // Mutates jsonObject in place. The cached JSON holds the rewritten tree, not the raw
        // response.
        try {
            final HashSet<String> chapterIds = new HashSet<String>();
            final String updateTime = jsonObject.optString("time", "0");
            final String videoKey = jsonObject.optString("key", "");
            final String urlVersion = jsonObject.optString("url_ver", "1");
            final JSONArray chapterArray = jsonObject.optJSONArray("sub");
            for (int i = 0; chapterArray != null && i < chapterArray.length(); ++i) {
                final String chapterId = chapterArray.getJSONObject(i).optString("id", "");
                if (!TextUtils.isEmpty(chapterId)) {
                    chapterIds.add(chapterId);
                }
                final JSONArray children = chapterArray.getJSONObject(i).optJSONArray("sub");
                for (int j = 0; children != null && j < children.length(); ++j) {
                    // Only second-level children that have their own "sub" are rewritten. Children
                    // without one are cached unchanged.
                    if (children.getJSONObject(j).has("sub")) {
                        final JSONObject child = children.getJSONObject(j);
                        final JSONArray childSub = children.getJSONObject(j).optJSONArray("sub");
                        final JSONArray leaves = new JSONArray();
                        final List<String> leafIds = new ArrayList<String>();
                        this.flattenCourses(childSub, leaves, leafIds, requestedCourseId, videoKey, urlVersion);
                        String joinedLeafIds = "";
                        // Joins the ids with commas; k == 0 starts the string, so leafIds [a, b,
                        // c] gives "a,b,c" and an empty list gives "".
                        for (int k = 0; k < leafIds.size(); ++k) {
                            joinedLeafIds = ((k == 0) ? leafIds.get(k) : (joinedLeafIds + "," + leafIds.get(k)));
                        }
                        // The nested tree is replaced by the flat leaf list, so readers only see
                        // one level under each child.
                        child.put("sub", leaves);
                        child.put("section_all_id", joinedLeafIds);
                    }
                }
            }
            // For type 0 the record is keyed by requestedCourseId, with "time" as its update
            // timestamp; the trailing 18 and requestedCourseId are not used by that branch. Any
            // exception above skips both the save and the layer load.
            this.saveToCache(0, requestedCourseId, jsonObject.toString(), updateTime, 18, requestedCourseId);
            // Uses the fragment's courseId, not requestedCourseId, with the chapter ids gathered
            // above.
            LayerLoadManager.getInstance().load(this.courseId, chapterIds);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    
    void bindExpandViews(final View view) {
        this.ccpLoadingView = (LinearLayout)view.findViewById(R.id.ccp_loadinghowview);
        this.moreCourseView = (RelativeLayout)view.findViewById(R.id.ccp_morecourseview);
        this.expandableCourseList = (ExpandableListView)view.findViewById(R.id.ccp_courselist);
        this.expandableCourseList.setOnChildClickListener(new CourseChildClickListener(this));
        this.moreCourseView.setOnClickListener(new ClearCacheClickListener(this));
        this.expandableAdapter = new CourseListAdapter(this);
        this.expandableCourseList.setAdapter(this.expandableAdapter);
    }
    
    /**
     * Sends the request on the dispatcher; the response reaches DataRequestCallback, which is
     * given requestedCourseId so the result stays tied to the course it was requested for.
     */
    final void loadCourse(final String requestedCourseId, final String updateTime) {
        // An empty or null timestamp is sent as "0".
        final String sentUpdateTime = TextUtils.isEmpty(updateTime) ? "0" : updateTime;
        final NetworkTask networkTask = new NetworkTask(CourseListFragment.requestUrl, "", 1);
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("course_id", requestedCourseId);
        ConfigPaths.addCommonParams(params);
        // Put after addCommonParams, so it wins over any same key that call adds.
        params.put("update_ts", sentUpdateTime);
        networkTask.setResponseHandler(new DataRequestCallback(this, requestedCourseId));
        networkTask.setParams(params);
        new RequestDispatcher(networkTask).dispatch();
    }
    
    /**
     * Replaces the list contents in place, so the adapter's list reference stays valid.
     * CourseCache's limit becomes the chapter count that buildSignupJson later sends as
     * chapterCount.
     */
    void setChapters(final List<ChapterInfo> chapters) {
        this.chapterList.clear();
        this.chapterList.addAll(chapters);
        if (this.chapterList != null) {
            CourseCache.setLimit(this.chapterList.size());
        }
    }
    
    /**
     * Same pass rule loadSubjectIds applies to each progress row: a missing "isPass" counts as not
     * passed.
     */
    boolean isPassed(final JSONObject progress) {
        return progress.optBoolean("isPass", false);
    }
    
    /**
     * Does nothing for an empty or null url.
     */
    final void openBrowser(String url) {
        if (!TextUtils.isEmpty(url)) {
            // A substring test, not a prefix test: any url containing either scheme anywhere is
            // left as it is.
            if (!url.contains("http://") && !url.contains("https://")) {
                url = "http://" + url;
            }
            try {
                // First asks for the stock browser activity by explicit class; any exception, such
                // as that activity being absent, falls back to a plain VIEW intent.
                final Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                browserIntent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                this.startActivity(browserIntent);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                try {
                    final Intent viewIntent = new Intent();
                    viewIntent.setAction("android.intent.action.VIEW");
                    viewIntent.setData(Uri.parse(url));
                    this.startActivity(viewIntent);
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Opens the sign-in record page in SecondActivity. The url travels inside a nested bundle
     * under "bundle_info". Does nothing while the fragment is detached.
     */
    final void openWebPage() {
        if (this.getActivity() != null) {
            final Intent intent = new Intent(this.getActivity(), SecondActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putString("layout_web_url", PageUrls.signinRecordUrl());
            intent.putExtra("bundle_info", bundle);
            this.startActivity(intent);
        }
    }
    
    final void showSignup() {
        SignupManager.getInstance().signup(this.getActivity(), R.id.lsc_signup_container, this.signupListener);
    }
    
    /**
     * Exceptions are swallowed, so a failed put returns the JSON built up to that point.
     * questionCount is fixed at 5.
     */
    private String buildSignupJson() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("chapterCount", CourseCache.getLimit());
            jsonObject.put("questionCount", 5);
            jsonObject.put("things", ThingsStorage.getThings());
        }
        catch (Exception ex) {}
        return jsonObject.toString();
    }
    
    /**
     * Does nothing while detached. The loading dialog is created here and handed to
     * SignupDialogCallback.
     */
    final void showPlanDialog() {
        if (this.getActivity() != null) {
            final LoadingDialogApi dialog = DialogFactory.createDialog(this.getActivity());
            final String courseName = CourseCache.getCourseName();
            String hint;
            if (!TextUtils.isEmpty(courseName)) {
                hint = "\u4f8b\u5982\u6211\u4eca\u5929\u8981\u5b8c\u6210" + courseName + "\u7b2c\u4e00\u7ae0\uff0c" + "\u6a21\u62df\u98985\u5957\uff01" + "\u52a0\u6cb9\uff01";
            }
            else {
                // With no course name, the hint is that same empty or null name.
                hint = courseName;
            }
            final String signupJson = this.buildSignupJson();
            SignDialogLauncher.show(this.getActivity(), new SignupDialogCallback(this, dialog), signupJson, hint);
        }
    }
    
    /**
     * Called from onResume. When the recent flag is set, checkDomainData has sent the user to
     * DomainActivity, so the course is re-read from CourseCache and treated as newly clicked.
     * Otherwise, once data has loaded, the course is refreshed on a worker thread.
     */
    private void refreshCourse() {
        if (AppHelper.isRecentFlag()) {
            // Cleared first, so the reload runs once per trip to DomainActivity.
            AppHelper.setRecentFlag(false);
            CourseCache.loadCourse();
            this.loadCourseInfo();
            this.onCourseClicked();
        }
        else if (this.dataLoaded) {
            // Snapshot, so a course change after this point does not alter the id the thread works
            // on.
            final String courseId = this.courseId;
            this.postCourseUpdate();
            try {
                new Thread(new StringCallRunnable(this, courseId)).start();
            }
            catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
            }
        }
    }
    
    /**
     * Posts the title refresh and course update, reloads chapters in the background, then records
     * the click under the new courseId.
     */
    private void onCourseClicked() {
        this.postUiRefresh();
        this.postCourseUpdate();
        this.loadCourseInfoAsync();
        StatTracker.trackEventWithLabel("CourseClick", "" + this.courseId);
        StatisticsService.getInstance().sendEvent("courseclick", new Object[] { "act_id", 6050, "courseid", this.courseId });
    }
    
    /**
     * A failure, such as no cached course, leaves the earlier field values in place. learnedCount
     * is reset to "0" until loadSubjectIds counts passed sections.
     */
    private void loadCourseInfo() {
        try {
            this.currentCourse = CourseCache.getCourse();
            this.subjectId = this.currentCourse.domainId;
            this.subjectName = this.currentCourse.domainName;
            this.courseId = this.currentCourse.id;
            this.courseName = this.currentCourse.name;
            this.courseIndex = "" + this.currentCourse.sum;
            this.learnedCount = "0";
            this.learnMode = this.currentCourse.specialType;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        this.checkDomainData();
    }
    
    private void checkDomainData() {
        // True when the course has both id and name, or when the fragment is detached. The else
        // branch therefore runs only while attached and with no usable course.
        if (!TextUtils.isEmpty(this.courseId) && !TextUtils.isEmpty(this.courseName) || this.getActivity() == null) {
            final String selectCourse = AppHelper.getSelectCourse();
            JSONArray subEntries;
            try {
                final JSONArray selection = new JSONArray(selectCourse);
                JSONObject firstEntry;
                if (selection != null) {
                    firstEntry = selection.optJSONObject(0);
                }
                else {
                    firstEntry = null;
                }
                // A missing "sub" yields "", which JSONArray rejects; the catch turns that into
                // null like any other parse failure.
                subEntries = firstEntry != null ? new JSONArray(firstEntry.optString("sub", "")) : null;
            }
            catch (Exception ex) {
                ex.printStackTrace();
                subEntries = null;
            }
            // With no subject list for the first selection, the user is sent to DomainActivity.
            // The recent flag makes the next refreshCourse reload the course.
            if (subEntries == null) {
                ToastFactory.fromResource(R.string.data_update, Toast.LENGTH_SHORT).show();
                this.startActivity(new Intent(this.getActivity(), DomainActivity.class));
                AppHelper.setRecentFlag(true);
            }
        }
        else {
            // No course is selected, so first-run state is reset before domain selection opens.
            AppHelper.resetFirstIn();
            this.startActivity(new Intent(this.getActivity(), DomainActivity.class));
            AppHelper.setRecentFlag(true);
        }
    }
    
    /**
     * Shows loading first. Lists already filled are posted straight away; otherwise a worker
     * thread loads them.
     */
    final void refreshCourseList() {
        this.postRefresh();
        // Both lists must be non-null and non-empty; one filled list alone still triggers a
        // reload.
        if (this.courseList != null && this.courseList.size() > 0 && this.courseGroups != null && this.courseGroups.size() > 0) {
            this.postCourses(this.courseList, this.courseGroups);
        }
        else {
            new Thread(new LoadCourseDataRunnable(this)).start();
        }
    }
    
    private void postRefresh() {
        if (this.handler == null) {
            this.handler = new Handler();
        }
        this.handler.post(new ShowLoadingRunnable(this));
    }
    
    /**
     * Finds the group whose id equals the current course's parentId. For a parentId matching the
     * third entry, selectedGroup becomes 2.
     */
    final void expandSelectedGroup() {
        try {
            final String cid = this.currentCourse.parentId;
            int i = 0;
            while (i < this.courseList.size()) {
                if (this.courseList.get(i).id.equals(cid)) {
                    this.selectedGroup = i;
                    break;
                }
                ++i;
            }
        }
        catch (Throwable ignored) {
            // Any failure, such as a null current course or a null id, falls back to the first
            // group.
            this.selectedGroup = 0;
        }
        finally {
            try {
                // Runs whether or not the search failed. Errors from expanding, for example on an
                // empty adapter, are ignored.
                this.expandableCourseList.expandGroup(this.selectedGroup);
            }
            catch (Throwable ignored) {}
        }
    }
    
    private void bindListeners() {
        // courseName comes from loadCourseInfo, which onCreateView runs before bindViews.
        this.courseTitleView.setText(this.courseName);
        this.titleOneView.setOnClickListener(new RetryClickListener(this));
        this.courseListView.setOnItemClickListener(new CourseItemClickListener(this));
        this.errorButton.setOnClickListener(new RefreshClickListener(this));
    }
    
    /**
     * Only closes: it acts when the popup is open (expandState 0) and leaves it alone otherwise,
     * unlike toggleSubjectPopup.
     */
    final void collapsePopup() {
        if (this.expandState == 0) {
            this.courseAnimImage.startAnimation(this.collapseAnimation);
            this.expandState = 1;
            if (this.subjectPopup != null) {
                this.subjectPopup.dismissIfShowing();
                this.subjectPopup = null;
            }
        }
    }
    
    /**
     * The id is captured before the thread starts, so the worker loads the course that was current
     * at the call.
     */
    final void loadCourseInfoAsync() {
        final String courseId = this.courseId;
        new Thread(new LoadSetRunnable(this, courseId)).start();
    }
    
    /**
     * The banner's title field holds its "available" flag: "1", "2" and "3" each choose a
     * different click listener over the same description text. Any other value, or no banner,
     * hides the view.
     */
    private void setupAdBanner() {
        final SplashExtraInfo adBanner = this.readAdBanner();
        if (adBanner == null) {
            this.adOneView.setVisibility(View.GONE);
        }
        else if ("1".equalsIgnoreCase(adBanner.getTitle())) {
            this.adContentView.setText(adBanner.getTarget());
            this.adOneView.setOnClickListener(new UrlOpenClickListener(this, adBanner));
        }
        else if ("2".equalsIgnoreCase(adBanner.getTitle())) {
            this.adContentView.setText(adBanner.getTarget());
            this.adOneView.setOnClickListener(new UrlLoadClickListener(this, adBanner));
        }
        else if ("3".equalsIgnoreCase(adBanner.getTitle())) {
            this.adContentView.setText(adBanner.getTarget());
            this.adOneView.setOnClickListener(new ActionClickListener(this, adBanner));
        }
        else {
            this.adOneView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Maps available, iconurl, bannerurl and bannerdescription onto title, imageUrl, linkUrl and
     * target. An empty stored string gives null.
     */
    private SplashExtraInfo readAdBanner() {
        final String bannerAdInfo = AppHelper.getBannerAdInfo();
        SplashExtraInfo splashExtraInfo;
        if (TextUtils.isEmpty(bannerAdInfo)) {
            splashExtraInfo = null;
        }
        else {
            splashExtraInfo = null;
            try {
                // Created before parsing, so malformed JSON returns an object with none of its
                // fields set rather than null.
                splashExtraInfo = new SplashExtraInfo();
                final JSONObject jsonObject = new JSONObject(bannerAdInfo);
                splashExtraInfo.setTitle(jsonObject.optString("available", "0"));
                splashExtraInfo.setImageUrl(jsonObject.optString("iconurl", ""));
                splashExtraInfo.setLinkUrl(jsonObject.optString("bannerurl", ""));
                splashExtraInfo.setTarget(jsonObject.optString("bannerdescription", ""));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return splashExtraInfo;
    }
    
    /**
     * Posts a toast only when storage is low, and nothing otherwise.
     */
    final void refreshVideoState() {
        if (StorageUtils.isSpaceLow()) {
            if (this.handler == null) {
                this.handler = new Handler();
            }
            this.handler.post(new StorageLimitToast(this));
        }
    }
    
    /**
     * Counts the array entries found in the list, so duplicate entries count each time. For list
     * [a, c] and array [a, b, c] it returns 2. A null or empty input on either side gives 0.
     */
    public int countMatches(final List<String> list, final String[] array) {
        int index = 0;
        int matchCount;
        if (list != null && list.size() != 0 && array != null && array.length != 0) {
            matchCount = 0;
            for (; index < array.length; ++index) {
                if (list.contains(array[index])) {
                    ++matchCount;
                }
            }
        }
        else {
            matchCount = 0;
        }
        return matchCount;
    }
    
    // Builds the chapter list with passed/total section counts from the cached course data
    public Set<String> loadSubjectIds(final String requestedCourseId) {
        final HashSet<String> chapterIds = new HashSet<String>();
        final ArrayList<ChapterInfo> chapterInfos = new ArrayList<ChapterInfo>();
        final String userId = AppAccountManager.getInstance(AppHelper.getAppContext()).getUid();
        final CloudDataDbManager dbManager = CloudDataDbManager.getInstance(AppHelper.getAppContext());
        Cursor progressCursor = null;
        Cursor courseCursor = null;
        String content = "";
        String updateTime = "0";
        try {
            // Progress rows have types of the form learnProgress-<courseId>-<sectionId>, so this
            // prefix selects the rows for the current course.
            progressCursor = dbManager.queryByUidAndTypePrefix("online_clound_data", userId, "learnProgress-" + this.courseId + "-");
            updateTime = "0";
            final List<String> passedSectionIds = new ArrayList<String>();
            while (progressCursor != null && progressCursor.moveToNext()) {
                final String progressContent = progressCursor.getString(progressCursor.getColumnIndex("content"));
                final String progressType = progressCursor.getString(progressCursor.getColumnIndex("type"));
                if (!TextUtils.isEmpty(progressContent) && new JSONObject(progressContent).optBoolean("isPass", false)) {
                    // Exactly three parts are required, so a course or section id that itself
                    // contains "-" is not counted.
                    final String[] typeParts = progressType.split("-");
                    if (typeParts.length == 3) {
                        passedSectionIds.add(typeParts[typeParts.length - 1]);
                    }
                }
            }
            this.learnedCount = String.valueOf(passedSectionIds.size());
            // Queries use this.courseId; requestedCourseId only decides below whether the result
            // is still current enough to show.
            courseCursor = new CourseDataDao(AppHelper.getAppContext()).queryByCourseAndType("domain_course_data", this.courseId, "TypeCourseDom");
            if (courseCursor != null && courseCursor.moveToFirst()) {
                content = courseCursor.getString(courseCursor.getColumnIndex("content"));
                updateTime = courseCursor.getString(courseCursor.getColumnIndex("updatets"));
            }
            else {
                updateTime = "0";
            }
            if (!TextUtils.isEmpty(content)) {
                chapterInfos.clear();
                final JSONArray chapterArray = new JSONObject(content).getJSONArray("sub");
                for (int n = 0; n < chapterArray.length(); ++n) {
                    final JSONObject chapterJson = chapterArray.getJSONObject(n);
                    final ChapterInfo chapterInfo = new ChapterInfo();
                    final String chapterId = chapterJson.optString("id", "");
                    if (!TextUtils.isEmpty(chapterId)) {
                        chapterIds.add(chapterId);
                    }
                    final String chapterName = chapterJson.optString("name", "");
                    if (!TextUtils.isEmpty(chapterId) && !TextUtils.isEmpty(chapterName)) {
                        final JSONArray children = chapterJson.optJSONArray("sub");
                        int passedCount = 0;
                        int totalCount = 0;
                        for (int i = 0; children != null && i < children.length(); ++i) {
                            final String sectionAllId = children.getJSONObject(i).optString("section_all_id", "");
                            if (!TextUtils.isEmpty(sectionAllId)) {
                                final String[] sectionIds = sectionAllId.split(",");
                                // Each comma-separated id counts as one section. For "a,b,c" with
                                // only b passed, the chapter gets sum "3" and progress "1".
                                totalCount += sectionIds.length;
                                passedCount += this.countMatches(passedSectionIds, sectionIds);
                            }
                        }
                        // Chapters with no section ids are left out of the list but still appear
                        // in the returned id set.
                        if (totalCount > 0) {
                            chapterInfo.id = chapterId;
                            chapterInfo.name = chapterName;
                            chapterInfo.sum = String.valueOf(totalCount);
                            chapterInfo.progress = String.valueOf(passedCount);
                            chapterInfos.add(chapterInfo);
                        }
                    }
                }
                this.dataLoaded = true;
                // A result is shown only if the course has not changed since the load began.
                if (!TextUtils.isEmpty(this.courseId) && this.courseId.equalsIgnoreCase(requestedCourseId)) {
                    this.showChapters(chapterInfos);
                }
                this.listCached = true;
            }
            else {
                // With no cached content, a course update is posted and the timestamp is reset, so
                // the next request asks for everything.
                this.postCourseUpdate();
                this.listCached = false;
                updateTime = "0";
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            if (progressCursor != null) {
                progressCursor.close();
            }
            if (courseCursor != null) {
                courseCursor.close();
            }
        }
        // Set after the cursors close, including after an exception, with whatever timestamp was
        // reached. The returned ids may be partial.
        this.updateTs = updateTime;
        return chapterIds;
    }
    
    /**
     * Copies a fixed set of keys with defaults. price and question_count become ints and the rest
     * strings; any other key, including "instruction", is dropped.
     */
    public JSONObject toCourseJson(final JSONObject jsonObject) {
        final JSONObject courseJson = new JSONObject();
        try {
            courseJson.put("id", jsonObject.optString("id", ""));
            courseJson.put("name", jsonObject.optString("name", ""));
            courseJson.put("update_ts", jsonObject.optString("update_ts", "0"));
            courseJson.put("is_vip", jsonObject.optString("is_vip", "0"));
            courseJson.put("rate", jsonObject.optString("rate", "0"));
            courseJson.put("parent_id", jsonObject.optString("parent_id", ""));
            courseJson.put("course_id", jsonObject.optString("course_id", ""));
            courseJson.put("course_name", jsonObject.optString("course_name", ""));
            courseJson.put("score", jsonObject.optString("score", ""));
            courseJson.put("status", jsonObject.optString("status", ""));
            courseJson.put("price", jsonObject.optInt("price", 0));
            courseJson.put("question_count", jsonObject.optInt("question_count", 0));
            courseJson.put("question_do_num", jsonObject.optString("question_do_num", ""));
            courseJson.put("question_rate", jsonObject.optString("question_rate", ""));
            courseJson.put("rate_desc", jsonObject.optString("rate_desc", ""));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return courseJson;
    }
    
    /**
     * Runs ReloadRunnable on the main thread, so it can be called from a worker thread.
     */
    public void reloadCourses() {
        AppHelper.postToMain(new ReloadRunnable(this));
    }
    
    /**
     * Type 0 writes course data keyed by recordId with updatets updateTime; type 1 writes knowledge
     * data with encryValue stored as a string. Other types do nothing, and failures are only
     * logged.
     */
    public void saveToCache(final int type, final String recordId, final String content, final String updateTime, final int encryValue, final String knowledgeCourseId) {
        try {
            final String encryValueString = String.valueOf(encryValue);
            switch (type) {
                case 0: {
                    new CourseDataDao(AppHelper.getAppContext()).saveByCourse("domain_course_data", "TypeCourseDom", recordId, content, updateTime);
                    break;
                }
                case 1: {
                    new KnowledgeDataDao(AppHelper.getAppContext()).save("course_knowledge_data", recordId, knowledgeCourseId, content, encryValueString);
                    break;
                }
                default: {
                    break;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void setChapterBackground(final View view, final int position) {
        int backgroundRes;
        // Cycles through seven backgrounds: position 0 and 7 use bg_1, and position 8 uses bg_2. A
        // negative position gives a negative remainder and falls to bg_1.
        switch (position % 7) {
            case 1: {
                backgroundRes = R.mipmap.chapter_bg_2;
                break;
            }
            case 2: {
                backgroundRes = R.mipmap.chapter_bg_3;
                break;
            }
            case 3: {
                backgroundRes = R.mipmap.chapter_bg_4;
                break;
            }
            case 4: {
                backgroundRes = R.mipmap.chapter_bg_5;
                break;
            }
            case 5: {
                backgroundRes = R.mipmap.chapter_bg_6;
                break;
            }
            case 6: {
                backgroundRes = R.mipmap.chapter_bg_7;
                break;
            }
            default: {
                backgroundRes = R.mipmap.chapter_bg_1;
                break;
            }
        }
        view.setBackgroundResource(backgroundRes);
    }
    
    /**
     * Called from worker threads, such as loadSubjectIds, so that the chapter list is updated on
     * the handler's thread.
     */
    public void showChapters(final List<ChapterInfo> chapters) {
        if (this.handler == null) {
            this.handler = new Handler();
        }
        this.handler.post(new UpdateProgressRunnable(this, chapters));
    }
    
    /**
     * This is a depth-first walk: leaves (objects without "sub") are appended in order to
     * leaves and their ids to leafIds. An exception stops the walk but keeps what was already
     * appended.
     */
    public void flattenCourses(final JSONArray entries, final JSONArray leaves, final List<String> leafIds, final String requestedCourseId, final String videoKey, final String urlVersion) {
        int i = 0;
        try {
            for (; entries != null && i < entries.length(); ++i) {
                final JSONObject entry = entries.getJSONObject(i);
                if (entry != null) {
                    if (!entry.has("sub")) {
                        final String leafId = entry.optString("id", "");
                        if (!TextUtils.isEmpty(leafId)) {
                            leafIds.add(leafId);
                        }
                        // The copy is added before the instruction rewrite below, which changes
                        // entry itself.
                        leaves.put(this.toCourseJson(entry));
                        // The first instruction's video url is rewritten only when a key was given
                        // and the url is neither empty nor the literal text "null".
                        if (entry.has("instruction") && !TextUtils.isEmpty(videoKey)) {
                            final JSONArray instructions = entry.optJSONArray("instruction");
                            JSONObject firstInstruction = null;
                            if (instructions != null) {
                                firstInstruction = instructions.optJSONObject(0);
                            }
                            if (firstInstruction != null && firstInstruction.has("video")) {
                                final String videoUrl = firstInstruction.optString("video", "");
                                if (!TextUtils.isEmpty(videoUrl) && !videoUrl.equals("null")) {
                                    firstInstruction.put("video", UpdateApi.buildVideoUrl(videoUrl, urlVersion, videoKey));
                                    instructions.put(0, firstInstruction);
                                    entry.put("instruction", instructions);
                                }
                            }
                        }
                    }
                    else {
                        // Recursing with the same accumulators keeps leaves and ids in document
                        // order across every depth.
                        this.flattenCourses(entry.getJSONArray("sub"), leaves, leafIds, requestedCourseId, videoKey, urlVersion);
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Resets the load state and the popup state, and creates the handler on the calling thread
     * (the main thread during onCreateView). It needs courseListView, so it must run after
     * bindViews. It then starts the first background chapter load.
     */
    public void initData() {
        this.dataLoaded = false;
        this.loadCount = 0;
        this.expandState = 1;
        this.subjectPopup = null;
        this.handler = new Handler();
        this.courseList = new ArrayList<CourseInfo>();
        this.courseGroups = new ArrayList<List<CourseInfo>>();
        this.chapterList = new ArrayList<ChapterInfo>();
        this.listAdapter = new ChapterAdapter(this);
        this.courseListView.setAdapter(this.listAdapter);
        this.loadCourseInfoAsync();
    }
    
    /**
     * Runs ChapterExamClickTask for the given chapter on a new thread.
     */
    public void loadCourseById(final String chapterId) {
        new Thread(new ChapterExamClickTask(this, chapterId)).start();
    }
    
    /**
     * Both animations turn the arrow 180 degrees about its centre in 350 ms. fillAfter keeps the
     * final angle, so the arrow stays flipped after expand, and collapse ends at 360, which looks
     * the same as 0.
     */
    public void initAnimations() {
        (this.expandAnimation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)).setDuration(350L);
        this.expandAnimation.setFillAfter(true);
        (this.collapseAnimation = new RotateAnimation(180.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)).setDuration(350L);
        this.collapseAnimation.setFillAfter(true);
    }
    
    /**
     * url must not be null. It gets the same scheme fix as openBrowser and opens inside
     * SecondActivity with both gesture and back-key flags off. Does nothing while detached.
     */
    public void openUrlPage(String url) {
        if (!url.contains("http://") && !url.contains("https://")) {
            url = "http://" + url;
        }
        if (this.getActivity() != null) {
            final Intent intent = new Intent(this.getActivity(), SecondActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putString("layout_web_url", url);
            bundle.putBoolean("forbidden_gestrue", false);
            bundle.putBoolean("back_key", false);
            intent.putExtra("bundle_info", bundle);
            this.startActivity(intent);
        }
    }
    
    /**
     * Opens the popup when expandState is 1 and closes it otherwise. Any old popup is dismissed
     * before a new one is made, so at most one is held.
     */
    public void toggleSubjectPopup() {
        if (this.getActivity() != null) {
            if (this.expandState == 1) {
                StatTracker.trackEvent("SubjectChange");
                StatisticsService.getInstance().sendEvent("subjectchangeclick", new Object[] { "act_id", 6054 });
                this.courseAnimImage.startAnimation(this.expandAnimation);
                this.expandState = 0;
                if (this.subjectPopup != null) {
                    this.subjectPopup.dismissIfShowing();
                    this.subjectPopup = null;
                }
                this.subjectPopup = new CourseChangerPopup(this, this.getActivity());
                this.subjectPopup.toggleAt(this.titleView);
            }
            else {
                this.courseAnimImage.startAnimation(this.collapseAnimation);
                this.expandState = 1;
                if (this.subjectPopup != null) {
                    this.subjectPopup.dismissIfShowing();
                    this.subjectPopup = null;
                }
            }
        }
    }
    
    /**
     * Needs a non-empty url and an attached activity, and opens it in the dedicated web view
     * activity with an empty js_function.
     */
    public void openYouZanPage(final String url) {
        if (!TextUtils.isEmpty(url) && this.getActivity() != null) {
            final Intent intent = new Intent(this.getActivity(), YouZanWebviewActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putString("layout_web_url", url);
            bundle.putBoolean("forbidden_gestrue", false);
            bundle.putBoolean("back_key", false);
            bundle.putString("js_function", "");
            intent.putExtra("bundle_info", bundle);
            this.startActivity(intent);
        }
    }
    
    /**
     * Posts ShowWebRunnable on the handler's thread.
     */
    public void postCourseUpdate() {
        if (this.handler == null) {
            this.handler = new Handler();
        }
        this.handler.post(new ShowWebRunnable(this));
    }
    
    /**
     * Posts SetTitleRunnable on the handler's thread.
     */
    public void postUiRefresh() {
        if (this.handler == null) {
            this.handler = new Handler();
        }
        this.handler.post(new SetTitleRunnable(this));
    }
    
    /**
     * Posts ShowErrorRunnable only while no cached course list exists.
     */
    public void postLoadIfNeeded() {
        if (!this.listCached) {
            if (this.handler == null) {
                this.handler = new Handler();
            }
            this.handler.post(new ShowErrorRunnable(this));
        }
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's own layout parameters are not
        // applied.
        final View rootView = inflater.inflate(R.layout.activity_mainpage, null);
        // Runs before bindViews so the course name is ready for the title; it may also send the
        // user to DomainActivity.
        this.loadCourseInfo();
        this.bindViews(rootView);
        this.initData();
        return rootView;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the tracker obtained in bindViews.
        this.velocityTracker.recycle();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onFragmentResume in onResume.
        StatTracker.onFragmentPause(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        StatTracker.onFragmentResume(this);
        // Re-checks the course first; the signup view is then attached and the top offset returns
        // to 0.
        this.refreshCourse();
        this.showSignup();
        this.scrollOffset = 0.0f;
        this.applyOffset(this.scrollOffset);
    }
}
