/*
 * Runs a single H5Action sent by the page, choosing the work by an exact match on action.action in
 * one if-else chain. Most branches call a JsBridgeHandler method directly; some of these only
 * cause side effects, and others return a string that is stored in result. The four ACTION_DB_*
 * actions instead post a follow-up task to the bridge's main-looper Handler, and that task answers
 * the page itself. A name that matches no branch, and ACTION_URL_LOAD, does nothing. At the end
 * any non-empty result is sent to the page's callback through H5Bridge.callJs.
 */
package com.baidu.acctbgbedu.h5interface.bridge2;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.acctbgbedu.utils.AppHelper;

/**
 * Created by H5Bridge.handleAction and given to TaskExecutor, so run does not start on the
 * caller's thread.
 */
class ActionDispatchTask implements Runnable {
    /**
     * Supplies actionHandler, the main-looper handler and callJs. The follow-up DB tasks reach
     * these through this task.
     */
    final H5Bridge bridge;
    /**
     * Read by the follow-up DB tasks as task.action, which is why the fields are package-visible
     * and final.
     */
    final H5Action action;
    /**
     * Passed to every handler call as the context for its work; the follow-up tasks read it as
     * task.activity.
     */
    final Activity activity;
    /**
     * Target of the callback script. Some handler methods also receive it directly so they can
     * reply on their own.
     */
    final WebView view;

    /**
     * The fields are never reassigned, so a posted follow-up task sees the same action, activity
     * and view as this run.
     */
    ActionDispatchTask(H5Bridge bridge, H5Action action, Activity activity, WebView view) {
        this.bridge = bridge;
        this.action = action;
        this.activity = activity;
        this.view = view;
    }

