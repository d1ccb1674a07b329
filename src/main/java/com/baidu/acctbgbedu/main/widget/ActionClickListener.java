/*
 * Click handler that opens the splash info's link through the course list fragment, and does
 * nothing when the link is null or empty.
 */
package com.baidu.acctbgbedu.main.widget;

import android.text.TextUtils;
import android.view.View;

import com.baidu.acctbgbedu.splash.SplashExtraInfo;

class ActionClickListener implements View.OnClickListener {
	final CourseListFragment fragment;
	final SplashExtraInfo info;

	ActionClickListener(CourseListFragment fragment, SplashExtraInfo info) {
		this.fragment = fragment;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(info.getLinkUrl())) {
			fragment.openYouZanPage(info.getLinkUrl());
		}
	}

}
