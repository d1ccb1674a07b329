/*
 * Connects the page to native code. parseAction turns the page's JSON string into an H5Action, and
 * handleAction gives it to an ActionDispatchTask run through TaskExecutor. callJs later posts an
 * EvaluateJsTask to the view so the page's callback runs with the result. One lazily created
 * instance owns the JsBridgeHandler and a Handler on the main looper, which the dispatch tasks use
 * for the database actions.
 */
package com.baidu.acctbgbedu.h5interface.bridge2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.acctbgbedu.h5interface.JsBridgeHandler;
import com.baidu.commonx.base.task.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个类是整个通信的核心类,主要作用是派发h5 view发过来的action，执行结束后，将js可执行语句在 h5所在的view中进行求值
 *
 */
public class H5Bridge {

    /**
     * Created on the first getInstance call; the check there is not guarded by a lock.
     */
    private static H5Bridge instance = null;

    JsBridgeHandler actionHandler = null;

    /**
     * Bound to the main looper, so the tasks ActionDispatchTask posts here run on the UI thread.
     */
    Handler handler;

    private H5Bridge() {
        init();
    }

    /**
     * 获取 H5Bridge 的单例
     */
    public static H5Bridge getInstance() {
        if (instance == null) {
            instance = new H5Bridge();
        }
        return instance;
    }

    private void init() {
        actionHandler = new JsBridgeHandler();
        // init runs only from the constructor, so handler is always null here and one main-looper
        // Handler is created per bridge.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * 将js传过来的String转为action
     *
     * @return H5Action对象
     */
    public H5Action parseAction(String actionString) {
        // Returns null for a null or empty string and for text that is not a JSON object;
        // handleAction ignores null.
        H5Action action = null;
        if (!TextUtils.isEmpty(actionString)) {
            try {
                JSONObject jsonObject = new JSONObject(actionString);
                if (jsonObject != null) {
                    action = new H5Action(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return action;
    }

    /**
     * 在后台任务中处理action
     */
    public void handleAction(WebView view, Activity context, final H5Action action) {

        if (action != null) {

            // Returns at once; the action is matched and executed later by ActionDispatchTask.run.
            TaskExecutor.execute(new ActionDispatchTask(this, action, context, view));

        }
    }

    /**
     * 将动作执行完成后得到的结果返回给js
     *
     * @param view    接受返回js执行语句的view
     * @param action  传送过来的原始action
     * @param content 需要填充给js的参数
     */
    public void callJs(final WebView view, final H5Action action, final String content) {
        try {
            // Nothing is sent when the action or view is null or the page gave no callback name,
            // so such actions get no reply.
            if (action != null && view != null
                    && !TextUtils.isEmpty(action.callbackFun)) {
                // view.post runs the script on the view's UI thread, which is required because the
                // callers may be on a background thread.
                view.post(new EvaluateJsTask(this, action, content, view));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
