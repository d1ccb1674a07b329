/*
 * Subject grid screen shown before course selection. initData finds the views, attaches the
 * listeners and calls initDomainData. initDomainData shows a toast and the error view when
 * offline; otherwise it calls requestDomains, which sends fixed parameters to domainUrl with a
 * DomainCallback as the handler. parseDomainResponse turns a reply with status code 0 into
 * DomainItem entries, shows them on the main thread through showDomains, and caches the raw list
 * with the server time. onResume sends a logged-out user to ForceLoginActivity and closes this
 * screen. Result code 50 from CourseActivity also closes it.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.config.ApiUrls;
import com.baidu.acctbgbedu.forcelogin.ForceLoginActivity;
import com.baidu.acctbgbedu.main.info.DomainItem;
import com.baidu.acctbgbedu.network2.NetworkTask;
import com.baidu.acctbgbedu.network2.RequestDispatcher;
import com.baidu.acctbgbedu.slidingback.SlidingBaseActivity;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.SessionUtils;
import com.baidu.acctbgbedu.utils.ToastUtils;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.acctbgbedu.videodownload.manager.database.CourseDataDao;
import com.baidu.commonx.util.NetworkUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message：学科课题选择页面
 */
public class DomainActivity extends SlidingBaseActivity {

    /** 学科数据请求地址 */
    public static final String domainUrl = ApiUrls.baseDataUrl();

    /** 活动 */
    Activity activity;

    /** 科目页面数据适配器 */
    DomainAdapter domainAdapter;

    /** 错误展示界面 */
    LinearLayout errorShowView;

    /** 加载展示界面 */
    LinearLayout loadingShowView;

    /** 科目数据 */
    private GridView subjectGrid;

    /** 错误图片 */
    private ImageView errorImage;

    /** 集合 */
    List<DomainItem> domains;

