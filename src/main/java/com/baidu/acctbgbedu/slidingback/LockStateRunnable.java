/*
 * When run, applies a stored enabled flag to the activity's slidingLayout, and does nothing if
 * that layout has not been set yet.
 */
package com.baidu.acctbgbedu.slidingback;

class LockStateRunnable implements Runnable {
  final SlidingBaseActivity activity;

  final boolean enabled;

  LockStateRunnable(SlidingBaseActivity slidingActivity,
      boolean slidingEnabled) {
    this.activity = slidingActivity;
    this.enabled = slidingEnabled;
  }

  @Override
  public void run() {
    if (this.activity.slidingLayout != null)
      this.activity.slidingLayout.setSlidingEnabled(this.enabled);
  }
}
