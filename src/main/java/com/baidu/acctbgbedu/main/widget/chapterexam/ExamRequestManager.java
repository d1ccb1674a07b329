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
     * Shared by every instance. It is true while a requestExam call is in flight and is cleared
     * when ExamRequestCallback completes.
     */
    static AtomicBoolean requesting = new AtomicBoolean(false);

    private void sendRequest(HashMap<String, String> hashMap, String str, int i, ExamResultCallback examResultCallback) {
        NetworkRequester.sendRequest(str, hashMap, new ExamRequestCallback(this, examResultCallback, i));
    }

    public void countDownloads(int i, ExamResultCallback callback) {
        // A null callback starts no task, because DownloadCountTask calls the callback without a
        // null check.
        if (callback != null) {
            TaskExecutor.execute(new DownloadCountTask(this, callback, i));
        }
    }

    public void requestExam(String str, int i, ExamResultCallback callback) {
        // A call made while one is pending is dropped, not queued, and its callback never fires.
        if (requesting.compareAndSet(false, true)) {
            sendRequest(new HashMap(), altBaseUrl, i, callback);
        }
    }

    /**
     * Not gated by the in-flight flag. bduss is sent only when non-empty.
     */
    public void requestExamWithAuth(String str, String str2, int i, ExamResultCallback callback) {
        if (LogUtils.isLoggable() && !TextUtils.isEmpty(str)) {
        }
        HashMap hashMap = new HashMap();
        hashMap.put("code", str);
        // The concatenation always yields a String, with a null cuid sent as "null".
        hashMap.put("device_id", "" + AppHelper.getCuid());
        if (!TextUtils.isEmpty(str2)) {
            hashMap.put("bduss", str2);
        }
        sendRequest(hashMap, baseUrl, i, callback);
    }
}
