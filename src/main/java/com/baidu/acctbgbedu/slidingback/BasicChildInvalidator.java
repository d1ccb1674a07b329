/*
 * Redraws a child by asking the SlidingLayout to invalidate only the child's current bounds on the
 * next animation frame.
 */
package com.baidu.acctbgbedu.slidingback;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * 默认实现子View刷新（void invalidateChild(SlidingLayout slidingLayout,View child)）方法的类
 */
class BasicChildInvalidator implements ChildInvalidator {
	@Override
	public void invalidateChild(SlidingLayout slidingLayout, View child) {
		ViewCompat.postInvalidateOnAnimation(slidingLayout,child.getLeft(), child.getTop(),child.getRight(), child.getBottom());
	}
}
