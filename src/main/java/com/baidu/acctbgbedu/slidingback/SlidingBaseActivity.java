/*
 * Activity base that, unless swiping is turned off before setContentView, places the caller's
 * layout inside a SlidingLayout held in slidingLayout and finishes once the panel passes 0.9 of
 * its range. The exit animation is chosen separately by applyExitTransition: transparent_out after
 * a swipe, slide_out_right otherwise. setSlidingEnabled lets callers lock or unlock dragging on
 * that layout.
 */
package com.baidu.acctbgbedu.slidingback;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.acctbgbedu.R;
import com.baidu.commonx.base.app.BaseActivity;

/**
 * 设置可滑动返回
 *
 */
public class SlidingBaseActivity extends BaseActivity implements
    SlidingLayout.PanelSlideListener {

  private boolean slidOut = false;
  private boolean noSwipe = false;
  SlidingLayout slidingLayout;

  @Override
  public void onPanelClosed(View panel) {

  }

  @Override
  public void onPanelOpened(View panel) {

  }

  @Override
  public void onPanelSlide(View panel, float slideOffset) {
    // slidOut is true only while this finish call runs, so applyExitTransition sees true only when
    // it is called from within that finish.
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



  public void setSlidingEnabled(boolean enabled) {
    // runOnUiThread runs the change at once on the UI thread and posts it otherwise. If swiping
    // was off, slidingLayout stays null and the change is skipped.
    runOnUiThread(new LockStateRunnable(this, enabled));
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

      LayoutInflater inflater = LayoutInflater.from(SlidingBaseActivity.this);
      View view = inflater.inflate(layoutResID, null);

      android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
          android.view.ViewGroup.LayoutParams.MATCH_PARENT,
          android.view.ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
      params.setMargins(0, 0, 0, 0);
      mContainer.addView(view, params);

      slidingLayout = (SlidingLayout) findViewById(R.id.sliding_pane);
      int transparentColor = getResources().getColor(R.color.transparent);
      slidingLayout.setSliderFadeColor(transparentColor);
      slidingLayout.setPanelSlideListener(this);
    }
  }
 
  public void applyExitTransition() {
    if (!slidOut) {
      overridePendingTransition(R.anim.none, R.anim.slide_out_right);
    } else {
      overridePendingTransition(R.anim.none, R.anim.transparent_out);
    }
  }

}
