/*
 * Confirm-button handler for ManagerCoureseActivity that refuses to close with an empty selection
 * and otherwise saves the chosen courses and finishes.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.view.View;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.ToastUtils;

class ConfirmClickListener implements View.OnClickListener {
    final ManagerCoureseActivity activity;

    ConfirmClickListener(ManagerCoureseActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		// An empty id collection shows a short error toast and leaves the screen open.
		if (activity.selectedCourseIds.size() == 0) {
        	String showText = AppHelper.getString(R.string.no_select_course_hint);
        	ToastUtils.makeWrongToastWithDuration(activity.activity, showText, Toast.LENGTH_SHORT).show();
		}else {
			activity.saveSelectedCourses();
			activity.finish();
		}
	}
}
