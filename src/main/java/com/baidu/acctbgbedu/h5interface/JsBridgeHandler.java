/*
 * Handles the native side of a web-page bridge: each public method takes one decoded H5Action and
 * either returns a reply string for the page or triggers native work. Most handlers check whether
 * the host is a SecondActivity or a MainActivity and call that screen's own method, so any other
 * Activity is silently ignored or answered with resultCode "1". Replies are built as a JSONObject,
 * echo the caller's args unchanged when present, and pass through escapeJsonString so they can be
 * dropped into a quoted script string. Longer work goes to AppHelper.postToMain, TaskExecutor, a
 * new Thread or WebView.post, while notifications go out on the default EventBus.
 */
package com.baidu.acctbgbedu.h5interface;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.acctbgbedu.clouddata.JsBridge;
import com.baidu.acctbgbedu.clouddata.TaskExecutor;
import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.event.IntEvent;
import com.baidu.acctbgbedu.event.PlainEvent;
import com.baidu.acctbgbedu.event.StringEvent;
import com.baidu.acctbgbedu.h5interface.bridge2.H5Action;
import com.baidu.acctbgbedu.h5interface.db.KnowledgeDao;
import com.baidu.acctbgbedu.main.bean.BgbCourseManager;
import com.baidu.acctbgbedu.main.bean.BgbDomainNameMap;
import com.baidu.acctbgbedu.main.cache.CredentialCache;
import com.baidu.acctbgbedu.main.ui.MainActivity;
import com.baidu.acctbgbedu.main.ui.SecondActivity;
import com.baidu.acctbgbedu.signup.data.SignStore;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.CuidHelper;
import com.baidu.acctbgbedu.utils.FeedbackHelper;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.commonx.util.NetworkUtils2;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeHandler {

    /**
     * Used on every JSON reply so it can sit inside a single- or double-quoted script literal;
     * null and empty input come back unchanged.
     */
    String escapeJsonString(String json) {
        if(!TextUtils.isEmpty(json))
            json = json.replace("\\","\\\\").replace("\b","\\b").replace("\t","\\t").replace("\n","\\n").replace("\f","\\f").replace("\r","\\r").replace("\"","\\\"").replace("'","\\'");
        return json;
    }

    /**
     * Escapes backslashes and control characters the same way escapeJsonString does, but leaves
     * both kinds of quote alone; text must not be null, since replace is called on it directly.
     */
    final String escapeControlChars(String text) {

        // The backslash must be handled first, or the escapes added below would have their own
        // backslashes doubled.
        String result = text.replace("\\", "\\\\");
        result = result.replace("\b", "\\b");
        result = result.replace("\t", "\\t");
        result = result.replace("\n", "\\n");
        result = result.replace("\f", "\\f");
        result = result.replace("\r", "\\r");
        return result;
    }

    /**
     * Rewrites each element's "name" through BgbDomainNameMap, keeping the old name when the map
     * gives nothing; for example [{"name":"a"}] becomes [{"name":"b"}] when "a" maps to "b".
     */
    final String mapNamesInJsonArray(String text) {

        try {
            // Any parse failure, any element that is not an object, or an element with no "name"
            // ends the loop, and the caller gets the unchanged input string.
            JSONArray jsonArray = new JSONArray(text);

            for(int i=0; i<jsonArray.length(); i++){
                JSONObject jo = jsonArray.getJSONObject(i);
                String name = jo.getString("name");
                String mappedName = BgbDomainNameMap.getInstance().getMapValue(name);
                if(!TextUtils.isEmpty(mappedName)){
                    name = mappedName;
                }
                jo.put("name", name);
            }
            // text is replaced only after every element succeeds, so a failure midway never
            // returns a half-rewritten array.
            text = jsonArray.toString();
        }catch (Exception e){
            e.printStackTrace();
        }

        return text;
    }

    /**
     * Parses content for chapterId, knowledgeId and act, then switches on act; only some branches
     * produce a reply, and the others return an empty string.
     */
    public String dispatchAction(Activity activity, WebView webView, H5Action info) {
        String ret = "";
        int act =  -1;
        String chapId = "";
        String kid = "";
        JSONObject jsonObject = new JSONObject();
        // With no content there is nothing to act on, so the page gets resultCode "1" at once.
        if(TextUtils.isEmpty(info.content)){
            try {
                jsonObject.put("resultCode", "1");
                if(info.args!= null) {
                    jsonObject.put("args", info.args); //将args原样返回
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            ret = jsonObject.toString();
            return escapeJsonString(ret);
        }
        try {
            JSONObject json = new JSONObject(info.content);
            if(json != null ){
                // getString throws when a key is missing, so if url, chapterId or knowledgeId is
                // absent, act is never read and stays -1.
                json.getString("url");
                chapId = json.getString("chapterId");
                kid = json.getString("knowledgeId");
                act = json.getInt("act");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An act of -1, 0 or any value other than 1 to 3 falls out of the switch and returns the
        // empty string.
        switch (act) {
            case 0: {
                break;
            }
            case 1: {

                // The two screens expose the same operation under different method names;
                // SecondActivity also receives the action id, callback and args so it can answer
                // the page later.
                if (activity instanceof SecondActivity) {
                    ((SecondActivity) activity).runInBackground(kid, info.actionId, info.callbackFun, info.args);
                } else if (activity instanceof MainActivity) {
                    ((MainActivity) activity).runTaskAsync(kid, info.actionId, info.callbackFun, info.args);
                }
                break;
            }
            case 2: {

                // A download is started only with a network; otherwise the page gets resultCode
                // "2" straight away.
                if (NetworkUtils2.isNetworkAvailable(activity)) {

                    // MainActivity gets no chapter id and no action, while SecondActivity gets
                    // both.
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).openVideoDownload("", kid);
                    } else if (activity instanceof SecondActivity) {
                        ((SecondActivity) activity).openVideoDownload(chapId, kid, info);
                    }
                    // Breaking here returns the empty string, so a download that was started gives
                    // no immediate reply.
                    break;
                }
                else{
                    //不可用
                    try {
                        jsonObject.put("resultCode", "2");
                        if(info.args!= null) {
                            jsonObject.put("args", info.args); //将args原样返回
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ret = jsonObject.toString();
                    return escapeJsonString(ret);
                }
            }
            case 3:{
                //开启自适应评测
                if (activity instanceof SecondActivity) {
                    ((SecondActivity) activity).stopDownloadAndNotify(kid);
                    try {
                        jsonObject.put("resultCode", "0");
                        if(info.args!= null) {
                            jsonObject.put("args", info.args); //将args原样返回
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return escapeJsonString(jsonObject.toString());
                }
                else{
                    try {
                        jsonObject.put("resultCode", "1");
                        if(info.args!= null) {
                            jsonObject.put("args", info.args); //将args原样返回
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return escapeJsonString(jsonObject.toString());
                }
            }
        }
        return ret;
    }

    // arguments: result, args, content
    public String buildResultJson(String result, String args, Object content){
        // Produces the shared result/args/content reply; for example ("ok", null, "wifi") gives
        // {"result":"ok","content":"wifi"} after escaping, since null args and null content are
        // left out.
        String ret = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            if(args!= null) {
                jsonObject.put("args", args);
            }
            if(content!= null) {
                jsonObject.put("content", content);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        ret = jsonObject.toString();
        return escapeJsonString(ret);
    }

    public void notifyActivityClass(Activity activity) {
        // The event carries the activity's class and the value 2; postClassEventWithData posts the
        // same pair along with the action's content.
        IntEvent event = new IntEvent(activity.getClass(), 2);
        EventBus.getDefault().post(event);
    }

    public void updateWithBoolean(Activity activity, H5Action info) {
        // A page is opened only when content is non-empty; backKey is passed on as the action-bar
        // flag together with forbiddenGesture.
        if(!TextUtils.isEmpty(info.content)){
            boolean showActionBar = info.backKey;
            if(activity instanceof SecondActivity){
                ((SecondActivity)activity).openWebPage(info.content, info.forbiddenGesture, showActionBar);
            }else if(activity instanceof MainActivity){
                ((MainActivity)activity).openSecondPage(info.content, info.forbiddenGesture, showActionBar);
            }

        }
    }

    public void runInBackground(final Context context, final H5Action info) {
        // The action and this handler are wrapped in an AskDialogTask and handed to
        // AppHelper.postToMain instead of being run here.
        AppHelper.postToMain(new AskDialogTask(this,context, info));

    }

    public void routeAccountInfo(final WebView v, Activity activity, final H5Action info) {

        String callbackFunc = info.callbackFun;
        String callbackId = info.actionId;
        // typeString must not be null, since equalsIgnoreCase is called on it directly.
        String action = info.typeString; // e.g., accountInfo
        // "accountInfo" (matched case-insensitively) is answered by the hosting screen; every
        // other type string goes to a JsBridge run by TaskExecutor, with the type string passed as
        // its action.
        if(action.equalsIgnoreCase("accountInfo")) {
            if(activity instanceof SecondActivity) {
                ((SecondActivity)activity).sendCloundInfo(callbackFunc, callbackId);
            }else if(activity instanceof MainActivity){
                ((MainActivity)activity).sendCloudInfo(callbackFunc, callbackId);
            }
        }
        else{
            TaskExecutor.execute(new JsBridge(activity, v,1, callbackFunc, callbackId, info.content, action));
        }
    }

    /**
     * Queues a JsCallbackTask on the view's own message queue so the token reaches the page
     * through its callback function.
     */
    public void postToView(final WebView webView, H5Action h5Action, final String token) {
        try {
            // Nothing is posted without an action, a view and a callback name, because the task
            // has nowhere to deliver its result.
            if (h5Action != null && webView != null && !TextUtils.isEmpty(h5Action.callbackFun)) {
                webView.post(new JsCallbackTask(this, h5Action, token, webView));
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Reports the connection type in lower case when a network is available, for example
     * {"result":"ok","content":"wifi"}, and otherwise {"result":"no"} with no content.
     */
    public String getNetworkTypeJson(Context context, H5Action info) {
        String ret = "";

        if(NetworkUtils2.isNetworkAvailable(context)) {
            String connectionType = NetworkUtils2.getNetworkType(context).toLowerCase();

            ret = buildResultJson("ok", info.args, connectionType);
        }
        else{
            ret = buildResultJson("no", info.args, null);
        }
        return ret;
    }

    public void openPlanCourse(Activity activity, final WebView v, final H5Action info) {
        // Nothing happens without content, so isPlanExist is always true when it reaches
        // handleCourseSelection.
        final boolean isPlanExist = !TextUtils.isEmpty(info.content);
        String cid="";
        String pid="";
        if (isPlanExist) {
            try{
                // Only the constructor can throw here because optString returns "" for missing
                // keys, so a parse failure leaves both ids empty.
                JSONObject jsonObject = new JSONObject(info.content);
                if(jsonObject!= null) {
                    pid = jsonObject.optString("planId");
                    cid = jsonObject.optString("courseId");
                }
            }catch (JSONException e){
                e.printStackTrace();
                cid = "";
            }

            String callbackFunc = info.callbackFun;
            String callbackId = info.actionId;
            // Only MainActivity handles course selection; other hosts get no effect and no reply.
            if(activity instanceof MainActivity){
                ((MainActivity)activity).handleCourseSelection(callbackFunc, callbackId, cid, pid, isPlanExist);

            }

        }
    }

    /**
     * Maps feedbackType to either a numeric position code or a page-feedback mode and opens the
     * matching feedback screen.
     */
    public void openFeedbackOrTask(Activity activity, H5Action info) {
        int type = 0;
        boolean isSelfFeedback = false;
        boolean isPageFeedBack = false;
        //Feedback redirect: position codes 30-33
        if (info.feedbackType.equals("0")) {
            type = 30;
        } else if (info.feedbackType.equals("1")) {
            type = 31;
        } else if (info.feedbackType.equals("2")) {
            type = 32;
        } else if (info.feedbackType.equals("3")) {
            type = 33;
        } else if (info.feedbackType.equals("self_feedback")) {
            // Self feedback sets both flags, so it takes the page-feedback route with
            // isSelfFeedback true, while knowledge feedback takes the same route with it false.
            type = 0;
            isSelfFeedback = true;
            isPageFeedBack = true;
        } else if (info.feedbackType.equals("knowledge_feedback")) {
            type = 0;
            isPageFeedBack = true;
        }

        if (isPageFeedBack) {
            if (activity instanceof SecondActivity) {
                ((SecondActivity) activity).openFeedbackActivity(isSelfFeedback, info.content, info.knowledgeId);
            } else if (activity instanceof MainActivity) {
                ((MainActivity) activity).openFeedback(isSelfFeedback, info.content, info.knowledgeId);
            }
        } else {
            if (activity instanceof SecondActivity) {
                ((SecondActivity) activity).openDetailFeedback(type, info.content, info.knowledgeId);
            } else if (activity instanceof MainActivity) {
                ((MainActivity) activity).openFeedbackDetail(type, info.content, info.knowledgeId);
            }
        }
    }

    /**
     * The content is sent to the host screen as a script together with the view and the action;
     * other hosts ignore it.
     */
    public void sendToWebView(WebView webView, Activity activity, H5Action info) {
        String script = info.content;
        if(activity instanceof SecondActivity){
            ((SecondActivity)activity).dispatchPayRequestAlt(webView, script, info);
        }else if(activity instanceof  MainActivity){
            ((MainActivity)activity).runWebTaskType3(webView, script, info);
        }

    }

    /**
     * Sends the user to the app-store screen of whichever host is present and reports resultCode
     * "0", or "1" when the host is neither screen.
     */
    public String callActivityAction(Activity activity, WebView webView, H5Action info) {
        String ret = "";
        String resultCode = "0";
        JSONObject jsonObject = new JSONObject();
        if(activity instanceof MainActivity){
            ((MainActivity)activity).openAppStore();
        }else if(activity instanceof  SecondActivity) {
            ((SecondActivity)activity).openMarket();
        }
        else{
            resultCode = "1";
        }

        try {
            jsonObject.put("resultCode", resultCode);
            if(info.args!= null) {
                jsonObject.put("args", info.args); //将args原样返回
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ret = jsonObject.toString();
        return escapeJsonString(ret);
    }

    /**
     * Both content and param must be non-empty, although only param is parsed and read.
     */
    public void openKnowledgeVideo(Activity activity, H5Action info) {

        boolean isFreePlay = false;
        String url = "";
        String kid = "";
        String name= "";
        String freePlaySec = "";
        if(!TextUtils.isEmpty(info.content)  && !TextUtils.isEmpty(info.param)){
            try {
                // typeString "1" means free play, and freeplaytime defaults to "0" when param
                // lacks it.
                isFreePlay = (info.typeString!=null && info.typeString.equals("1"));
                JSONObject json = new JSONObject(info.param);
                url = json.optString("url");
                kid = json.optString("knowledgeId");
                name = json.optString("name");
                freePlaySec = json.optString("freeplaytime","0");

            }catch (Exception e){
                e.printStackTrace();
            }

            // Only SecondActivity plays video, so a MainActivity host gets no effect.
            if(activity instanceof SecondActivity){
                ((SecondActivity)activity).playVideo(url, kid, name, isFreePlay, freePlaySec, info);

            }

        }
    }

    /**
     * Same routing as sendToWebView, but it calls the screens' other native-request entry points.
     */
    public void updateWebView(WebView webView, Activity activity, H5Action info) {
        String script = info.content;
        if(activity instanceof SecondActivity){
            ((SecondActivity)activity).dispatchNativeRequest(webView, script, info);
        }else if(activity instanceof  MainActivity){
            ((MainActivity)activity).runWebTaskType2(webView, script, info);
        }
    }

    /**
     * Combines the device id from CuidHelper with a status label: "WiFi" when the type is wifi,
     * "WWAN" for any other connected type, and "NotReachable" with no network.
     */
    public String getNetworkStatusJson(Context context, H5Action info) {
        String ret = "";

        JSONObject jsonObject = new JSONObject();
        String id = CuidHelper.getCuid(context.getApplicationContext());
        String networkingStatus = "NotReachable";
        if(NetworkUtils2.isNetworkAvailable(context)) {
            networkingStatus = "WWAN";
            String connectionType = NetworkUtils2.getNetworkType(context).toLowerCase();
            if(connectionType.equals("wifi"))
                networkingStatus = "WiFi";
        }

        // Without a device id the reply has resultCode "1" and no id field, but it still carries
        // the network status.
        if (TextUtils.isEmpty(id)) {
            try {
                jsonObject.put("resultCode", "1");
                jsonObject.put("NetworkingStatus",networkingStatus);
                if(info.args!= null) {
                    jsonObject.put("args", info.args); //将args原样返回
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            ret = jsonObject.toString();

        } else {
            try {
                jsonObject.put("resultCode", "0");
                jsonObject.put("id", id);
                jsonObject.put("NetworkingStatus",networkingStatus);
                if(info.args!= null) {
                    jsonObject.put("args", info.args); //将args原样返回
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ret = jsonObject.toString();

        }
        return escapeJsonString(ret);
    }


    /**
     * Starts a plan download from planId and knowledgeId in content and replies with resultCode
     * "0", or "1" when the host is neither screen or content is empty.
     */
    public String recordPlanKnowledge(Activity activity, H5Action info) {
        String ret = "";
        String pid = "";
        String kid = "";
        String resultCode = "0";
        JSONObject jsonObject = new JSONObject();
        final boolean isPlayKnowledgeExist = !TextUtils.isEmpty(info.content);
        if (isPlayKnowledgeExist) {
            try{
                // A parse failure leaves both ids empty, and the download is still requested with
                // those empty ids.
                JSONObject jsonCont = new JSONObject(info.content);
                if(jsonCont!= null) {
                    pid = jsonCont.optString("planId");
                    kid = jsonCont.optString("knowledgeId");
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

            if(activity instanceof MainActivity){
                ((MainActivity)activity).openVideoDownload(pid, kid);
            }else if(activity instanceof SecondActivity) {
                ((SecondActivity) activity).openVideoDownload(pid, kid, info);
            }else {
                resultCode = "1";
            }

            try {
                jsonObject.put("resultCode", resultCode);
                if(info.args!= null) {
                    jsonObject.put("args", info.args); //将args原样返回
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            ret = jsonObject.toString();
            return escapeJsonString(ret);
        }
        try {
            jsonObject.put("resultCode", "1");
            if(info.args!= null) {
                jsonObject.put("args", info.args); //将args原样返回
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ret = jsonObject.toString();
        return escapeJsonString(ret);
    }

    /**
     * Unlike getNetworkTypeJson, this does not check availability first and always reports "ok"
     * with whatever type NetworkUtils2 gives.
     */
    public String getNetworkName(Context context, H5Action info) {
        //网络类型，WiFi还是wan network
        String ret = "";
        String connectionType = NetworkUtils2.getNetworkType(context).toLowerCase();
        ret = buildResultJson("ok", info.args, connectionType);
        return ret;
    }

    /**
     * Same routing as sendToWebView, aimed at the screens' pay-request and task entry points.
     */
    public void pushToWebView(WebView webView, Activity activity, H5Action info) {
        String script = info.content;
        if(activity instanceof SecondActivity){
            ((SecondActivity)activity).dispatchPayRequest(webView, script, info);

        }else if(activity instanceof MainActivity){
            ((MainActivity)activity).runWebTaskType0(webView, script, info);

        }
    }

    /**
     * Only MainActivity runs the task, passing the raw action with its callback name and id.
     */
    public void showCourseItem(final Activity activity, H5Action info) {
        if(activity instanceof MainActivity){
            ((MainActivity)activity).runCustomTask(info.action, info.callbackFun, info.actionId);

        }
    }

    /**
     * The reply is always "ok", whatever KnowledgeDao.saveKnowledge did.
     */
    public String saveLocalData(Context context, H5Action info) {
        String ret = "";

        KnowledgeDao.saveKnowledge(info);
        ret = buildResultJson("ok", info.args, null);
        return ret;
    }

    public void fetchCourseData(final WebView v, Activity activity, final H5Action info) {
        // With a cached token the page is answered right away through postToView; otherwise a
        // DomainCourseQueryTask runs on a new thread.
        String token = CredentialCache.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            postToView(v, info, token);
        } else {
            Thread thread = new Thread(new DomainCourseQueryTask(this,activity,v,info));
            thread.start();
        }
    }

    /**
     * Both screens respond by opening their video cache manager.
     */
    public void closeCurrentPage(Activity activity, H5Action info) {
        if(activity instanceof SecondActivity)
            ((SecondActivity)activity).openVideoCacheManager();
        else if(activity instanceof MainActivity)
            ((MainActivity)activity).openVideoCacheManager();
    }

    public String queryLocalData(Context context, H5Action info) {
        String ret = "";

        // The stored value becomes the reply's content, and a null result simply leaves content
        // out.
        String content = KnowledgeDao.queryKnowledge(info);
        ret = buildResultJson("ok", info.args, content);
        return ret;
    }

    public void fetchInBackground(final WebView v, final Activity activity, final H5Action info) {
        // content is the token handed to CourseKnowledgeTask on a new thread; an empty token
        // starts nothing.
        final String token = info.content;
        if (!TextUtils.isEmpty(token)) {
            Thread thread = new Thread(new CourseKnowledgeTask(this,token, activity, v, info));
            thread.start();
        }
    }

    public String checkLocalData(Context context, H5Action info) {
        String ret = "";
        // The reply is "ok" when updateKnowledge returns a non-empty string and "no" otherwise,
        // and it never includes content.
        String content = KnowledgeDao.updateKnowledge(info);
        ret = buildResultJson(TextUtils.isEmpty(content) ? "no" : "ok",info.args, null);
        return ret;
    }

    public void setCurrentIndex(Activity activity, H5Action info) {
        // Only SecondActivity is handled; empty content selects index 0.
        if(activity instanceof SecondActivity) {
            String index_str = info.content;
            int index = 0;
            if(!TextUtils.isEmpty(index_str)){
                if(index_str.equals("0"))
                    index=0;
                else
                    index = Integer.valueOf(index_str);
            }
            ((SecondActivity)activity).setPendingResult(index);
            // The pending index is stored before the PlainEvent goes out, so subscribers that
            // react to the event see the new value.
            PlainEvent event = new PlainEvent(activity.getClass());
            EventBus.getDefault().post(event);
        }
    }

    public void postDelayedWork(final WebView webView, final Activity activity, final H5Action h5Action) {
        // A null activity posts nothing; otherwise a ShowWebViewTask is queued through
        // AppHelper.postToMain.
        if(activity!=null)
            AppHelper.postToMain(new ShowWebViewTask(this, activity, webView, h5Action));
    }

    public String checkDbEmpty(Context context, H5Action info) {
        String ret = "";
        // The result word is used both as the reply's result and as its content, for example
        // {"result":"ok","content":"ok"} when deleteKnowledge returns a non-empty string.
        String content = KnowledgeDao.deleteKnowledge(info);
        String result = TextUtils.isEmpty(content) ? "no" : "ok";
        ret = buildResultJson(result, info.args, result);
        return ret;
    }

    /**
     * Both screens receive the action id and callback name so the page can be answered after
     * login.
     */
    public void gotoLoginPage(Activity activity, H5Action info) {
        if (activity instanceof SecondActivity) {
            ((SecondActivity)activity).gotoLogin( info.actionId, info.callbackFun);

        }else if(activity instanceof MainActivity) {
            ((MainActivity)activity).gotoLogin( info.actionId, info.callbackFun);

        }
    }

    public void runSecondTask(final WebView webView, final Activity activity, final H5Action h5Action) {
        // A null activity posts nothing; otherwise a RefreshWebViewTask is queued.
        if(activity!=null)
            AppHelper.postToMain(new RefreshWebViewTask(this, activity, webView, h5Action));
    }

    public void handleSignupExit(Activity activity, H5Action info) {
        // Stored sign-in data is cleared before the host check, so it is removed even when neither
        // screen handles the logout.
        SignStore.getInstance(activity).clearPrefs(activity);//清理掉签到信息
        if(activity instanceof SecondActivity) {
            ((SecondActivity)activity).logoutAndNotify(info.callbackFun, info.actionId);
        }else if(activity instanceof MainActivity){
            ((MainActivity)activity).logoutFromWeb(info.callbackFun, info.actionId);

        }
    }

    public void storeKeyValue(Context context, H5Action info) {
        // id is recorded as the event name and description as its label.
        StatTracker.trackEventWithLabel(info.id, info.description);
    }

    public void runThirdTask(WebView webView, Activity activity, H5Action h5Action) {
        // A null activity posts nothing; otherwise an UpdateWebViewTask is queued.
        if(activity!=null)
            AppHelper.postToMain(new UpdateWebViewTask(this, activity, webView, h5Action));
    }

    /**
     * Passes the share fields straight to the host screen's share method, including type, link,
     * image, title, text and the callback for the result.
     */
    public void startCourseSession(Activity activity, H5Action info) {
        if(activity instanceof SecondActivity){
            ((SecondActivity)activity).shareToChannel(info.type, info.url, info.actionId,
                    info.callbackFun, info.imageUrl,
                    info.shareTitle, info.shareContent);
        }else if(activity instanceof MainActivity){
            ((MainActivity)activity).shareByChannel(info.type, info.url, info.actionId,
                    info.callbackFun, info.imageUrl,
                    info.shareTitle, info.shareContent);
        }
    }

    public void runCleanupTask(WebView webView, final Activity activity, H5Action h5Action){
        // Only the activity and this handler go into the ActivityCallbackTask.
        if(activity!=null)
            AppHelper.postToMain(new ActivityCallbackTask(this, activity));
    }

    // content "0" turns the flags off, anything else on; typeString is a bitmask selecting the red dots
    public void setPermissionFlags(Activity activity, H5Action h5Action){
        String content = h5Action.content;
        String extar = h5Action.typeString;
        // Nothing changes unless both the on/off value and the bitmask are present.
        if(!TextUtils.isEmpty(content) && !TextUtils.isEmpty(extar) ) {

            boolean launchFlag=true;

            // Any value other than "0" leaves the flag true, so "1" only restates the default.
            if(content.equalsIgnoreCase("1"))
                launchFlag=true;
            else if(content.equalsIgnoreCase("0"))
                launchFlag = false;
            try{
                // Each set bit updates one flag: bit 1 learn, bit 2 test, bit 4 group, bit 8 mine.
                // For example "5" (binary 101) updates learn and group, and a non-numeric mask is
                // caught and changes nothing.
                Integer flags = Integer.valueOf(extar);
                if((flags & 0x1) == 0x1){
                    AppHelper.saveShowLearnRed(launchFlag);
                }
                if((flags & 0x2) == 0x2){ ////显示评测红点
                    AppHelper.saveShowTextRed(launchFlag);

                }
                if((flags & 0x4) == 0x4){
                    AppHelper.saveShowGroupRed(launchFlag);

                }
                if((flags & 0x8) == 0x8){
                    AppHelper.saveShowMineRed(launchFlag);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void reportFeedback(Activity activity, H5Action info) {
        String feedbackId = info.content;
        String feedbackUrl = info.param;
        // The concatenation always contains "+", so it is never empty and becomes the label; for
        // example content "12" with a null param gives "12+null".
        String temp = feedbackId + "+" + feedbackUrl;
        String label = "1";
        if(!TextUtils.isEmpty(temp)){
            label = temp;
        }

        StatTracker.trackEventWithLabel("feedbackfromufo", label);
        // Alongside the StatTracker event, the same id and URL go to StatisticsService with act_id
        // 6030, and then the feedback page is opened.
        StatisticsService.getInstance().sendEvent("ufo",
                "act_id", 6030, "feedbackid", feedbackId, "feedbackurl", feedbackUrl);
        FeedbackHelper.openFeedback(activity, feedbackId, feedbackUrl);

    }

    //统计这一块需要用一个json, 含有多个key value, actid是其中之一
    public String trackNlogEvent(Activity activity, H5Action info) {
        // Needs both an event name in description and a numeric act id in id; the reply is
        // resultCode "0" when it sends and "1" when either is missing.
        String ret = "";
        String resultCode = "0";
        String eventName = info.description;
        String action = info.id; //act_id
        String extra = info.param;

        JSONObject jsonObject = new JSONObject();
        if(!TextUtils.isEmpty(eventName)
                && !TextUtils.isEmpty(action)
                ) {
            Map<String,Object> values = new HashMap<String,Object>();

            //必须以key值为act_id放进去
            int act_id = 0;

            try {
                if(!TextUtils.isEmpty(action)) {
                    // A non-numeric id throws before act_id is put, so the caught exception leaves
                    // values empty and the event is sent with no fields.
                    act_id = Integer.parseInt(action);
                }
                values.put("act_id", act_id);

                if(!TextUtils.isEmpty(extra)) {
                    // Every key of the extra JSON is copied as a string. For example id "6030"
                    // with extra {"page":"home"} gives {act_id=6030, page=home}, and an extra key
                    // named act_id replaces the number with its string.
                    JSONObject jsonExt = new JSONObject(extra);
                    Iterator<String> iter = jsonExt.keys();
                    while (iter.hasNext()) {
                        String key = iter.next().toString();
                        String value = jsonExt.optString(key, "");

                        //解析出key value放到hash中去
                        values.put(key, value);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // The event is sent only from the two known screens, but the reply below is "0" for
            // any host.
            if(activity instanceof MainActivity){
                StatisticsService.getInstance().sendEvent(eventName, values); //使用values 参数

            }else if(activity instanceof  SecondActivity) {
                StatisticsService.getInstance().sendEvent(eventName, values); //使用values 参数
            }
            try {
                jsonObject.put("resultCode", resultCode);
                if(info.args!= null) {
                    jsonObject.put("args", info.args); //将args原样返回
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ret = jsonObject.toString();
            return escapeJsonString(ret);
        }
        try {
            jsonObject.put("resultCode", "1");
            if (info.args != null) {
                jsonObject.put("args", info.args); //将args原样返回
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ret = jsonObject.toString();
        return escapeJsonString(ret);
    }

    public void dispatchItemAction(Activity activity, H5Action info) {
        String postParam = info.content;
        // Non-empty content is opened as an address outside the page by whichever screen hosts it.
        if(postParam != null && !TextUtils.isEmpty(postParam) ){
            if(activity instanceof SecondActivity){
                ((SecondActivity)activity).openBrowser(postParam);
            }
            else if (activity instanceof MainActivity){
                ((MainActivity)activity).openUrlExternal(postParam);
            }
        }
    }

    public void handleItemSelect(Activity activity, H5Action info) {

        // Non-empty content is passed as-is to the host screen's shop page.
        if(!TextUtils.isEmpty(info.content)) {
            String content = info.content;
            if(activity instanceof SecondActivity) {
                ((SecondActivity)activity).openYouZanPage(content);
            }else  if(activity instanceof MainActivity){
                ((MainActivity)activity).openYouZanWeb(content);
            }
        }
    }

    public void selectById(Activity activity, H5Action info){
        String finished_id = "";
        String content = info.content;
        if(!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonContent = new JSONObject(content);
                // The id defaults to "" and only MainActivity stores it; invalid JSON is caught
                // and changes nothing.
                finished_id = jsonContent.optString("id", "");

                if(activity instanceof MainActivity) {
                    ((MainActivity)activity).setShuaTiCourseId(finished_id);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendCourseUpdate(Activity activity, H5Action info) {
        String content = info.content;
        String callfunc = info.callbackFun;
        String callId = info.actionId;
        // Only SecondActivity starts a purchase, with the callback so the page can be answered
        // later.
        if (activity instanceof SecondActivity) {
            ((SecondActivity) activity).startPurchase(callfunc, callId, content);

        }
    }

    public void postCourseEvent(Activity activity, H5Action h5Action) {
        // The event carries the activity's class and the callback details, so a subscriber can
        // answer the page itself.
        StringEvent event = new StringEvent(activity.getClass(), h5Action.actionId, h5Action.callbackFun, h5Action.args);
        EventBus.getDefault().post(event);
    }

    public String getCourseInfoJson(Activity activity, H5Action info) {
        String ret = "";
        JSONObject jsonObject = new JSONObject();

        // The course info string is returned escaped, with no wrapper object; a null value passes
        // through escapeJsonString as null.
        ret = BgbCourseManager.getCourseInfo();
        return escapeJsonString(ret);
    }


    //发送一个带有数据的Event
    public void postClassEventWithData(final Activity activity, final H5Action h5Action) {
        // A null activity is skipped, because the event needs its class.
        if(activity!=null) {
            IntEvent event = new IntEvent(activity.getClass(), 2, h5Action.content);
            EventBus.getDefault().post(event);
        }
    }
}