    /** 解析数据操作 */
    void parseDomainResponse(String response) {
        try {
            JSONObject mainObject = new JSONObject(response);
            // A missing status or data object throws JSONException, which is only printed, so no
            // error view appears.
            JSONObject statusObject = mainObject.getJSONObject("status");
            // A missing code reads as -1, so only an explicit 0 counts as success; any other code
            // shows the error view.
            if (0 == statusObject.optInt("code", -1)) {
                JSONObject dataObject = mainObject.getJSONObject("data");
                JSONArray listArray = dataObject.optJSONArray("list");
                // time defaults to "0" and is stored as given, together with the cached list.
                String time = dataObject.optString("time", "0");
                // A missing list reaches parseDomainList as null, which shows the error view, and
                // nothing is cached.
                parseDomainList(listArray);
                if (listArray != null) {
                    cacheDomains(listArray.toString(), time);
                }
            } else {
                showErrorView();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 初始化数据 */
    private void initDomainData() {
        activity = this;
        domains = new ArrayList<DomainItem>();
        domainAdapter = new DomainAdapter(this, activity);
        // 设置适配器
        subjectGrid.setAdapter(domainAdapter);
        // 判断网络
        if (!NetworkUtils2.isNetworkConnected(activity)) {
            String txt = AppHelper.getString(R.string.no_network);
            ToastUtils.makeWrongToastWithDuration(activity,txt, Toast.LENGTH_SHORT);
            showErrorView();
        } else {
            requestDomains();
        }
    }

    /** {@inheritDoc} */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_domain;
    }

    /** 设置学科图标背景 */
    public void setDomainBackground(ImageView coverImage, int position) {
        // Four backgrounds repeat by position: positions 0, 4 and 8 get icon 0, and position 5
        // gets icon 1. A negative position gives a negative remainder and also falls to icon 0.
        int index = position % 4;
        switch (index) {
            case 1:
                coverImage.setBackgroundResource(R.mipmap.domain_icon_1);
                break;
            case 2:
                coverImage.setBackgroundResource(R.mipmap.domain_icon_2);
                break;
            case 3:
                coverImage.setBackgroundResource(R.mipmap.domain_icon_3);
                break;
            default:
                coverImage.setBackgroundResource(R.mipmap.domain_icon_0);
                break;
        }
    }

    /** 缓存学科数据 */
    public void cacheDomains(String value, String time) {
        // Nothing is cached when there is no activity or when the value is empty.
        if (activity != null && !TextUtils.isEmpty(value)) {
            new CourseDataDao(activity.getApplicationContext()).save("domain_course_data",
                    "TypeDomainCourse", "", value, time);
        }
    }

    /** 显示所有科目数据 */
    public void showDomains(List<DomainItem> date) {
        // Posted to the main thread, so this can be called from a background thread.
        AppHelper.postToMain(new DomainUpdateRunnable(this, date));
    }

    /** 处理科目 */
    public void parseDomainList(JSONArray responseArray) {
        if (responseArray == null) {
            showErrorView();
        } else {
            String id;
            String name;
            String count;
            String statusStr;
            boolean status = false;
            List<DomainItem> list = new ArrayList<DomainItem>();
            // Entries lacking id, name or sub are skipped, and sub is used as the item's count.
            for (int j = 0; j < responseArray.length(); j++) {
                JSONObject subjectObj = responseArray.optJSONObject(j);
                id = subjectObj.optString("id", "");
                name = subjectObj.optString("name", "");
                count = subjectObj.optString("sub", "");
                statusStr = subjectObj.optString("status", "200");
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)
                        && !TextUtils.isEmpty(count)) {
                    // A status of "200" in any case, or a missing status, gives false. Any other
                    // value gives true; for example, "404" gives true.
                    if (statusStr.equalsIgnoreCase("200")) {
                        status = false;
                    } else {
                        status = true;
                    }
                    DomainItem bean = new DomainItem(name, id, count, status);
                    list.add(bean);
                }
            }
            // An empty or fully skipped array still shows an empty grid rather than the error
            // view.
            showDomains(list);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void initData() {
        // The views must be found before initDomainData sets the adapter on subjectGrid.
        errorImage = (ImageView) findViewById(R.id.errorimage);

        errorShowView = (LinearLayout) findViewById(R.id.errorshowview);
        loadingShowView = (LinearLayout) findViewById(R.id.loadinghowview);

        subjectGrid = (GridView) findViewById(R.id.subjectlist);

        subjectGrid.setOnItemClickListener(new DomainItemClickListener(this));
        errorImage.setOnClickListener(new DomainClickListener(this));

        initDomainData();
    }

    /** 请求学科数据 */
    public void requestDomains() {
        // Sends the same fixed query values each time. The reply goes to DomainCallback and is not
        // returned.
        final NetworkTask mNetworkTask = new NetworkTask(domainUrl, "",
                1);
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("bid", "14");
        map.put("update_ts", "2");
        map.put("api_ver", "v2");
        map.put("fr", "3");
        mNetworkTask.setResponseHandler(new DomainCallback(this));
        mNetworkTask.setParams(map);
        new RequestDispatcher(mNetworkTask).dispatch();
    }

    /** 显示错误界面 */
    public void showErrorView() {
        AppHelper.postToMain(new DomainShowLoadingRunnable(this));
    }

    /** 首页点击重新加载 */
    public void reloadDomains() {
        // Posts DomainShowErrorRunnable, then clears domains and requests again; the reply arrives
        // later through DomainCallback.
        AppHelper.postToMain(new DomainShowErrorRunnable(this));
        if (domains == null) {
            domains = new ArrayList<DomainItem>();
        } else {
            domains.clear();
        }
        requestDomains();
    }

    /** {@inheritDoc} */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 50, which CourseActivity sets before finishing, reaches super and
        // closes this screen. Other codes are ignored here.
        if (50 == resultCode) {
            super.onActivityResult(requestCode, resultCode, data);
            finish();
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setNoSwipe(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatTracker.onPagePause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatTracker.onPageResume(this);
        // Checked on every resume, so a user found logged out on return is sent to
        // ForceLoginActivity and this screen closes.
        if (!SessionUtils.isLoggedIn()) {
            Intent intent = new Intent(this, ForceLoginActivity.class);
            intent.putExtra("action_from", 0);

            startActivity(intent);
            finish();
        }
    }
}
