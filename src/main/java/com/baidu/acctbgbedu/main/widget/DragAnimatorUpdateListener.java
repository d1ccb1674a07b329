/*
 * Feeds each value of DragTouchListener's settle animation into the fragment's layout and
 * scrollOffset, and skips frames while a finger is down so the animation does not fight a new
 * drag.
 */
package com.baidu.acctbgbedu.main.widget;

import android.animation.ValueAnimator;

class DragAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final DragTouchListener touchListener;

	DragAnimatorUpdateListener(DragTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (!touchListener.touching) {
			float value = (Float) animation.getAnimatedValue();
			touchListener.fragment.applyOffset(value);
			touchListener.fragment.scrollOffset = value;
		}
	}

}
