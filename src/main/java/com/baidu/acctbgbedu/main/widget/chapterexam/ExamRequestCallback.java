/*
 * Adapts a ResultCallback from NetworkRequester into the ExamResultCallback of ExamRequestManager,
 * tagging each result with the request id. Either outcome clears the manager's shared requesting
 * flag, so a later requestExam can be sent.
 */
package com.baidu.acctbgbedu.main.widget.chapterexam;

import com.baidu.acctbgbedu.main.widget.chapterexam.callback.ExamResultCallback;
import com.baidu.acctbgbedu.utils.ResultCallback;

class ExamRequestCallback implements ResultCallback {
    final ExamRequestManager owner;
    final ExamResultCallback callback;
    final int requestId;

    ExamRequestCallback(ExamRequestManager examRequestManager, ExamResultCallback examResultCallback, int i) {
        this.owner = examRequestManager;
        this.callback = examResultCallback;
        this.requestId = i;
    }

    @Override
    public void onError(Object obj) {
        if (this.callback != null) {
            this.callback.onError(this.requestId, "操作失败，请稍后再试");
        }
        // Clearing here releases the flag taken by requestExam; responses to requestExamWithAuth
        // clear it too, though that path never sets it.
        ExamRequestManager.requesting.set(false);
    }

    @Override
    public void onSuccess(String str) {
        if (this.callback != null) {
            // The raw response string is passed as the single varargs value.
            this.callback.onSuccess(this.requestId, new Object[]{str});
        }
        ExamRequestManager.requesting.set(false);
    }
}
