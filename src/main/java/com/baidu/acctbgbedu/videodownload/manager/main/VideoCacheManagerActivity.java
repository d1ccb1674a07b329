/*
 * Hosts the cache center screen with two tabs: a finished list in CacheDoneFragment and an
 * in-progress list in CacheDoingFragment. A tab click is debounced, slides an underline between
 * the tabs, recolours the labels, and swaps the visible fragment by hiding and showing, so both
 * keep their state. currentTab (0 done, 1 doing) and currentFragment track the selection, and the
 * bottom bar is visible only on the done tab. postProgress moves progress values onto the main
 * thread before they reach the UI.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.main.ui.ActivityStackManager;
import com.baidu.acctbgbedu.slidingback.SlidingBaseActivity;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;

public class VideoCacheManagerActivity extends SlidingBaseActivity implements View.OnClickListener,
        Animation.AnimationListener {

    private TextView doneTab;
    private TextView doingTab;
    private int currentTab;
    private View contentView;
    private CacheDoneFragment doneFragment;
    private CacheDoingFragment doingFragment;
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    private View moveLine;
    private ImageView backImage;
    TextView bottomInfo;

    View bottomUsedView;
    View bottomView;
    private RelativeLayout bottomLayout;

    private Handler handler;
    boolean managing;

    /**
     * Resolved once through AppHelper when the class loads.
     */
    private static int selectedTextColor = AppHelper.getColor(R.color.cache_text_selected);
    private static int unselectedTextColor = AppHelper.getColor(R.color.cache_text_notselected);

    private Animation toDoneAnimation;
    private Animation toDoingAnimation;
    /**
     * Set when an underline slide starts and cleared in onAnimationEnd. While it is set, a tab
     * click still switches the content but starts no new slide.
     */
    private boolean animating = false;
    /**
     * Time of the last accepted tab click, used by the 500 ms debounce in onClick.
     */
    private long lastClickTime = 0l;

    @Override
    public void onCreate(Bundle arg0) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setNoSwipe(true);
        super.onCreate(arg0);

        // Starts on the done tab, matching the fragment that initData adds first.
        currentTab = 0;
        ActivityStackManager.getInstance().clearCompletedTasks();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cache_center;
    }

    /**
     * 通过主线程的Handler投递进度更新
     */
    public void postProgress(long progress) {
        // The handler is created lazily on the main looper, so UsedSpaceTask always runs on the UI
        // thread, whichever thread posts it.
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        handler.post(new UsedSpaceTask(this, progress));
    }

    @Override
    public void initData() {
        doneTab = (TextView) findViewById(R.id.acc_done);
        backImage = (ImageView) findViewById(R.id.backimage);
        doingTab = (TextView) findViewById(R.id.acc_doing);
        moveLine = findViewById(R.id.acc_top_move_line);
        contentView = findViewById(R.id.acc_content);
        bottomLayout = (RelativeLayout) findViewById(R.id.acc_bottom);
        bottomUsedView = findViewById(R.id.acc_bottom_used_view);
        // bottomView and bottomLayout are looked up with the same id, so both refer to one view.
        bottomView = findViewById(R.id.acc_bottom);
        bottomInfo = (TextView) findViewById(R.id.acc_bottom_info);

        // Both fragments are created here, but only the done fragment is added now. The doing
        // fragment is added on its first selection in switchFragment.
        doneFragment = new CacheDoneFragment();
        doingFragment = new CacheDoingFragment();
        doneTab.setOnClickListener(this);
        doingTab.setOnClickListener(this);

        fragmentManager = getFragmentManager();
        backImage.setOnClickListener(new BackButtonListener(this));
        fragmentManager.beginTransaction().add(R.id.acc_content, doneFragment).commit();
        currentFragment = doneFragment;

    }

    /**
     * Set by CacheDoingFragment when its first swipe row opens (true) or its last one closes
     * (false).
     */
    public void setManagerState(boolean managing) {
        this.managing = managing;
    }

    public void hideBottomView() {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    public void showBottomView() {
        // Shown only while the done fragment is current; hiding has no such check.
        if (bottomLayout != null && currentFragment == doneFragment) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        ActivityStackManager.getInstance().refreshTopActivity();
        super.finish();
        applyExitTransition();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatTracker.onPagePause(this);
        AppHelper.setActiveFlag(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatTracker.onPageResume(this);
        AppHelper.setActiveFlag(true);
    }

    private void switchFragment(Fragment from, Fragment to) {
        // Does nothing when the target is already current. Otherwise the old fragment is hidden,
        // not removed, so its views and state survive the switch.
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.acc_content, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }

    }

    private void initAnimations() {
        // Runs on the first tab click and reads moveLine's width at that moment. Each slide covers
        // one line width, x to 0 toward done and 0 to x toward doing, and fillAfter holds the line
        // at its end.
        int x = moveLine.getWidth();

        toDoneAnimation = new TranslateAnimation(x, 0, 0, 0);
        toDoneAnimation.setDuration(200);
        toDoneAnimation.setFillAfter(true);
        toDoneAnimation.setAnimationListener(this);

        toDoingAnimation = new TranslateAnimation(0, x, 0, 0);
        toDoingAnimation.setDuration(200);
        toDoingAnimation.setFillAfter(true);
        toDoingAnimation.setAnimationListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes the activity and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the last accepted one are dropped. If a click is accepted at
        // 1000 ms, a click at 1500 is ignored and one at 1501 is taken.
        if (System.currentTimeMillis() > lastClickTime + 500) {
            lastClickTime = System.currentTimeMillis();
        } else {
            return;
        }
        switch (v.getId()) {
            case R.id.acc_done:
                // Clicking the already selected tab does nothing.
                if (0 != currentTab) { // 点击"已完成"标签
                    // 初始化移动线的动画
                    if (toDoneAnimation == null) {
                        initAnimations();
                    }
                    // 完成的动画尚未运行，则让移动线移动到"已完成"下方的动画
                    if (!animating && moveLine != null) {
                        animating = true;
                        moveLine.startAnimation(toDoneAnimation);
                    }
                    doneTab.setTextColor(selectedTextColor);
                    doingTab.setTextColor(unselectedTextColor);
                    showDoneTab();
                }
                break;
            case R.id.acc_doing:
                if (1 != currentTab) { // 点击"正在下载"标签
                    // 初始化移动线的动画
                    if (toDoingAnimation == null) {
                        initAnimations();
                    }
                    if (!animating && moveLine != null) {
                        animating = true;
                        moveLine.startAnimation(toDoingAnimation);
                    }
                    doneTab.setTextColor(unselectedTextColor);
                    doingTab.setTextColor(selectedTextColor);
                    showDoingTab();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    private void showDoneTab() {
        switchFragment(doingFragment, doneFragment);
        currentTab = 0;
        // Restores the bottom bar hidden by the doing tab.
        if (bottomView != null && !bottomView.isShown()) {
            bottomView.setVisibility(View.VISIBLE);
        }
    }

    private void showDoingTab() {
        switchFragment(doneFragment, doingFragment);
        currentTab = 1;
        // The bottom bar is hidden while the in-progress list is shown.
        if (bottomView != null && bottomView.isShown()) {
            bottomView.setVisibility(View.GONE);
        }
    }
}
