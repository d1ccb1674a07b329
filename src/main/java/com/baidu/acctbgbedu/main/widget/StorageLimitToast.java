/*
 * A runnable that shows the storage-limit hint string as a long wrong-style toast from ToastUtils,
 * built with the application context.
 */
package com.baidu.acctbgbedu.main.widget;

import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.ToastUtils;

class StorageLimitToast implements Runnable {
	final CourseListFragment fragment;

	StorageLimitToast(CourseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		String msg = AppHelper.getString(R.string.storage_limit_hint);
		ToastUtils
				.makeWrongToastWithDuration(AppHelper.getAppContext(), msg,
						Toast.LENGTH_LONG).show();
	}

}
