/*
 * Closes the course screen on click, giving the caller result code 4000 before finishing.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.view.View;

/**
 * 点击后直接退出页面
 */
class CourseCancelClickListener implements View.OnClickListener {
    final CourseActivity activity;

    CourseCancelClickListener(CourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(4000);
        activity.finish();
    }
}
