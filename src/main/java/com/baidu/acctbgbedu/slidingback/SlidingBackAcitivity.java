/*
 * Activity base that, unless swiping is turned off before setContentView, places the caller's
 * layout inside a SlidingLayout and listens to its slide progress. Once the panel passes 0.9 of
 * its range, the activity finishes with a transparent exit animation instead of the slide-out one.
 * Finishing also removes the activity from ActivityStackManager and can close SecondActivity
 * instances that sit on top of the stack.
 */
package com.baidu.acctbgbedu.slidingback;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.main.ui.ActivityStackManager;
import com.baidu.acctbgbedu.main.ui.SecondActivity;
import com.baidu.commonx.base.app.BaseActivity;

/**
 * 设置可滑动返回
 */
public class SlidingBackAcitivity extends BaseActivity implements
    SlidingLayout.PanelSlideListener {

  private boolean slidOut = false;
  private boolean noSwipe = false;
  private int finishCount;

  @Override
  public void onPanelClosed(View panel) {

  }

  @Override
  public void onPanelOpened(View panel) {

  }

  @Override
  public void onPanelSlide(View panel, float slideOffset) {
    // slidOut is true only while this finish call runs, so finish picks transparent_out. For
    // example, an offset of 0.95 finishes with transparent_out, while 0.5 does nothing.
    if (!noSwipe && slideOffset >= 0.9) {
      slidOut = true;
      finish();
    }
    slidOut = false;
  }

  @Override
  protected int getLayoutId() {
    return 0;
  }

  @Override
  protected void initData() {
  }

  public void setNoSwipe(Boolean isNoSwipe) {
    this.noSwipe = isNoSwipe;
  }

  public void setFinishCount(int count) {
    this.finishCount = count;
  }

  @Override
  public void setContentView(int layoutResID) {

    if (noSwipe) {
      super.setContentView(layoutResID);
      overridePendingTransition(R.anim.slide_in_right, R.anim.none);
    } else {
      super.setContentView(R.layout.activity_sliding_back);
      overridePendingTransition(R.anim.slide_in_right, R.anim.none);
      FrameLayout mContainer = (FrameLayout) findViewById(R.id.content_view);

      LayoutInflater inflater = LayoutInflater.from(SlidingBackAcitivity.this);
      // The layout is inflated without a parent, so the full-size params added below, not the
      // layout root's own params, set its size in the container.
      View view = inflater.inflate(layoutResID, null);

      android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
          android.view.ViewGroup.LayoutParams.MATCH_PARENT,
          android.view.ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
      params.setMargins(0, 0, 0, 0);
      mContainer.addView(view, params);

      final SlidingLayout mSliding = (SlidingLayout) findViewById(R.id.sliding_pane);
      mSliding.setSliderFadeColor(getResources().getColor(R.color.transparent));

      mSliding.setPanelSlideListener(this);
      // This clears any count set before setContentView, so setFinishCount only takes effect when
      // it is called afterwards.
      finishCount = 0;
    }
  }

  @Override
  public void finish() {
    if (ActivityStackManager.getInstance().removeActivity(this)) {
      ActivityStackManager.getInstance().refreshTopActivity();
    }
    // On each of up to finishCount passes, this asks the manager for the top activity and finishes
    // it while it is a SecondActivity. It stops at the first null or other type.
    if (finishCount > 0) {
      for (int index = 0; index < finishCount; index++) {
        Activity activity = ActivityStackManager.getInstance()
            .getTopActivity();
        if (activity != null && activity instanceof SecondActivity) {
          ((SecondActivity) activity).finish();
        } else {
          break;
        }
      }
    }
    super.finish();
    if (!slidOut) {
      overridePendingTransition(R.anim.none, R.anim.slide_out_right);
    } else {
      overridePendingTransition(R.anim.none, R.anim.transparent_out);
    }
  }

}
