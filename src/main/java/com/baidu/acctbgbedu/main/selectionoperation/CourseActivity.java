/*
 * Course selection screen for one subject. onCreate reads the id, name and sub extras.
 * initCourseData then sets the title, creates the lists and the adapter, and runs
 * CourseLoadRunnable on a new thread with the sub text. showCourses posts CourseListUpdateRunnable
 * to the Handler. The listener classes receive this activity and share its package-private fields,
 * such as allCourses, subCourses and courseAdapter. submitSelectedCourse stores every selected
 * course, takes the current course from the first one, and opens MainActivity with result code 50.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.main.bean.BgbCourseManager;
import com.baidu.acctbgbedu.main.info.CourseItem;
import com.baidu.acctbgbedu.main.ui.MainActivity;
import com.baidu.acctbgbedu.slidingback.SlidingBackAcitivity;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Message：课程选择页面
 */
public class CourseActivity extends SlidingBackAcitivity  {

    /** 科目 */
    private TextView titleTextView;

    /** 课程列表 */
    private ListView courseList;

    /** 返回按钮 */
    private ImageView backImage;

    /** 完成选择 */
    private TextView finishTextView;

    /** 页面数据适配器 */
    CourseAdapter courseAdapter;

    /** 错误展示界面 */
    LinearLayout errorShowView;

    /** 加载展示界面 */
    LinearLayout loadingShowView;

    /** 活动 */
    Activity activity;

    /** 课程 */
    List<CourseItem> allCourses;

    /** 选中的课程 */
    List<CourseItem> subCourses;

    /** 通知 */
    private Handler handler;

    /** 错误图片 */
    private ImageView errorImage;

    /** 解析科目名字 */
    private String subjectData;

    /** 科目ID */
    String courseId;

    /** 科目名字 */
    String courseName;

    /** 显示网络异常界面 */
    final void showErrorView() {
        // Posts CourseShowLoadingRunnable through AppHelper.postToMain, so the view change happens
        // on the main thread even when called from the loading thread.
        AppHelper.postToMain(new CourseShowLoadingRunnable(this));
    }

