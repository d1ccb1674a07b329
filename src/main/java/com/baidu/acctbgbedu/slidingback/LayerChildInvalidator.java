/*
 * Refreshes a child by setting its layer paint to the dimPaint from its
 * SlidingLayout.LayoutParams, without the base class's bounds invalidation.
 */
package com.baidu.acctbgbedu.slidingback;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * 实现void invalidateChild(SlidingLayout slidingLayout,View child)方法的类 用子view布局参数中的Paint设置其图层画笔
 */
class LayerChildInvalidator extends BasicChildInvalidator {
	@Override
	public void invalidateChild(SlidingLayout slidingLayout, View child)
	{
		ViewCompat.setLayerPaint(child, ((SlidingLayout.LayoutParams)child.getLayoutParams()).dimPaint);
	}
}