    /**
     * Only one branch runs for each action. Later branches are reached only after every earlier
     * name fails to match.
     */
    public void run() {
        // An empty string means "no reply". Side-effect branches and the four DB branches leave it
        // empty, so the check at the end sends nothing for them.
        String result = "";

        // action.action comes from optString, so it is never null here. Matching is
        // case-sensitive: "action_alert" falls through every branch and the action is ignored.
        if (action.action.equals("ACTION_ALERT")) {

            // 显示浮层
            bridge.actionHandler.runInBackground(activity, action);

        } else if (action.action.equals("GET_NET_STATE")) {

            // 获取网络状态
            result = bridge.actionHandler.getNetworkTypeJson(activity, action);

        } else if (action.action.equals("GET_NET_TYPE")) {

            // 获取网络类型
            result = bridge.actionHandler.getNetworkName(activity, action);

        } else if (action.action.equals("ACTION_OPEN_WEBVIEW")) {

            // 打开WebView
            bridge.actionHandler.updateWithBoolean(activity, action);

        } else if (action.action.equals("ACTION_CLOSE_WEBVIEW")) {

            // 关闭WebView
            bridge.actionHandler.setCurrentIndex(activity, action);

        } else if (action.action.equals("ACTION_CLOSE_ALL_WEBVIEW")) {

            // 关闭所有WebView
            bridge.actionHandler.notifyActivityClass(activity);
            // Runs after notifyActivityClass, in the same branch, so closing all WebViews also
            // records the not-first-in flag each time.
            AppHelper.markNotFirstIn();

        } else if (action.action.equals("ACTION_LOGIN")) {

            // 跳转登录页面
            bridge.actionHandler.gotoLoginPage(activity, action);

        } else if (action.action.equals("ACTION_LOGOUT")) {

            // 退出登录
            bridge.actionHandler.handleSignupExit(activity, action);

        } else if (action.action.equals("ACTION_SHARE")) {

            // 分享
            bridge.actionHandler.startCourseSession(activity, action);

        } else if (action.action.equals("ACTION_DB_ADD")) {

            // 添加数据到数据库
            bridge.handler.post(new CourseBaseInfoTask(this));

        } else if (action.action.equals("ACTION_DB_QUERY")) {

            // 查询数据库
            bridge.handler.post(new KnowledgeDetailTask(this));

        } else if (action.action.equals("ACTION_DB_DELETE")) {

            // 删除数据库数据
            bridge.handler.post(new CurrentCourseTask(this));

        } else if (action.action.equals("ACTION_DB_UPDATE")) {

            // 更新数据库数据
            bridge.handler.post(new DeviceInfoTask(this));

        } else if (action.action.equals("ACTION_URL_LOAD")) {

            // 不做处理

        } else if (action.action.equals("ACTION_STAT")) {

            // 统计功能
            bridge.actionHandler.storeKeyValue(activity, action);

        } else if (action.action.equals("ACTION_OPEN_VEDIO")) {

            // 播放视频
            bridge.actionHandler.openKnowledgeVideo(activity, action);

        } else if (action.action.equals("ACTION_BROADCAST")) {

            // 发送广播
            bridge.actionHandler.postCourseEvent(activity, action);

        } else if (action.action.equals("OPEN_FEEDBACK")) {

            // 意见反馈页面
            bridge.actionHandler.openFeedbackOrTask(activity, action);

        } else if (action.action.equals("ACTION_GET_DEVICE_INFO")) {

            // 获取设备信息
            result = bridge.actionHandler.getNetworkStatusJson(activity, action);

        } else if (action.action.equals("ACTION_OPEN_DOWNLOAD_MANAGER")) {

            // 打开下载管理
            bridge.actionHandler.closeCurrentPage(activity, action);

        } else if (action.action.equals("ACTION_DOWNLOAD_VEDIO")) {

            // 下载视频
            result = bridge.actionHandler.dispatchAction(activity, view, action);

        } else if (action.action.equals("ACTION_GOTO_AV_DOWNLOAD")) {

            // 跳转音视频下载
            result = bridge.actionHandler.recordPlanKnowledge(activity, action);

        } else if (action.action.equals("ACTION_STAR_APP")) {

            // 给应用评分
            result = bridge.actionHandler.callActivityAction(activity, view, action);

        } else if (action.action.equals("ACTION_CHECK_AV_DOWNLOAD_STATUS")) {

            // 检查音视频下载状态
            bridge.actionHandler.openPlanCourse(activity, view, action);

        } else if (action.action.equals("ACTION_GET_DOWNLOADED_AV_COUNT")) {

            // 获取已下载音视频数量
            bridge.actionHandler.showCourseItem(activity, action);

        } else if (action.action.equals("ACTION_CTJ_STATISTICS")) {

            // ctj统计分析
            result = bridge.actionHandler.trackNlogEvent(activity, action);

        } else if (action.action.equals("ACTION_OPEN_INTERNET_BROWSER")) {

            // 跳转外部浏览器
            bridge.actionHandler.dispatchItemAction(activity, action);

        } else if (action.action.equals("ACTION_OPEN_YOUZAN_SHOP")) {

            // 跳转有赞商城
            bridge.actionHandler.handleItemSelect(activity, action);

        } else if (action.action.equals("ACTION_GETMULTIITEMS")) {

            // 获取多个配置项
            bridge.actionHandler.sendToWebView(view, activity, action);

        } else if (action.action.equals("ACTION_GETALLITEMS")) {

            // 获取全部配置项
            bridge.actionHandler.routeAccountInfo(view, activity, action);

        } else if (action.action.equals("ACTION_SETMULTIITEM")) {

            // 缓存多个配置项到本地
            bridge.actionHandler.updateWebView(view, activity, action);

        } else if (action.action.equals("ACTION_SETALLITEMS")) {

            // 缓存全部配置项到本地
            bridge.actionHandler.pushToWebView(view, activity, action);

        } else if (action.action.equals("ACTION_GOOD_PURCHASE")) {
            // app内支付
            bridge.actionHandler.sendCourseUpdate(activity, action);
        } else if (action.action.equals("ACTION_NOTICE_SHUATI_COURSE_CHANGE")) {
            // 通知刷题课程变化
            bridge.actionHandler.selectById(activity, action);
        } else if (action.action.equals("ACTION_SET_SHUATI_REDDOT")) {
            // 设置刷题红点
            bridge.actionHandler.setPermissionFlags(activity, action);
        } else if (action.action.equals("ACTION_UFO_FEEDBACK")) {
            // UFO反馈
            bridge.actionHandler.reportFeedback(activity, action);
        } else if (action.action.equals("ACTION_GET_CURRENT_COURSEINFO")) {
            // 获取当前课程信息
            result = bridge.actionHandler.getCourseInfoJson(activity, action);
        } else if (action.action.equals("ACTION_GET_COURSE_BASEINFO")) {
            // 获取课程基本数据
            bridge.actionHandler.fetchCourseData(view, activity, action);
        } else if (action.action.equals("ACTION_GET_KNOWLEDGE_DETAIL_DATA")) {
            // 获取知识点详情数据
            bridge.actionHandler.fetchInBackground(view, activity, action);
        } else if (action.action.equals("ACTION_POPUP_PORTRAIT_MENU")) {
            // 弹出头像菜单
            bridge.actionHandler.postDelayedWork(view, activity, action);
        } else if (action.action.equals("ACTION_POPUP_GROUP_SUCCESS")) {
            // 弹出拼团成功
            bridge.actionHandler.runSecondTask(view, activity, action);
        } else if (action.action.equals("ACTION_CLOSE_JUMP_TAB")) {
            // 关闭并跳转tab
            bridge.actionHandler.postClassEventWithData(activity, action);
        } else if (action.action.equals("ACTION_POPUP_SIGN_DIALOG")) {
            // 弹出签到弹框
            bridge.actionHandler.runThirdTask(view, activity, action);
        } else if (action.action.equals("ACTION_SHOW_ERROR_PAGE")) {
            // 显示错误页面
            bridge.actionHandler.runCleanupTask(view, activity, action);
        }
        // For the DB actions this is skipped; their posted tasks call callJs once their own result
        // is ready on the main thread.
        if (!TextUtils.isEmpty(result)) {
            // 需要返回给js层的结果都在这里回调
            bridge.callJs(view, action, result);
        }
    }
}
