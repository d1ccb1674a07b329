/*
 * Plays a video taken from either the intent's data URI or a "bundle_info" extra, with a loading
 * overlay, a one-time tip screen, auto-hiding control bars, a one-second progress timer and swipe
 * gestures that drive volume, brightness and seek overlays. onCreate builds the views in a fixed
 * order and then posts a PlayerStartRunnable to the decor view. Helper runnables and listeners are
 * each built with this activity and call back into its package-private methods. Playback commands
 * travel as MessageType codes through playerHandler on the main looper, and playState records the
 * last command so the play button can choose between replay, continue and pause. Positions and
 * durations are treated as seconds, and playPosition is checked against trialLimitSeconds to end a
 * trial; on exit a result with code 40 is returned and progress is saved or cancelled.
 */
package com.baidu.acctbgbedu.main.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.clouddata.LogoutHelper;
import com.baidu.acctbgbedu.event.FlagEvent;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.LogUtils;
import com.baidu.acctbgbedu.utils.ToastFactory;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.acctbgbedu.device.BrightnessUtils;
import com.baidu.acctbgbedu.device.VolumeUtils;
import com.baidu.commonx.util.NetworkUtils2;
import com.baidu.commonx.reader.util.DisplayUtil;
import com.baidu.cyberplayer.core.BVideoView;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class PlayerActivity extends Activity {
    View loadingView;//加载提示view
    TextView loadingText;//加载文字
    View controlsContainer;//控制栏view
    BVideoView videoView;
    PlayerMessageHandler playerHandler;//video player handler
    GestureDetector gestureDetector;//手势检测
    View loadingLayout;//新用户提示
    TextView timeText;//时间文字
    TextView playedTimeText;//已播放时间
    SeekBar seekBar;
    TextView totalTimeText;//总共时间
    ImageView batteryIcon;//电池
    ImageView playButton;
    private TextView titleText;
    int screenWidth;
    String videoPath;
    /**
     * Last known position: restored from "video_play_time", refreshed on each progress tick, and
     * used by playVideo to seek before starting.
     */
    int playPosition = 0;
    GestureState gestureState = GestureState.GESTURE_IDEL;//手势状态
    /**
     * Seconds where a seek swipe starts; showSeekOverlay overwrites it with each shown target, so
     * successive swipe steps build on the last target.
     */
    int gesturePosition = 0;//手势操作播放进度条
    /**
     * Flipped from false to true by both hideControls and showControls, so only one fade is posted
     * until something sets it back to false.
     */
    AtomicBoolean hidePending = new AtomicBoolean(false);//控制栏隐藏状态
    /**
     * Chooses the branch in toggleControls: true hides the bars, false shows them.
     */
    boolean controlsAutoHide = true;
    boolean initialized;//player 是否初始化
    boolean destroyed = false;
    private boolean shouldResume = true;
    int pendingSeek = 0;
    boolean fullScreen = true;
    /**
     * A single worker thread runs the progress timer; onDestroy stops it with shutdownNow.
     */
    ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);//定时器
    /**
     * Last requested or observed playback state; togglePlayPause reads it to decide what message
     * to send.
     */
    MessageType playState = MessageType.DEFAULT;
    private ImageView loadingImage;//drawable img
    private TextView speedPlayedText;//手势操作时的已播放时间文本
    private TextView speedTotalText;//手势操作时的总共时间文本
    private View backButton;
    private View gestureView;//手势view
    private View brightnessView;//亮度gesture
    private View volumeView;//音量gesture
    private View volumeValueView;
    private View speedOverlay;//手势进度view
    private ImageView speedDirectionIcon;//快进、退标志
    private View brightnessValueView;
    String webUrl;
    private String cachePath;
    //video info
    boolean cacheMode = false;
    private String videoName = "必过宝-为您而过";
    private int videoDuration = 0;
    private String knowledgeId = "1100";
    /**
     * Trial length in minutes as a string; initData parses it into trialLimitSeconds.
     */
    private String vipPlayTime = "0";
    /**
     * Seconds of playback allowed before the trial ends; Integer.MAX_VALUE means no limit.
     */
    private int trialLimitSeconds = 0;

    //system info
    private int maxVolume = 0;
    private int maxBrightness = 0;
    /**
     * Ensures the fixed-delay progress task is scheduled at most once.
     */
    private AtomicBoolean progressTimerStarted = new AtomicBoolean(false);
    /**
     * Registered in initTopBar and unregistered in onDestroy.
     */
    private BroadcastReceiver batteryReceiver = new PlayerBatteryReceiver(this);

    /**
     * 隐藏控制栏
     */
    final void hideControls() {
        // compareAndSet lets only one caller post a fade-out while the flag is false; the post
        // runs the fade on the UI thread.
        if (controlsContainer != null && hidePending.compareAndSet(false, true)) {
            controlsContainer.post(new FadeOutRunnable(this));
        }
    }

    /**
     * set (finish) result to previous Activity
     */
    private void finishWithResult() {
        // The caller receives result code 40 with the knowledge id and a JSON "result" flag of
        // "0"; if building the JSON fails, "result" is an empty string.
        Intent intent = new Intent();
        intent.putExtra("knowledge_id", knowledgeId);
        String resultStr = "";
        try {
            JSONObject resultJson = new JSONObject();
            String validFlag = "0";
            resultJson.put("result", validFlag);
            resultStr = resultJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("result", resultStr);
        setResult(40, intent);
        finish();
    }

    /**
     * set (finish) result to previous Activity
     */
    final void finishWithCacheResult() {
        // Outside cache mode the activity closes without setting a result; in cache mode the same
        // code-40 result is sent with a flag of "1".
        if (!cacheMode) {
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("knowledge_id", knowledgeId);

        String resultStr = "";
        try {
            JSONObject resultJson = new JSONObject();
            String validFlag = "1";
            resultJson.put("result", validFlag);
            resultStr = resultJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        intent.putExtra("result", resultStr);
        setResult(40, intent);
        finish();
    }

    /**
     * 试看结束
     */
    private void checkTrialExpired() {
        // Runs on every progress update. For example, vipPlayTime "3" gives a limit of 180, so
        // reaching position 180 stops playback, shows a toast and finishes with a "0" result.
        if (playPosition >= trialLimitSeconds) {
            playerHandler.sendEmptyMessage(MessageType.VIDEO_FINISH.getCode());
            ToastFactory.fromContextText(this,
                    "请先购买",
                    0).show();
            finishWithResult();
        }
    }

    /**
     * save player screen state
     */
    private void saveScreenState() {
        // commit() writes the screen mode synchronously, before the progress thread is started.
        SharedPreferences sp = getSharedPreferences(
                "sp_video_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("is_full_screen", fullScreen);
        editor.commit();
        saveWatchProgress();
    }

    /**
     * 保存视频进度
     */
    private void saveWatchProgress() {
        try {
            // For a 600-second video, positions 1 to 589 start a StartDownloadRunnable thread;
            // position 0 or anything from 590 on starts a CancelDownloadRunnable thread instead.
            if (playPosition > 0 && playPosition < videoDuration - 10) {//播放进度大于0，小于（播放时长-10）s
                new Thread(new StartDownloadRunnable(this)).start();
            } else {
                new Thread(new CancelDownloadRunnable(this)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示网络错误
     */
    final void showNetworkError() {
        ToastFactory.fromContextText(this,
                "网络连接失败，请稍后再试!",
                Toast.LENGTH_LONG
        ).show();
    }

    /**
     * 显示播放错误
     */
    final void showPlayError() {
        ToastFactory.fromContextText(this,
                "视频文件错误或者播放器出问题,导致不能完成播放，请重新打开!",
                Toast.LENGTH_LONG
        ).show();
    }

    /**
     * 更新进度条
     */
    final void updateProgress() {
        // The state is set to playing even when there is no player, so togglePlayPause will next
        // send a pause.
        playState = MessageType.VIDEO_PLAYING;
        if (videoView == null) {
            return;
        }
        // The player position is truncated to int and copied into playPosition, the seek bar and
        // the played-time label before the trial check runs.
        int pos = (int) videoView.getCurrentPosition();
        playPosition = pos;
        seekBar.setProgress(pos);
        playedTimeText.setText(formatPosition(pos));

        checkTrialExpired();
    }

    /**
     * 开始or继续播放
     */
    final void resumePlayback() {
        playState = MessageType.VIDEO_PLAYING;
        if (videoView != null) {
            videoView.resume();
            playButton.setImageResource(R.drawable.pause_button);
        }
    }

    /**
     * 暂停播放
     */
    final void pausePlayback() {
        playState = MessageType.VIDEO_PAUSE;
        if (videoView != null) {
            videoView.pause();
            playButton.setImageResource(R.drawable.play_button);
        }
    }

    /**
     * 播放结束
     */
    final void onPlaybackFinished() {
        playState = MessageType.VIDEO_FINISH;
        // The end toast appears only when the duration is known and the last recorded position
        // reached it; a duration of 0 always skips it.
        if (playPosition >= videoDuration && videoDuration > 0) {
            ToastFactory.fromContextText(getApplicationContext(),
                    "视频播放结束，点击播放按钮重新开始播放",
                    Toast.LENGTH_SHORT
            ).show();
        }
        hideLoadingView();
        updatePlayButton();
    }

    /**
     * 格式化时间
     */
    private String formatTime(int h, int m, int s) {
        // Hours are dropped when zero: (0,5,7) gives "05:07" and (1,2,3) gives "01:02:03".
        return h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }

    /**
     * 初始化handler
     */
    final void initPlayerHandler() {
        // Binding to the main looper means messages sent from the scheduler thread are still
        // handled on the UI thread.
        playerHandler = new PlayerMessageHandler(this, Looper.getMainLooper());
    }

    /**
     * 设置调整音量view
     *
     * @param mVolPos 音量条权重
     */
    private void setVolumeWeight(float mVolPos) {
        if (volumeView != null) {
            volumeView.setVisibility(View.VISIBLE);
            // The parent must be a LinearLayout; the weight is used as a percentage of the bar's
            // length.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) volumeValueView.getLayoutParams();
            layoutParams.weight = mVolPos;
            volumeValueView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 显示进度百分比
     *
     * @param progress 进度
     */
    void showLoadingPercent(int progress) {
        if (loadingView != null) {
            // Posting defers the update to the UI thread, so callers on other threads can report
            // progress.
            loadingView.post(new ShowProgressRunnable(this, progress));
        }
    }

    /**
     * 隐藏一个view，如果它是显示状态
     *
     * @param view 要隐藏的view
     */
    private void hideViewDelayed(View view) {
        // Views that are not currently shown get no hide runnable posted.
        if (view != null && view.isShown()) {
            view.post(new HideShownViewRunnable(this, view));
        }
    }

    /**
     * play video
     *
     * @param videoUrl 视频地址
     */
    void playVideo(String videoUrl) {
        LogUtils.logInfo("PlayerActivity",videoUrl);
        // The state becomes VIDEO_PLAY before the checks, so a null player or empty URL still
        // leaves that state.
        playState = MessageType.VIDEO_PLAY;
        if (videoView == null ||
                TextUtils.isEmpty(videoUrl)) {
            return;
        }
        videoView.setVideoPath(videoUrl);
        // 跳转到上次播放的位置
        if (playPosition > 0) {
            videoView.seekTo(playPosition);
        }
        videoView.start();
        playButton.setImageResource(R.drawable.pause_button);
    }

    /**
     * 设置快进
     *
     * @param seekForward 是否快进
     * @param seekTargetPosition 目标位置（秒）
     * @param totalDuration 总时长（秒）
     */
    private void showSeekOverlay(boolean seekForward, int seekTargetPosition, int totalDuration) {
        // Stores the target so the next swipe step continues from it; the played time is drawn in
        // the highlight color.
        gesturePosition = seekTargetPosition;
        speedPlayedText.setTextColor(getHighlightColor());
        speedPlayedText.setText(formatPosition(seekTargetPosition));
        speedTotalText.setText(formatPosition(totalDuration));
        if (seekForward) {
            speedDirectionIcon.setImageResource(R.drawable.video_gestrue_change_forward);
        } else {
            speedDirectionIcon.setImageResource(R.drawable.video_gestrue_change_backward);
        }
        speedOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * @param resId view id
     */
    private <T extends View> T findView(int resId) {
        // Unchecked cast: a wrong target type surfaces as a ClassCastException at the caller's
        // assignment.
        return (T) findViewById(resId);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // The order matters. initLoadingView reads "is_full_screen" into fullScreen before
        // initPlayer chooses a scaling mode from it. initControls comes last so the bars exist
        // when auto-hide is scheduled.
        initLoadingOverlay();
        initLoadingView();
        initPlayer();
        initControls();
    }

    /**
     * 设置调整亮度
     *
     * @param mBrightPos 亮度条权重
     */
    private void setBrightnessWeight(float mBrightPos) {
        if (volumeView != null) {
            brightnessView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) brightnessValueView.getLayoutParams();
            layoutParams.weight = mBrightPos;
            brightnessValueView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 初始化数据
     */
    final void initData() {
        // playerHandler must already exist, because both branches below may send messages through
        // it.
        initPlayerSettings(); //playsettings, screen & state

        // A URI with a scheme is kept whole; a URI without one contributes only its path.
        Uri uri = this.getIntent().getData();
        if (uri != null) {
            if (uri.getScheme() != null) {
                videoPath = uri.toString();
            } else {
                videoPath = uri.getPath();
            }
        } else {
            // When there is no data URI, the intent must carry "bundle_info". A missing
            // "video_vip_play_time" defaults to Integer.MAX_VALUE minutes.
            Bundle bundle = getIntent().getBundleExtra("bundle_info");
            webUrl = bundle.getString("layout_web_url");
            cachePath = bundle.getString("video_cache_path", "");
            cacheMode = bundle.getBoolean("video_cache", false);
            videoName = bundle.getString("video_name", "必过宝-");
            knowledgeId = bundle.getString("knowledge_id", "0");
            playPosition = bundle.getInt("video_play_time", 0);
            vipPlayTime = bundle.getString("video_vip_play_time", "" + Integer.MAX_VALUE);

            videoPath = webUrl;
            // Cached playback uses the local path and lifts the trial limit; streamed playback
            // posts NET_ERROR at once when no network is available.
            if (cacheMode) {
                videoPath = cachePath;
                vipPlayTime = "" + Integer.MAX_VALUE;//cached video: reset vip play time to max
            }
            /*
             * 非缓存模式且无网络时，提示网络错误
             */
            else {
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    playerHandler.sendEmptyMessage(MessageType.NET_ERROR.getCode());
                }
            }
            try {
                // "5" gives 300 seconds. "0" or a negative value means unlimited. The default
                // Integer.MAX_VALUE times 60 overflows to -60, which the check also maps to
                // unlimited. A non-numeric string lands in the catch with the same result.
                trialLimitSeconds = Integer.valueOf(vipPlayTime) * 60;//used to check the trial state
                if (trialLimitSeconds <= 0) {
                    trialLimitSeconds = Integer.MAX_VALUE;
                }
            } catch (Exception e) {
                trialLimitSeconds = Integer.MAX_VALUE;
            }

            // The title is only updated in the bundle branch; URI playback keeps the default name.
            titleText.setText(videoName);
        }

        if (!TextUtils.isEmpty(videoPath)) {
            String url = new String(videoPath);
            // sign 参数含 "+" 且未编码时，对其进行URL编码
            int i = url.indexOf("sign=");
            if (i > 0 && i + 5 < url.length()) {
                String tmp = url.substring(i + 5);
                String urlBuilder = url.substring(0, i + 5);

                if (tmp.indexOf("%") < 0 && tmp.indexOf("+") > 0) {
                    try {
                        tmp =  URLEncoder.encode(tmp, "UTF-8");
                        url = urlBuilder + tmp;
                    } catch (Exception e) {
                    }
                }
            }

            // The possibly re-encoded URL travels as the message object of a VIDEO_PLAY message.
            Message msg = playerHandler.obtainMessage(
                    MessageType.VIDEO_PLAY.getCode(), url);
            playerHandler.sendMessage(msg);
        } else {
            // 参数错误，直接退出
            ToastFactory.fromContextText(this, "data error", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * seekto pos
     *
     * @param pos 目标位置
     */
    final void seekTo(int pos) {
        // Marks the state as VIDEO_PLAY and moves the seek bar to the same position the player is
        // sent to.
        playState = MessageType.VIDEO_PLAY;
        if (videoView != null) {
            videoView.seekTo(pos);
            seekBar.setProgress(pos);
        }
    }

    /**
     * format int position
     *
     * @param pos 位置（秒）
     */
    final String formatPosition(int pos) {
        // 3725 gives h=1, leaving 125, so m=2 and s=5, formatted as "01:02:05".
        int h = pos / 3600;
        pos = pos % 3600;
        int m = pos / 60;
        int s = pos % 60;
        return formatTime(h, m, s);
    }

    /**
     * 初始化播放设置
     */
    private void initPlayerSettings() {
        // Caches the screen width and the volume and brightness maxima; adjustVolume reads
        // maxVolume from here.
        screenWidth =  DisplayUtil.getScreenWidth(this);
        maxVolume = VolumeUtils.getMaxVolume(this);
        maxBrightness = BrightnessUtils.getMaxBrightness();
        initialized = true;
    }

    /**
     * @return 高亮颜色
     */
    private int getHighlightColor() {
        return Color.parseColor("#5f97fb");
    }

    /**
     * @return loading img drawable
     */
    private int getLoadingDrawable() {
        return R.drawable.player_load;
    }

    /**
     * 显示加载view
     */
    private void showLoadingView() {
        // Only acts when the overlay is hidden. Besides showing it, this queues a slow-network
        // notice for 5 seconds later.
        if (loadingView != null && !loadingView.isShown()) {
            loadingView.post(new ShowLoadingRunnable(this));
            //加载5秒后显示网络差
            loadingView.postDelayed(new ShowSlowNetworkRunnable(this), 5000);
        }
    }

    /**
     * 隐藏加载view
     */
    final void hideLoadingView() {
        if (loadingView != null && loadingView.isShown()) {
            loadingView.post(new HideLoadingRunnable(this));
        }
    }

    /**
     * loading for the first time
     */
    private void initLoadingView() {
        loadingLayout = findView(R.id.ap_player_load);
        loadingImage = (ImageView) findView(R.id.ap_player_load_img);
        SharedPreferences sp = getSharedPreferences("sp_video_file",
                Context.MODE_PRIVATE);
        // The first-use flag is cleared immediately, so the tip shows only once for this
        // preferences file.
        boolean is_first_use = sp.getBoolean("first_use_video", true);
        // Loaded here so initPlayer, which runs next, can pick the scaling mode.
        fullScreen = sp.getBoolean("is_full_screen", true);
        if (is_first_use) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("first_use_video", false);
            editor.commit();
            // 第一次使用，显示新用户提示页，点击后消失。10秒自动消失
            try {
                loadingImage.setImageResource(getLoadingDrawable());
            } catch (Exception e) {
                e.printStackTrace();
                loadingImage.setImageResource(R.drawable.player_load);
            }
            if (!loadingLayout.isShown()) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingLayout.isShown()) {
                loadingLayout.setVisibility(View.GONE);
            }
        }

        loadingLayout.setOnClickListener(new HidePlayerTipClickListener(this));
        // The 10-second auto-hide is queued whether or not the tip was shown; a tap on the tip
        // also hides it.
        loadingLayout.postDelayed(new HidePlayerTipRunnable(this), 10000);
    }

    /**
     * 初始化loading view
     */
    private void initLoadingOverlay() {
        loadingView = findView(R.id.ap_loading);
        loadingText = (TextView) findView(R.id.ap_loading_text);
        showLoadingView();
    }

    /**
     * 初始化top_bar
     */
    private void initTopBar() {
        backButton = findView(R.id.ap_control_top_back);
        backButton.setOnClickListener(new ActionClickListener(this));
        titleText = (TextView) findView(R.id.ap_control_top_title);
        titleText.setText(videoName);
        timeText = (TextView) findView(R.id.ap_control_top_time);
        // Starting the timer here ties the per-second updates to top-bar setup.
        startProgressTimer();
        batteryIcon = (ImageView) findView(R.id.ap_control_top_battery);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state as soon as it is registered.
        registerBatteryReceiver();
    }

    /**
     * 初始化bottom_bar
     */
    private void initBottomBar() {
        playButton = (ImageView) findView(R.id.ap_control_bottom_play);
        playButton.setOnClickListener(new PlayerClickListener(this));
        playedTimeText = (TextView) findView(R.id.ap_control_bottom_played_time);
        seekBar = (SeekBar) findView(R.id.ap_control_bottom_seek_bar);
        totalTimeText = (TextView) findView(R.id.ap_control_bottom_total_time);
        seekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));
        // Called after the button is found, so the reset runnable has a view to post to.
        updatePlayButton();
    }

    /**
     * 播放|暂停
     */
    final void togglePlayPause() {
        // A finished video is reloaded from videoPath starting at 0. Paused continues and playing
        // pauses. DEFAULT and VIDEO_PLAY send nothing.
        if (MessageType.VIDEO_FINISH == playState) {
            showLoadingView();
            Message msg = playerHandler.obtainMessage(
                    MessageType.VIDEO_PLAY.getCode(), videoPath);
            playPosition = 0;
            playerHandler.sendMessage(msg);
        } else if (MessageType.VIDEO_PAUSE == playState) {
            playerHandler.sendEmptyMessage(MessageType.VIDEO_CONTINUE.getCode());
        } else if (MessageType.VIDEO_PLAYING == playState) {
            playerHandler.sendEmptyMessage(MessageType.VIDEO_PAUSE.getCode());
        }
    }

    /**
     * 设置|重置播放按钮
     */
    private void updatePlayButton() {
        if (playButton != null) {
            // Posted so the button image is reset on the UI thread.
            playButton.post(new ResetPlayerRunnable(this));
        }
    }

    /**
     *  初始化手势View
     */
    private void initGestureViews() {
        gestureView = findView(R.id.ap_guesture);
        brightnessView = findView(R.id.ap_brightness);
        brightnessValueView = findView(R.id.ap_brightness_value);
        volumeView = findView(R.id.ap_volume);
        volumeValueView = findView(R.id.ap_volume_value);
        speedOverlay = findView(R.id.ap_speed);
        speedPlayedText = (TextView) findView(R.id.ap_speed_time);
        speedTotalText = (TextView) findView(R.id.ap_speed_total_time);
        speedDirectionIcon = (ImageView) findView(R.id.ap_speed_direction);
        // The detector is created last because its touch listener is attached to gestureView,
        // found above.
        initGestureDetector();
    }

    /**
     * 初始化手势检测
     */
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
        gestureView.setOnTouchListener(new PlayerTouchListener(this));
    }

    /**
     * 隐藏所有的手势操作
     */
    final void hideOverlays() {
        hideViewDelayed(brightnessView);
        hideViewDelayed(volumeView);
        hideViewDelayed(speedOverlay);
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        videoView = (BVideoView) findView(R.id.ap_player);
        // AK，SK注册
        BVideoView.setAKSK("YOUR_ACCESS_KEY", "YOUR_SECRET_KEY");
        // The scaling mode follows fullScreen, which initLoadingView reads before this runs.
        videoView.setDecodeMode(1);
        // 开启保持最后画面
        videoView.setRetainLastFrame(true);
        videoView.showCacheInfo(false);
        if (fullScreen) {
            videoView.setVideoScalingMode(1);
        } else {
            videoView.setVideoScalingMode(2);
        }
        // Listeners are attached before any path is set, so preparation, completion and error
        // callbacks are never missed.
        setPlayerListeners();
    }

    /**
     * 添加播放listener
     */
    private void setPlayerListeners() {
        videoView.setOnPreparedListener(new PlayerPreparedListener(this));
        videoView.setOnCompletionListener(new PlayerCompletionListener(this));
        videoView.setOnPlayingBufferCacheListener(new PlayerBufferCacheListener(this));
        videoView.setOnNetworkSpeedListener(new PlayerNetworkSpeedListener(this));
        videoView.setOnErrorListener(new PlayerErrorListener(this));
    }

    /**
     * 初始化播放控制栏
     */
    private void initControls() {
        // The container must be found before the bars so scheduleHideControls has a view to post
        // to.
        controlsContainer = findView(R.id.ap_control_content);
        initTopBar();
        initBottomBar();
        initGestureViews();
        // 自动隐藏
        scheduleHideControls();
    }

    /**
     * 启动每秒执行一次的定时任务
     */
    private void startProgressTimer() {
        if (progressTimerStarted.compareAndSet(false, true)) {
            // The first tick runs 1 second after scheduling and then 1 second after each run ends,
            // on the scheduler thread.
            scheduler.scheduleWithFixedDelay(new ProgressUpdateRunnable(this), 1, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * 根据视频时长更新界面
     */
    final void updateDuration() {
        if (totalTimeText != null && videoView != null) {
            int duration = videoView.getDuration();
            // The UI update is posted only when the duration changes, not on every call.
            if (duration != videoDuration) {
                videoDuration = duration;
                // 更新界面
                totalTimeText.post(new DurationUpdateRunnable(this));
            }
        }
    }

    /**
     * 注册电池广播接收器
     */
    private void registerBatteryReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // The matching unregisterReceiver call is in onDestroy.
        registerReceiver(batteryReceiver, filter);
    }

    /**
     * 切换控制栏显隐
     */
    final void toggleControls() {
        if (controlsAutoHide) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * 显示控制栏
     */
    private void showControls() {
        // Shares the hidePending guard with hideControls. When it succeeds, it posts a fade-in and
        // re-arms the 3-second auto-hide.
        if (controlsContainer != null
                && hidePending.compareAndSet(false, true)) {
            controlsContainer.post(new FadeInRunnable(this));
            // 自动隐藏
            this.scheduleHideControls();
        }
    }

    /**
     * 延时隐藏控制栏
     */
    private void scheduleHideControls() {
        if (controlsContainer != null) {
            // ControllerCheckRunnable runs 3 seconds later on the UI thread.
            controlsContainer.postDelayed(new ControllerCheckRunnable(this), 3000);
        }
    }


    /**
     * 控制增减音量，一次调整一个音量
     *
     * @param mOldY 滑动变化值
     */
    public void adjustVolume(float mOldY, double diffX) {
        // Any swipe delta of 4 or more moves the volume exactly one step, whatever its size. With
        // max 15 and current 15, swiping up stays at 15 (100%). With current 1, swiping down goes
        // to 0 (0%). Deltas between -4 and 4 change nothing.
        int currentVolume = VolumeUtils.getVolume(this);
        int maxVolume = this.maxVolume;
        if (mOldY >= 4) { // 音量调大
            currentVolume++;
            if (currentVolume > maxVolume) {
                currentVolume = maxVolume;
            }
        } else if (mOldY <= -4) { // 音量减小
            currentVolume--;
            if (currentVolume <= 0) {
                currentVolume = 0;
            }
        } else {
            return;
        }
        float volumePercent = 1.0f;
        // With a reported maximum of 0, the bar weight stays 1.0 rather than dividing by zero.
        if (maxVolume != 0) {
            volumePercent = ((float) currentVolume / maxVolume) * 100; // 所占比例
        }
        setVolumeWeight(volumePercent);
        VolumeUtils.setVolume(this, currentVolume);
    }

    /**
     * 控制增减亮度
     *
     * @param mOldY 屏幕变化值
     */
    public void adjustBrightness(float mOldY, double diffX) {
        // 如果是自动调节，将其设置为手动调节
        if (BrightnessUtils.isAutoBrightness(this)) {
            // Automatic brightness is switched to manual before any level is written.
            BrightnessUtils.setAutoBrightnessMode(this, 0);
        }
        int standardBrightness;
        if (mOldY >= 4 || mOldY <= -4) { // 每4个单位调整一级亮度
            // Every 4 units of delta is one brightness step, truncated toward zero: 10 gives +2
            // and -9 gives -2.
            standardBrightness = (int) (mOldY / 4);
        } else {
            return;
        }

        int currentBrightness = BrightnessUtils.getBrightness(this);
        currentBrightness += standardBrightness;
        int brightness = BrightnessUtils.getMaxBrightness();

        // With current 100 and max 255 the ratio is about 0.39, so the weight is about 39. The
        // clamp to 0.039–1 applies only to the bar; setBrightness receives the unclamped sum.
        float widthPercent = ((float) currentBrightness / brightness);
        if (widthPercent > 1) {
            widthPercent = 1.0f;
        } else if (widthPercent <= 0.039f) {
            widthPercent = 0.039f;
        }
        setBrightnessWeight(widthPercent * 100);
        BrightnessUtils.setBrightness(this, currentBrightness);
    }

    /**
     * 滑动改变播放进度
     *
     * @param mOldX 滑动变化值
     */
    public void adjustProgress(float mOldX, double diffY) {
        // Nothing happens until a duration is known, since every clamp depends on it.
        if (null == videoView || videoDuration == 0) {
            return;
        }

        int guessTargetPosition = 0;
        // Values are converted to milliseconds here and back to seconds when shown.
        int gesturePositionTmp = gesturePosition * 1000;
        float standardForward = 1000.0f;  //每单位滑动对应1秒
        boolean shouldDraw = false; //initialed to false
        boolean shouldForward = false;
        int videoDrawTime = 2 * 1000;  //距视频结尾至少保留2秒
        int durationTmp = videoDuration * 1000;

        // A negative delta seeks forward. With the start at 100 s, a 600 s duration and -12, the
        // step is 3 s, giving 103. Within 2 s of the end the swipe is ignored. From 595 with -40,
        // the 605 s target is clamped to 598.
        if (mOldX <= -4) { //快进
            int seconds = Math.abs((int) (mOldX / 4));
            guessTargetPosition = (int) (seconds * standardForward + gesturePositionTmp);
            if (durationTmp - gesturePositionTmp <= videoDrawTime) { //too near video end pos 2s
                return;
            }
            if (durationTmp - guessTargetPosition <= videoDrawTime) { //guess left video end pos 2s
                guessTargetPosition = durationTmp - videoDrawTime;
            }
            shouldDraw = true;
            shouldForward = true;
        } else if (mOldX >= 4) { //快退
            shouldDraw = true;
            shouldForward = false;
            int seconds = (int) (mOldX / 4);
            guessTargetPosition = (int) (gesturePositionTmp - seconds * standardForward);
            if (guessTargetPosition <= 0) {
                guessTargetPosition = 0;
            }
        }

        // Deltas between -4 and 4 leave the overlay and gesturePosition unchanged.
        if (shouldDraw) {
            showSeekOverlay(shouldForward, guessTargetPosition / 1000, videoDuration);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the cache-aware finish, so cached playback returns a "1" result.
        finishWithCacheResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The layout must be set before initViews looks up any view.
        setContentView(R.layout.activity_player_new);

        initViews();
        View decorView = getWindow().getDecorView();
        // Posting to the decor view defers the start until the current UI message, including this
        // onCreate, has finished.
        decorView.post(new PlayerStartRunnable(this));
        // Registration lets onEventMainThread receive FlagEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered and the timer stopped before progress is saved, so no
        // further tick changes playPosition during the save.
        destroyed = true;
        EventBus.getDefault().unregister(this);
        unregisterReceiver(batteryReceiver);
        scheduler.shutdownNow();
        saveScreenState();
    }

    /**
     * 收到事件后弹出提示框
     */
    public void onEventMainThread(FlagEvent event) {
        // EventBus calls onEventMainThread on the main thread, so the logout alert can be shown
        // directly.
        LogoutHelper logoutHelper = new LogoutHelper(this);
        logoutHelper.showLogoutAlert("温馨提示", AppHelper.getString(R.string.logout_pass), AppHelper.getString(R.string.confirm));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageResume for page statistics.
        StatTracker.onPagePause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatTracker.onPageResume(this);
        // Resuming clears the destroyed flag.
        destroyed = false;
    }

}
