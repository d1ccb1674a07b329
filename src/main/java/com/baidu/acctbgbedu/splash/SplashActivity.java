/*
 * Drives the launch screen. onCreate records push-entry stats and first-open state; initViews
 * starts the ad fetch, reads any cached AdConfigModel, and starts a 1.5 s SplashDelayTask plus a
 * DelayedMonitorThread. When the delay ends, a first open goes to GuidActivity; otherwise showAd
 * displays the ad and starts a CountdownRunnable, or goes straight to login if no config, view or
 * bitmap is available. The fields closed, countdown and countdownFinished are shared with the
 * countdown thread, and canJump, cleared in onPause and restored in onResume, keeps the login jump
 * from firing while the screen is not resumed.
 */
package com.baidu.acctbgbedu.splash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.config.WebConstants;
import com.baidu.acctbgbedu.forcelogin.ForceLoginActivity;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.commonx.base.app.BaseActivity;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    private SplashManager adLoader;

    TextView countView;

    private View adRoot;

    private ImageView splashImage;
    private ImageView adImage;

    /**
     * Null when no ad is configured; CountdownRunnable reads its duration.
     */
    AdConfigModel adConfig;


    private TextView enterCenterText;
    private TextView enterBottomText;
    private TextView closeText;


    /**
     * Set by the close button or by onDestroy to stop the countdown loop.
     */
    boolean closed = false;

    int countdown = 0;
    /**
     * Set when the countdown reaches zero or showAd has nothing to show, so onResume can redo a
     * login jump that was skipped while paused.
     */
    boolean countdownFinished = false;

    /**
     * jumpToLogin clears this flag, so any later call returns early.
     */
    private boolean canJump = true;

    private void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("http://") && !url.contains("https://")) {
                url = "http://" + url;
            }
            try {
                Intent intent =
                        new Intent("android.intent.action.VIEW", Uri.parse(url));
                // Targets the stock browser first; if that activity is missing, startActivity
                // throws and the fallback lets the system choose a viewer.
                intent.setClassName("com.android.browser",
                        "com.android.browser.BrowserActivity");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void hideAdRoot() {
        if (adRoot != null) {
            adRoot.setVisibility(View.GONE);
        }
    }

    private void showAd() {
        if (adRoot == null || adConfig == null) {
            // countdownFinished is set before jumping so that, if canJump is false because the
            // activity is paused, onResume retries the jump.
            countdownFinished = true;
            jumpToLogin();
            return;
        }
        Bitmap b = adLoader.getAdBitmap();
        if (b == null) {
            countdownFinished = true;
            jumpToLogin();
            return;
        }
        adImage.setImageBitmap(b);
        if (adConfig.isNeedCloseButton()) {
            closeText.setVisibility(View.VISIBLE);
        } else {
            closeText.setVisibility(View.INVISIBLE);
        }

        if (adConfig.isEnterButtonShow()) {
            // A value of 2 means bottom; parse gives 1 for a "center" pos and 2 for anything else.
            if (adConfig.getEnterPosition() == 2) {
                enterBottomText.setVisibility(View.VISIBLE);
                enterCenterText.setVisibility(View.INVISIBLE);
            } else {
                enterCenterText.setVisibility(View.VISIBLE);
                enterBottomText.setVisibility(View.INVISIBLE);
            }

        } else {
            enterCenterText.setVisibility(View.INVISIBLE);
            enterBottomText.setVisibility(View.INVISIBLE);
        }

        adRoot.setVisibility(View.VISIBLE);
        startCountdown();
    }

    private void loadAdConfig() {
        // Resets closed so that a countdown started later is not stopped at once.
        closed = false;
        adConfig = adLoader.getAd();
        if (adConfig != null) {
            // Example: a 1920 px screen gives 274 px buttons, and a zero height falls back to 108.
            int height = adConfig.getImageHeight() / 7;
            if (height <= 0) {
                height = 108;
            }
            enterBottomText.setHeight(height);
            enterCenterText.setHeight(height);
        }
    }

    private void startDelayTask() {
        hideAdRoot();
        new SplashDelayTask(this).execute();
    }

    /**
     * Synchronized because both the countdown thread and the UI thread call it; checking and
     * clearing canJump under the lock lets only the first caller start ForceLoginActivity.
     */
    final synchronized void jumpToLogin() {
        if (!canJump) {
            return;
        }
        canJump = false;
        Intent intent = new Intent(this, ForceLoginActivity.class);
        intent.putExtra("action_from", 0);
        startActivity(intent);
        finish();
    }

    private void startCountdown() {
        countView.setVisibility(View.VISIBLE);
        splashImage.setVisibility(View.GONE);
        // A new thread is started on each call, and it ends by calling jumpToLogin.
        new Thread(new CountdownRunnable(this)).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    public void handlePushIntent(Intent intent) {
        if (null == intent) {
            return;
        }
        // A missing extra reads as -1 and is ignored; only type 0 logs a stat event.
        int type = intent.getIntExtra("push_type", -1);
        if (type == 0) {
            StatTracker.trackEventWithLabel(
                    "startAppFormPush", "push\u8fdb\u5165"
            );

        }
    }

    @Override
    protected void initViews() {
        // Created before loadAdConfig, which reads getAd from it.
        adLoader = new SplashManager(this);
        adLoader.startFetchAd();
        countView = (TextView) findViewById(R.id.as_advertisement_count_view);

        enterBottomText = (TextView) findViewById(R.id.as_advertisement_enter_text_bottom);
        enterCenterText = (TextView) findViewById(R.id.as_advertisement_enter_text_center);

        closeText = (TextView) findViewById(R.id.as_advertisement_close_text);
        splashImage = (ImageView) findViewById(R.id.iv_splash);
        adImage = (ImageView) findViewById(R.id.as_advertisement_pic);
        adRoot = findViewById(R.id.as_advertisement_root);

        closeText.setOnClickListener(this);
        splashImage.setOnClickListener(this);
        enterBottomText.setOnClickListener(this);
        enterCenterText.setOnClickListener(this);

        loadAdConfig();

        // Started after loadAdConfig so adConfig is settled before onDelayFinished runs on the UI
        // thread.
        startDelayTask();

        DelayedMonitorThread monitorThread = new DelayedMonitorThread(this,
                WebConstants.questionnaireUrl);
        monitorThread.start();

    }

    public void onDelayFinished() {
        if (AppHelper.isFirstOpenNow()) {
            jumpToGuide();
        } else {
            showAd();
        }
    }

    public void jumpToGuide() {
        Intent intent = new Intent(this, GuidActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the jumps to login and guide, plays this exit animation.
        overridePendingTransition(R.anim.none, R.anim.light_to_dis);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.as_advertisement_enter_text_center:
                // Both enter texts open the same configured URL.
                openUrl(adConfig.getAdJumpUrl());
                break;

            case R.id.as_advertisement_enter_text_bottom:
                openUrl(adConfig.getAdJumpUrl());
                break;

            case R.id.as_advertisement_close_text:
                // Setting closed ends the countdown loop; that thread's own jumpToLogin call then
                // finds canJump already cleared.
                closed = true;
                jumpToLogin();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handlePushIntent(getIntent());

        hideAdRoot();
        AppHelper.setPendingFlag(false);
        AppHelper.recordFirstOpen();
    }

    @Override
    protected void onDestroy() {
        // Stops a countdown loop that is still running.
        closed = true;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        canJump = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        canJump = true;
        // the countdown, or a delay with no ad to show, ended while paused; leave now
        if (countdownFinished) {
            jumpToLogin();
        }
    }


}
