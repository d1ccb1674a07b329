/*
 * Entry point for exam-related work: counting finished downloads on a background task and sending
 * requests to two API URLs. Network requests go through NetworkRequester with an
 * ExamRequestCallback, which passes the outcome to the caller's callback and clears the shared
 * requesting flag. requestExam sends only while no earlier requestExam is pending, while
 * requestExamWithAuth always sends.
 */
package com.baidu.acctbgbedu.main.widget.chapterexam;

import android.text.TextUtils;

import com.baidu.acctbgbedu.config.ApiUrls;
import com.baidu.acctbgbedu.main.widget.chapterexam.callback.ExamResultCallback;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.LogUtils;
import com.baidu.acctbgbedu.utils.NetworkRequester;
import com.baidu.commonx.base.task.TaskExecutor;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ExamRequestManager {
    public static final String baseUrl = ApiUrls.verifyCodeUrl();
    public static final String altBaseUrl = ApiUrls.userScoreUrl();
    /**
     * Shared by every instance; true from a requestExam send until its callback reports success or
     * error.
     */
    static AtomicBoolean requesting = new AtomicBoolean(false);

    private void sendRequest(HashMap<String, String> params, String url, int requestId, ExamResultCallback callback) {
        NetworkRequester.sendRequest(url, params, new ExamRequestCallback(this, callback, requestId));
    }

    /**
     * A null callback schedules nothing, since the count would have nowhere to go.
     */
    public void countDownloads(int requestId, ExamResultCallback callback) {
        if (callback != null) {
            TaskExecutor.execute(new DownloadCountTask(this, callback, requestId));
        }
    }

    public void requestExam(String bduss, int requestId, ExamResultCallback callback) {
        // Only one requestExam is in flight at a time; a call made while one is pending is dropped
        // without any callback.
        if (requesting.compareAndSet(false, true)) {
            sendRequest(new HashMap(), altBaseUrl, requestId, callback);
        }
    }

    public void requestExamWithAuth(String code, String bduss, int requestId, ExamResultCallback callback) {
        if (LogUtils.isLoggable() && !TextUtils.isEmpty(code)) {
        }
        HashMap params = new HashMap();
        params.put("code", code);
        params.put("device_id", "" + AppHelper.getCuid());
        // bduss is sent only when non-empty; code and device_id are always sent.
        if (!TextUtils.isEmpty(bduss)) {
            params.put("bduss", bduss);
        }
        sendRequest(params, baseUrl, requestId, callback);
    }
}
