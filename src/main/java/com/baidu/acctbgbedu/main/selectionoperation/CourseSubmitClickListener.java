/*
 * Submits the selection through activity.submitSelectedCourse when subCourses holds at least one
 * course. Otherwise it shows a short error-style toast with the no-selection hint and submits
 * nothing.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.view.View;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.ToastUtils;

/**
 * 提交选中课程事件
 */
class CourseSubmitClickListener implements View.OnClickListener {

    final CourseActivity activity;

    CourseSubmitClickListener(CourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // subCourses is filled and emptied by the row click listener, so its size counts the
        // currently checked rows.
        if (activity.subCourses.size() > 0) {
            activity.submitSelectedCourse();
        } else {
            // 没有选中的课程时给出提示
            String hint = AppHelper.getString(R.string.no_select_course_hint);
            ToastUtils.makeWrongToastWithDuration(activity.activity, hint, Toast.LENGTH_SHORT).show();
        }
    }
}
