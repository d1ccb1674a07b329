/*
 * Animation listener that, when the list's slide animation ends, clears it and lays the list out
 * again with its top moved up by the bottom bar's height.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.animation.Animation;

/**
 * 列表上滑动画监听
 *
 *
 */
class SlideUpAnimationListener implements Animation.AnimationListener {

	final VideoImageDownloadActivity activity;

	SlideUpAnimationListener(VideoImageDownloadActivity a){
		this.activity = a;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.listView.clearAnimation();
		// Only the top changes, so the list grows: a top of 100 with a 48 px bar becomes 52.
		activity.listView.layout(activity.listView.getLeft(),activity.listView.getTop() -activity.bottomBar.getHeight(),activity.listView.getRight(),activity.listView.getBottom()  );
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