    /** 点击完成按钮 */
    final void submitSelectedCourse() {
        // These locals shadow the fields of the same names, which keep the values from the intent.
        String courseId = "";
        String courseName = "";
        String count = "0";
        try {
            JSONArray selectionCourses = new JSONArray();
            // Every selected course goes into the saved array in list order, but only the first
            // one (j == 0) sets the current course.
            for (int j = 0, length = subCourses.size(); j < length; j++) {
                CourseItem courseBean = subCourses.get(j);
                selectionCourses.put(toJson(courseBean));
                if (j == 0) {
                    try {
                        // sub holds a JSON array, and its first object gives the current course.
                        // For example, [{"id":"12","name":"Math","knowledge_count":"30"}] gives id
                        // 12, name Math and count 30, with the defaults ctype "0", parent_id ""
                        // and owner_id "0".
                        JSONArray ja = new JSONArray(courseBean.sub);
                        if (ja != null) {
                            // An empty array yields null here, so the next line throws. The inner
                            // catch then leaves courseId empty and MainActivity is not opened, but
                            // the list is still saved.
                            JSONObject courseObject = ja.optJSONObject(0);
                            courseId = courseObject.optString("id");
                            courseName = courseObject.optString("name");
                            count = courseObject.optString("knowledge_count", "0");
                            String cType = courseObject.optString("ctype", "0");
                            String parentId = courseObject.optString("parent_id", "");
                            String ownerId = courseObject.optString("owner_id", "0");
                            JSONObject currentCourseObject = new JSONObject();
                            currentCourseObject.put("id", courseId);
                            currentCourseObject.put("name", courseName);
                            currentCourseObject.put("count", count);
                            currentCourseObject.put("ctype", cType);
                            currentCourseObject.put("domainid", courseBean.domainId);
                            currentCourseObject.put("domainname", courseBean.domainName);
                            currentCourseObject.put("parent_id", parentId);
                            currentCourseObject.put("owner_id", ownerId);
                            // The current course info and id are stored before the whole list is
                            // saved below.
                            BgbCourseManager.saveCurrentCourseInfo(currentCourseObject.toString());
                            BgbCourseManager.saveCurrentCourseId(courseId);
                            AppHelper.markNotFirstIn();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs even when the first course could not be read, since the inner catch absorbs
            // that failure.
            AppHelper.saveSelectCourse(selectionCourses.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if saving threw. MainActivity opens only when the first course gave a
            // non-empty id and a non-empty name.
            if (!TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(courseName)) {
                openMainActivity(courseId, courseName, count);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_course;
    }

    /** 设置json */
    public JSONObject toJson(CourseItem courseBean) {
        // Returns null when any put fails, and the caller adds that value to the array unchanged.
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put("domainid", courseBean.domainId);
            result.put("domainname", courseBean.domainName);
            result.put("courseId", courseBean.id);
            result.put("courseName", courseBean.name);
            result.put("course_img", courseBean.img);
            result.put("course_url", courseBean.url);
            result.put("count", courseBean.sum);
            result.put("sub", courseBean.sub);
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    /** 加载科目课程 */
    public void loadCourses(String subjectName) {
        new Thread(new CourseLoadRunnable(this, subjectName)).start();
    }

    /** 打开主页面 */
    public void openMainActivity(String id,String name,String count) {
        Intent mIntent = new Intent(this.activity, MainActivity.class);
        mIntent.putExtra("id", id);
        mIntent.putExtra("name", name);
        mIntent.putExtra("count", count);
        startActivity(mIntent);
        // 50 is the result code on which DomainActivity.onActivityResult finishes; this screen
        // then closes itself.
        setResult(50);
        finish();
    }

    /** 显示课程 */
    public void showCourses(List<CourseItem> date) {
        // initCourseData normally creates the Handler on the main thread first. A Handler made
        // here binds to the looper of the calling thread.
        if(handler==null){
            handler=new Handler();
        }
        handler.post(new CourseListUpdateRunnable(this, date));
    }

    /** {@inheritDoc} */
    @Override
    protected void initData() {
        // initCourseData uses titleTextView and courseList, so these lookups must run before it.
        finishTextView = (TextView) findViewById(R.id.finishtextview);
        errorImage = (ImageView) findViewById(R.id.errorimage);
        backImage = (ImageView) findViewById(R.id.backimage);

        errorShowView = (LinearLayout) findViewById(R.id.errorshowview);
        loadingShowView = (LinearLayout) findViewById(R.id.loadinghowview);

        courseList = (ListView) findViewById(R.id.courselist);

        titleTextView = (TextView) findViewById(R.id.tiletextview);

        courseList.setOnItemClickListener(new CourseItemClickListener(this));
        errorImage.setOnClickListener(new CourseEmptyClickListener(this));
        finishTextView.setOnClickListener(new CourseSubmitClickListener(this));
        backImage.setOnClickListener(new CourseCancelClickListener(this));
    }

    /** 初始化数据 */
    public void initCourseData() {
        titleTextView.setText(courseName);
        // activity is this same screen; openMainActivity uses it for the intent and it is passed
        // to the adapter.
        activity = this;
        handler = new Handler();
        allCourses = new ArrayList<CourseItem>();
        subCourses = new ArrayList<CourseItem>();
        courseAdapter = new CourseAdapter(this, activity);
        courseList.setAdapter(courseAdapter);
        // subjectData is the intent's sub extra, so what gets loaded depends on what the caller
        // put there.
        loadCourses(subjectData);
    }

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, which is why this call comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setNoSwipe(false);
        super.onCreate(savedInstanceState);
        Intent mIntent = this.getIntent();
        courseId = mIntent.getStringExtra("id");
        courseName = mIntent.getStringExtra("name");
        subjectData = mIntent.getStringExtra("sub");
        // The extras are read first because initCourseData puts courseName in the title and passes
        // subjectData to the loader.
        initCourseData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page pause and resume are reported to StatTracker.
        StatTracker.onPagePause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatTracker.onPageResume(this);
    }
}
