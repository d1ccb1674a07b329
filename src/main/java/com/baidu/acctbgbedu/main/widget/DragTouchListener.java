/*
 * Slides the fragment's top area up to hide it or down to show it as the user drags. Every event
 * feeds the fragment's velocity tracker. A down event records the start point and syncs
 * scrollOffset with the top view's margin, a move adds the finger's vertical step to scrollOffset,
 * and an up event may snap the area fully hidden or shown. Offsets run roughly from -touchSlop,
 * which holds the title view's height, up to 0. Returning false lets the touched view handle the
 * event too.
 */
package com.baidu.acctbgbedu.main.widget;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class DragTouchListener implements View.OnTouchListener {
	final CourseListFragment fragment;
	private PointF start;
	private boolean pulledDown;
	boolean touching;

	DragTouchListener(CourseListFragment fragment) {
		this.fragment = fragment;
		start = new PointF();
		touching = false;
		pulledDown = false;
	}

	private void settle() {
		// Positive offsets are applied as 0, while scrollOffset itself is left as it is.
		if (fragment.scrollOffset <= 0) {
			fragment.applyOffset(fragment.scrollOffset);
		} else {
			fragment.applyOffset(0.0f);
		}
	}

	private void animateSettle() {
		float targetOffset = 0.0f;
		// Snaps to the nearer end: with a touchSlop of 120, an offset of -70 is at or past -60 and
		// hides fully, while -40 reopens.
		if (fragment.scrollOffset <= -1.0f * fragment.touchSlop / 2.0f) {
			targetOffset = -fragment.touchSlop;
		} else {
			targetOffset = 0.0f;
		}
		ValueAnimator settleAnimator = ValueAnimator.ofFloat(
				fragment.scrollOffset, targetOffset);
		settleAnimator.setDuration(200L).addUpdateListener(
				new DragAnimatorUpdateListener(this));
		settleAnimator.start();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.velocityTracker.addMovement(event);

		// Drags are handled only while minFlingVelocity is at least maxFlingVelocity, which
		// ScreenWidthUpdater sets to the screen width; otherwise only the velocity tracker sees
		// the event.
		if (fragment.minFlingVelocity >= fragment.maxFlingVelocity) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				touching = true;
				start.x = event.getX();
				start.y = event.getY();
				// 避免从某个位置点击产生抖动
				fragment.scrollOffset = ((ViewGroup.MarginLayoutParams) fragment.topView
						.getLayoutParams()).topMargin;
			}
				break;
			case MotionEvent.ACTION_UP:
				touching = false;
				if (pulledDown) {
					fragment.velocityTracker.computeCurrentVelocity(1000);
					// The velocity is in pixels per second here, so a pull-down of 100 or more per
					// second reopens the area fully.
					if (Math.abs(fragment.velocityTracker.getYVelocity()) >= 100) {
						// 防止惯性的速度归零
						fragment.scrollOffset = 0.0f;
					}
					if (fragment.scrollOffset > 0) {
						fragment.scrollOffset = 0.0f;
					}
				}
				if (fragment.signupContainer.getTop() <= -fragment.touchSlop) {
					// 手指抬起后闭合
					animateSettle();
				}

				start.x = 0.0f;
				start.y = 0.0f;
				fragment.velocityTracker.clear();
				break;
			case MotionEvent.ACTION_MOVE: {
				// The step is measured from the previous event rather than the down point, because
				// start is updated at the end of every move.
				float direction = event.getY() - start.y;
				if (direction > 0) {
					// 下拉
					if (fragment.scrollOffset < 0) {
						fragment.scrollOffset = fragment.scrollOffset
								+ direction;
					} else {
						// 最多滑到0
						fragment.scrollOffset = 0;
					}
					pulledDown = true;
				} else if (direction < 0) {
					// 接口滑动
					if (fragment.scrollOffset > -fragment.touchSlop) {
						fragment.scrollOffset = fragment.scrollOffset
								+ direction;
					} else {
						// 最多滑动到隐藏
						fragment.scrollOffset = -fragment.touchSlop;
					}
					pulledDown = false;
				}
				start.x = event.getX();
				start.y = event.getY();
			}
				break;
			}
			settle();
		}
		return false;
	}

}
