/*
 * Handles the server's reply to a cloud sync upload for one CloudDataSyncTask. Each successful
 * response is passed to a DispatchTask on a new thread. dispatchBatchUpSync reads the status code:
 * code 0 hands the data back to the task for storage, code 2 asks the task to notify its activity,
 * and any other code is ignored. Request failures change nothing.
 */
package com.baidu.acctbgbedu.clouddata;

import android.text.TextUtils;

import com.baidu.acctbgbedu.network2.NetworkResponseHandler;
import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.net.HttpResponse2;

import org.json.JSONObject;

class CloudDataCallback extends NetworkResponseHandler {

    /**
     * Supplies the dataType, uid and lastUpdateTs used when storing results, and the activity to
     * notify.
     */
    final CloudDataSyncTask task;

    CloudDataCallback(CloudDataSyncTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(HttpResponse2<String> response) {
        /****开启线程异步执行操作****/
        // Each successful response is processed on a new thread rather than on the thread that
        // delivered the callback.
        new Thread(new DispatchTask(this, response)).start();
    }

    void dispatchBatchUpSync(HttpResponse2<String> response) {
        // A null, missing or empty body is dropped silently. Any JSON error, including a missing
        // status object, is printed and swallowed.
        if (null != response && null != response.data && response.data.length() > 0) {
            try {
                JSONObject obj = new JSONObject(response.data);
                JSONObject status = obj.optJSONObject("status");
                int code = status.optInt("code");
                switch (code) {
                    case 0: {
                        String data = obj.optString("data", "");
                        // The data field must be a JSON object; anything else throws and is
                        // swallowed by the catch below.
                        JSONObject dataObj = new JSONObject(data);
                        String ts = dataObj.optString("update_ts", "");

                        // If the data carries an update_ts, cacheResponse records only that
                        // timestamp. Without one, processResponse parses the full payload against
                        // the task's last timestamp.
                        if (TextUtils.isEmpty(ts)) {
                            task.processResponse(task.dataType, data, task.uid, task.lastUpdateTs);
                        } else {
                            task.cacheResponse(task.dataType, data);
                        }
                    }
                    break;
                    case 2: {
                        this.task.notifyActivity(false);
                    }
                    break;
                    default:
                        break;
                }
            } catch (Exception ep) {
                ep.printStackTrace();
            }
        }
    }

    /**
     * Left empty, so a failed upload leaves local rows and timestamps unchanged.
     */
    @Override
    public void onFailure(RequestError error, String msg) {

    }
}
