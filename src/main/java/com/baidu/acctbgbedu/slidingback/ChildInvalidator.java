package com.baidu.acctbgbedu.slidingback;

import android.view.View;

/**
 * 刷新 SlidingLayout 中子 View 的接口
 */
interface ChildInvalidator {
	/**
	 * Redraws one child's area of the given layout.
	 */
	public void invalidateChild(SlidingLayout slidingLayout, View child);
}
