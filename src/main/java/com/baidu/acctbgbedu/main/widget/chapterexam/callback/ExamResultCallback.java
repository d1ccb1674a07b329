/*
 * Receives a request id with either an error message or result values.
 */
package com.baidu.acctbgbedu.main.widget.chapterexam.callback;

public interface ExamResultCallback {
    void onError(int i, String str);

    void onSuccess(int i, Object... objArr);
}
