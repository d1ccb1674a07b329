/*
 * Course management screen with a left list of domains and a right list of courses. onCreate calls
 * initData4, which allocates the shared collections, adapters and handler, then starts
 * fetchDomains on a background thread. Package helpers drive the rest through parseDomains,
 * parseSelectedCourseIds, showDomains and showLoadFailed; the last two post to the main-thread
 * Handler. saveSelectedCourses writes every parsed course whose id is in selectedCourseIds to
 * local storage. It also stores the first sub-course of the first selected course as the current
 * course.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.main.bean.BgbCourseManager;
import com.baidu.acctbgbedu.main.info.CourseItem;
import com.baidu.acctbgbedu.main.info.DomainItem;
import com.baidu.acctbgbedu.main.selectionoperation.adapter.CourseListAdater;
import com.baidu.acctbgbedu.main.selectionoperation.adapter.LeftCourseAdapter;
import com.baidu.acctbgbedu.slidingback.SlidingBackAcitivity;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.LogUtils;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程管理列表页
 */
public class ManagerCoureseActivity extends SlidingBackAcitivity {
    LeftCourseAdapter leftAdapter;
    CourseListAdater rightAdapter;
    /**
     * Domain rows added by parseDomains; the left adapter is constructed over this same list
     * object.
     */
    List<DomainItem> domains;
    // 所有子课程集合
    private List<CourseItem> courses;
    // 被选中的课程集合
    Set<CourseItem> selectedCourses;
    private List<CourseItem> subCourses;
    private ListView leftList;
    private ListView rightList;
    View netFailedView;
    View loadingView;

    private TextView rightText;
    private ImageView backImage;

    Activity activity;
    /**
     * Created in initData4 on the thread running onCreate, which is the main thread, so posted
     * runnables update views there.
     */
    private Handler handler;

    String domainId;
    // 已经被选中的课程
    List selectedCourseIds;
    int index;

    /**
     * 根据1级领域ID生成子课程
     *
     * @param domain 1级领域ID
     * @return 返回1级领域下属的所有课程
     */
    List<CourseItem> getCoursesByDomain(String domain) {
        // A null or empty id returns null rather than an empty list, so callers must check for
        // null.
        if (TextUtils.isEmpty(domain)) {
            return null;
        }
        List<CourseItem> list = new ArrayList<CourseItem>();
        // Scans every parsed course. Each match whose id is in selectedCourseIds is marked
        // selected; for example, with ids ["7"], course 7 of domain "2" comes back selected. The
        // flag is only ever set here, never cleared.
        for (CourseItem course : courses) {
            // domainId is never null here, because parseCourses sets it from a domain id already
            // checked to be non-empty.
            if (course.domainId.equals(domain)) {
                // 已选过的课程标记为选中
                if (selectedCourseIds.contains(course.id)) {
                    course.setSelected(true);
                }
                list.add(course);
            }
        }
        return list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_course;
    }

    /**
     * Serializes a course into the stored selection format. parseSelectedCourseIds later reads
     * back only the courseId key. If a put throws, the catch logs it and the finally still returns
     * the object built so far.
     */
    public JSONObject courseToJson(CourseItem course) {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("domainid", course.domainId);
            obj.put("domainname", course.domainName);
            obj.put("courseId", course.id);
            obj.put("courseName", course.name);
            obj.put("course_url", course.url);
            obj.put("course_img", course.img);
            obj.put("count", course.sum);
            obj.put("sub", course.sub);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return obj;
        }
    }

    /**
     * Binds views and the title bar. The error view starts hidden and the loading view shown. Back
     * and right-text clicks go to listeners given this activity.
     */
    @Override
    protected void initData() {
        leftList = (ListView) AppHelper.findView(ManagerCoureseActivity.this, R.id.amc_left_list);
        rightList = (ListView) AppHelper.findView(ManagerCoureseActivity.this, R.id.amc_right_list);
        // 检测网络错误
        netFailedView = AppHelper.findView(ManagerCoureseActivity.this, R.id.amc_net_failed);
        loadingView = AppHelper.findView(ManagerCoureseActivity.this, R.id.amc_loading);

        backImage = (ImageView) AppHelper.findView(ManagerCoureseActivity.this, R.id.cbt_back_img);
        rightText = (TextView) AppHelper.findView(ManagerCoureseActivity.this, R.id.cbt_right_text);
        TextView title = (TextView) AppHelper.findView(ManagerCoureseActivity.this, R.id.cbt_center_text);

        title.setText(R.string.more_course);
        // 默认隐藏网络错误视图
        netFailedView.setVisibility(View.GONE);
        // 默认显示loading动画
        loadingView.setVisibility(View.VISIBLE);
        View emptyLeftView = AppHelper.findView(ManagerCoureseActivity.this, R.id.amc_left_empty);
        // setEmptyView makes each list show its placeholder whenever its adapter has zero rows.
        leftList.setEmptyView(emptyLeftView);

        View emptyRightView = AppHelper.findView(ManagerCoureseActivity.this, R.id.amc_right_empty);
        rightList.setEmptyView(emptyRightView);

        backImage.setOnClickListener(new FinishClickListener(ManagerCoureseActivity.this));
        rightText.setOnClickListener(new ConfirmClickListener(ManagerCoureseActivity.this));

    }

    /**
     * Allocates all shared state, then attaches adapters and listeners, then starts loading. The
     * fetch comes last so the worker thread finds domains, courses and selectedCourseIds already
     * allocated. Adapters are set on leftList and rightList, so initData must have found those
     * views first.
     */
    public void initData4() {
        index = 0;
        domainId = "";
        selectedCourseIds = new ArrayList();
        domains = new ArrayList<DomainItem>();
        courses = new ArrayList<CourseItem>();
        selectedCourses = new HashSet<CourseItem>();
        activity = this;
        handler = new Handler();
        subCourses = new ArrayList<CourseItem>();
        leftAdapter = new LeftCourseAdapter(domains);
        rightAdapter = new CourseListAdater();
        leftList.setAdapter(leftAdapter);
        rightList.setAdapter(rightAdapter);
        leftAdapter.setOnItemClickListener(new ShowDomainCoursesListener(this));
        rightAdapter.setOnCourseItemClickListener(new CourseSelectionListener(this));
        fetchDomains();
    }

    // 从后台获取课程
    private void fetchDomains() {
        // Each call starts a plain new thread; no handle is kept, so a running load cannot be
        // cancelled.
        new Thread(new LoadCourseDataRunnable(this)).start();
    }

    final void showDomains() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.post(new ShowDomainsRunnable(this));
    }


    final void showLoadFailed() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.post(new RefreshViewRunnable(this));
    }


    /**
     * Expects an array of domain objects. Each one with a non-empty id and name becomes a
     * DomainItem, and its "sub" string is expanded into courses. The fourth constructor argument
     * is true only when "status" equals "300", ignoring case; a missing status defaults to "200",
     * giving false. Entries without an id or a name are dropped along with their courses. A
     * malformed entry throws and ends the loop, keeping what was added before it.
     */
    final void parseDomains(String json) {
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); ++i) {
                JSONObject domainObj = array.getJSONObject(i);
                String id = domainObj.optString("id", "");
                String name = domainObj.optString("name", "");
                String subList = domainObj.optString("status", "200");
                // optString with no default gives an empty string when "sub" is missing.
                // parseCourses then fails to parse it and adds no courses for this domain.
                String subs = domainObj.optString("sub");
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                    DomainItem item = new DomainItem(name, id, "", subList.equalsIgnoreCase("300"));
                    domains.add(item);
                    // 保存领域对象信息以及子课程信息
                    parseCourses(courses, id, name, subs);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 保存用户选择的课程
    final void saveSelectedCourses() {
        try {
            JSONArray array = new JSONArray();
            String checkedGroupId = BgbCourseManager.getCourseGroupId();
            CourseItem item = null;
            // Walks courses in parse order, so the saved array and the choice of first course
            // follow server order, not the order in which picks were made.
            for (CourseItem course : courses) {
                String cid = course.id;
                if (selectedCourseIds.contains(cid)) {
                    if (item == null) {
                        item = course;
                    }
                    JSONObject obj = courseToJson(course);
                    array.put(obj);
                }
            }
            // 存到本地
            AppHelper.saveSelectCourse(array.toString());
            // For example, with group id "7" and selected ids ["7","9"], the recent flag is set to
            // false; without "7" it is set to true.
            if (selectedCourseIds.contains(checkedGroupId)) {
                AppHelper.setRecentFlag(false);
            } else {
                AppHelper.setRecentFlag(true);
            }
            // With nothing selected, item stays null and saveFirstCourse does nothing, though the
            // empty array "[]" is still saved above.
            saveFirstCourse(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the course's own sub JSON and stores its first entry as the current course info and
     * id. Domain fields come from the parent course, with defaults for missing keys: name "",
     * count 0, owner_id "0". An empty array makes optJSONObject(0) return null, so the first
     * optString throws NullPointerException; the catch logs it and nothing is saved.
     */
    private void saveFirstCourse(CourseItem item) {
        if (item != null) {
            String subJson = item.sub;
            if (!TextUtils.isEmpty(subJson)) {
                try {
                    JSONArray array = new JSONArray(subJson);
                    JSONObject firstCourse = array.optJSONObject(0);
                    JSONObject obj = new JSONObject();
                    obj.put("id", firstCourse.optString("id"));
                    obj.put("ctype", firstCourse.optInt("ctype"));
                    obj.put("domainid", item.domainId);
                    obj.put("domainname", item.domainName);
                    obj.put("name", firstCourse.optString("name", ""));
                    obj.put("count", firstCourse.optInt("knowledge_count", 0));
                    obj.put("parent_id", firstCourse.optString("parent_id"));
                    obj.put("course_img", firstCourse.optString("course_img", ""));
                    obj.put("course_url", firstCourse.optString("course_url", ""));
                    obj.put("owner_id", firstCourse.optString("owner_id", "0"));
                    LogUtils.logWarn("ManagerCourseActivity:saveFirstCourseSelected:", obj.toString());
                    BgbCourseManager.saveCurrentCourseInfo(obj.toString());
                    BgbCourseManager.saveCurrentCourseId(firstCourse.optString("id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 将已选课程的id加入到列表中
    void parseSelectedCourseIds(String json) {
        // Reads back the array written by saveSelectedCourses, taking each entry's courseId.
        // Entries without one are skipped. Duplicates are kept, since selectedCourseIds is a plain
        // list that is never cleared here. A malformed entry ends the loop, keeping the ids read
        // before it.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); ++i) {
                    String id = array.getJSONObject(i).optString("courseId", "");
                    if (!TextUtils.isEmpty(id)) {
                        selectedCourseIds.add(id);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each element of sub is a group whose own "sub" array holds the courses; groups without that
     * array are skipped by the null check in the loop condition. Courses need a non-empty id and
     * name and are appended to dest with the domain id and name. Their nested "sub" is kept as a
     * raw string for saveFirstCourse. For example,
     * [{"sub":[{"id":"7","name":"B","knowledge_count":12}]}] in domain "2" adds course 7 with sum
     * 12. A bad element stops parsing but keeps courses already added.
     */
    private void parseCourses(List<CourseItem> dest, String domainId, String domainName, String sub) {
        try {
            JSONArray subArray = new JSONArray(sub);
            for (int i = 0; i < subArray.length(); ++i) {
                JSONObject itemObj = subArray.getJSONObject(i);
                JSONArray sdata = itemObj.optJSONArray("sub");
                for (int j = 0; sdata != null && j < sdata.length(); ++j) {
                    JSONObject obj = sdata.getJSONObject(j);
                    String id = obj.optString("id", "");
                    String name = obj.optString("name", "");
                    String courseImg = obj.optString("course_img", "");
                    String courseUrl = obj.optString("course_url", "");
                    String subJson = obj.optString("sub", "");
                    int counts = obj.optInt("knowledge_count", 0);
                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                        CourseItem item = new CourseItem();
                        item.id = id;
                        item.name = name;
                        item.domainId = domainId;
                        item.domainName = domainName;
                        item.img = courseImg;
                        item.url = courseUrl;
                        item.sum = counts;
                        item.sub = subJson;
                        dest.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Window features must be requested before any content is set, so requestWindowFeature comes
     * before super.onCreate. initData4 runs afterwards because it needs the views found by
     * initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setNoSwipe(false);
        super.onCreate(savedInstanceState);
        initData4();
    }

    /**
     * Pause and resume are both reported to StatTracker, so each visit to the page is tracked in
     * pairs.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatTracker.onPagePause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatTracker.onPageResume(this);
    }
}
