/*
 * Full-screen landscape video player that takes its settings from the launching intent's
 * "bundle_info" bundle. It builds a MediaPlayer on a SurfaceView, shows a loading overlay and
 * binds listeners to the player, seek bar and surface. MyGestrueListener sorts drags by direction
 * and screen half into volume, brightness or seek changes, and each change draws its overlay
 * panel. A one-shot Timer hides the controls, and showControls restarts it. A trial limit parsed
 * from vipPlayTime feeds isTrialExpired, and the screen closes with result code 40 and a JSON
 * "result" of "0" or "1".
 */
package com.baidu.acctbgbedu.main.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.clouddata.LogoutHelper;
import com.baidu.acctbgbedu.device.BrightnessUtils;
import com.baidu.acctbgbedu.device.VolumeUtils;
import com.baidu.acctbgbedu.event.FlagEvent;
import com.baidu.acctbgbedu.utils.LogUtils;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.commonx.base.app.BaseActivity;
import com.baidu.commonx.reader.util.DisplayUtil;

import de.greenrobot.event.EventBus;

import java.util.Timer;

import org.json.JSONObject;

public class MediaPlayerForVedioActivity
  extends BaseActivity
{
  /**
   * Static, so every instance of the activity shares it. initGestureAndAnimations resets it to 0,
   * and updateDuration sets it from the player in milliseconds. seekByGesture does nothing while
   * it is 0.
   */
  private static int duration = 0;
  Activity activity;
  private FrameLayout allLayout;
  boolean activityPaused;
  RelativeLayout backLayout;
  ImageView backButton;
  String videoName;
  /**
   * Set to true when the back key starts the exit.
   */
  Boolean exitRequested;
  private RelativeLayout batteryLayout;
  ImageView batteryView;
  int batteryFullRes;
  /**
   * Defaults to true. When true, loadIntentExtras clears the trial limit, and exitWithTrialResult
   * always reports "1".
   */
  boolean cacheEnabled;
  private String videoSource;
  String cachePath;
  private BatteryReceiver batteryReceiver;
  float batteryLevel;
  boolean controlsShown;
  /**
   * Once true, isTrialExpired returns false and exitWithTrialResult skips its trial branch.
   */
  private boolean resultReported;
  View playerLoadView;
  private ImageView guideImageView;
  MediaPlayer mediaPlayer;
  /**
   * onDoubleTap ignores double taps until this is true.
   */
  boolean prepared;
  /**
   * Chooses which background job startBufferingWatch starts.
   */
  boolean wasPlayingBeforeStop;
  LinearLayout loadingLayout;
  TextView loadingText;
  SurfaceView surfaceView;
  TextView systemTimeView;
  String webUrl;
  String webUrlCopy;
  String onlineTag;
  LinearLayout videoPlayView;
  TextView videoNameView;
  ImageView playButton;
  TextView playTimeView;
  PeriodicUpdateRunnable playRunnable;
  /**
   * Starts at 0, and onScroll sets it to 2 (volume) or 3 (brightness). Seeking runs only in mode 0
   * or 1, and vertical adjustment is skipped in mode 1.
   */
  int gestureMode = 0;
  boolean seekFlag;
  /**
   * Playback position in milliseconds. It is stored on a double-tap pause, and playMedia resumes
   * from it when it is above 0.
   */
  int resumePosition = 0;
  SeekBar seekBar;
  /**
   * Running sum of whole seconds moved by seek gestures: forward adds and backward subtracts.
   */
  int seekOffset;
  boolean firstTouch;
  private TextView totalTimeView;
  /**
   * Start position passed to MediaSourceThread when there is no resume position.
   */
  private int playTime;
  private String vipPlayTime;
  private ImageView operationForwardBg;
  private TextView currentProgressText;
  private TextView allProgressText;
  RelativeLayout gestureOperationView;
  private LinearLayout changeOperationLayout;
  private LinearLayout changeProgressLayout;
  private TextView operationText;
  private ImageView operationBg;
  private ImageView operationPercent;
  private ImageView operationFull;
  private String knowledgeId;
  /**
   * Trial length in milliseconds, derived from vipPlayTime in minutes.
   */
  private int trialLimit;
  private boolean trialEnabled;
  private int maxVolume;
  final Context context = this;
  /**
   * releasePlayer only stops and frees the player while this is true.
   */
  boolean released = false;

  GestureDetector gestureDetector;

  /**
   * Single-use auto-hide timer. cancelHideTimer discards it and scheduleHideTimer builds a new
   * one, because a cancelled Timer cannot schedule again.
   */
  Timer hideTimer;
  ProgressTimerTask hideTimerTask;
  AlphaAnimation fadeOutAnimation;
  AlphaAnimation fadeInAnimation;
  Handler handler = new VideoPlayerHandler(this);


  /**
   * Copies launch settings from the "bundle_info" bundle, using defaults for missing keys. If the
   * bundle itself is absent, every field keeps its initial value, including a null vipPlayTime,
   * which parseVipPlayTime treats as no trial.
   */
  private void loadIntentExtras()
  {
    Bundle localBundle = getIntent().getBundleExtra("bundle_info");
    if (localBundle != null)
    {
      this.webUrl = localBundle.getString("layout_web_url");
      this.cachePath = localBundle.getString("video_cache_path", "");
      this.cacheEnabled = localBundle.getBoolean("video_cache", true);
      this.videoSource = localBundle.getString("video_source", "");
      this.videoName = localBundle.getString("video_name", "");
      this.playTime = localBundle.getInt("video_play_time", 0);
      this.knowledgeId = localBundle.getString("knowledge_id", "");
      this.vipPlayTime = localBundle.getString("video_vip_play_time", "0");
      // Forcing "0" here turns off the trial limit, because parseVipPlayTime only enables it for
      // values above 0.
      if (cacheEnabled) {
        vipPlayTime = "0";
      }
    }
  }

  /**
   * Creates the MediaPlayer and looks up every view. It reads videoName, so loadIntentExtras must
   * run first.
   */
  private void setupViews()
  {
    this.mediaPlayer = new MediaPlayer();
    this.playRunnable = new PeriodicUpdateRunnable(this);
    this.allLayout = ((FrameLayout)findViewById(R.id.alllayout));
    this.allLayout.setLongClickable(true);
    this.seekBar = ((SeekBar)findViewById(R.id.seekBar));
    this.videoPlayView = ((LinearLayout)findViewById(R.id.vedioplayview));
    this.videoPlayView.setVisibility(View.GONE);
    this.backLayout = ((RelativeLayout)findViewById(R.id.backlayoutview));
    this.loadingLayout = ((LinearLayout)findViewById(R.id.loadingVideo));
    this.loadingText = ((TextView)findViewById(R.id.laodingtext));
    this.systemTimeView = ((TextView)findViewById(R.id.sysytemtime));
    this.batteryLayout = ((RelativeLayout)findViewById(R.id.batterylayout));
    this.batteryView = ((ImageView)findViewById(R.id.batteryview));
    this.backButton = ((ImageView)findViewById(R.id.backButton));
    this.playButton = ((ImageView)findViewById(R.id.playButton));
    this.operationPercent = ((ImageView)findViewById(R.id.change_operation_percent));//亮度音量的%
    this.playTimeView = ((TextView)findViewById(R.id.playtimeview));//播放进度
    this.totalTimeView = ((TextView)findViewById(R.id.tataltimeview));//时长
    this.gestureOperationView = ((RelativeLayout)findViewById(R.id.gestrue_all_operation_view));//拉亮度，调进度的父类
    this.changeOperationLayout = ((LinearLayout)findViewById(R.id.gestrue_change_operation));//拉亮度，调音量的父类
    this.operationText = ((TextView)findViewById(R.id.change_operation_text));
    this.operationBg = ((ImageView)findViewById(R.id.change_operation_bg));//拉亮度，调音量的背景
    this.operationFull = ((ImageView)findViewById(R.id.change_operation_full));//拉亮度，调音量的满格背景
    this.changeProgressLayout = ((LinearLayout)findViewById(R.id.gestrue_change_progress_operation));//拉进度
    this.operationForwardBg = ((ImageView)findViewById(R.id.change_operation_forward_bg));
    this.currentProgressText = ((TextView)findViewById(R.id.change_current_progress_text));
    this.allProgressText = ((TextView)findViewById(R.id.change_all_progress_text));
    this.videoNameView = ((TextView)findViewById(R.id.videonametextview));
    if (!TextUtils.isEmpty(this.videoName)) {
      this.videoNameView.setText(this.videoName);
    }
    // The play button starts disabled.
    this.playButton.setEnabled(false);//不能够点击
    this.surfaceView = ((SurfaceView)findViewById(R.id.surfaceView));
    this.surfaceView.getHolder().setKeepScreenOn(true);
    this.surfaceView.getHolder().addCallback(new SurfaceCallback(this));
    this.mediaPlayer.setOnInfoListener(new MediaInfoListener(this));
    this.playerLoadView = findViewById(R.id.player_load);
    // The guide overlay stays hidden unless the first-run check below shows it.
    if (this.playerLoadView.isShown()) {
      this.playerLoadView.setVisibility(View.GONE);
    }
    // The "is_first" flag in "sp_media" shows the guide image only once, until the preferences are
    // cleared. apply() writes the change asynchronously.
    SharedPreferences prefs = getSharedPreferences("sp_media", Context.MODE_PRIVATE);
    if (prefs.getBoolean("is_first", true))
    {
      this.guideImageView = ((ImageView)findViewById(R.id.guideimageview));
      this.guideImageView.setAlpha(150);
      this.guideImageView.setImageResource(R.drawable.player_load);
      this.playerLoadView.setVisibility(View.VISIBLE);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("is_first", false);
      editor.apply();
    }
    this.playerLoadView.setOnClickListener(new HideViewClickListener(this));
    // HideViewRunnable runs 10 seconds after setup, whether or not the guide was tapped.
    this.handler.postDelayed(new HideViewRunnable(this), 10000L);
  }

  private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarChangeListener(this);

  private View.OnTouchListener touchListener = new VideoTouchListener(this);

  /**
   * Must run after setupViews, since it dereferences mediaPlayer, playButton, seekBar and
   * surfaceView, which setupViews assigns.
   */
  private void bindListeners()
  {
    this.mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
    this.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
    this.playButton.setOnClickListener(new PlayPauseClickListener(this));
    this.seekBar.setOnSeekBarChangeListener(this.seekBarListener);
    this.surfaceView.setOnClickListener(new ControlToggleClickListener(this));
    this.surfaceView.setOnTouchListener(this.touchListener);
    this.backButton.setOnClickListener(new RetryClickListener(this));
  }

  /**
   * Detaches the listeners bindListeners attached, except the back button's click listener.
   */
  final void unbindListeners()
  {
    this.seekBar.setOnSeekBarChangeListener(null);
    this.surfaceView.setOnClickListener(null);
    this.surfaceView.setOnTouchListener(null);
    this.playButton.setOnClickListener(null);
    this.mediaPlayer.setOnCompletionListener(null);
    this.mediaPlayer.setOnBufferingUpdateListener(null);
  }

  /**
   * When released is true, it stops, releases and nulls the player. Otherwise it posts
   * MediaPlayerReleaser to try again after 200 ms. If the player is already null, nothing happens.
   */
  final void releasePlayer()
  {
    if ((this.mediaPlayer != null) && (this.released))
    {
      this.mediaPlayer.stop();
      this.mediaPlayer.release();
      this.mediaPlayer = null;
    }
    else if ((this.mediaPlayer != null) && (this.released == false)) {
      this.handler.postDelayed(new MediaPlayerReleaser(this), 200L);
    }
  }

  /**
   * Starts loading the source on a MediaSourceThread. It resumes from resumePosition when that is
   * set and a web URL exists, and otherwise starts from playTime.
   */
  final void playMedia()
  {
    if ((this.resumePosition > 0) && (!TextUtils.isEmpty(this.webUrl))) {
      new MediaSourceThread(this, this.resumePosition).start();
      // The resume path marks the player prepared right away and moves the seek bar to match the
      // stored position.
      this.prepared = true;
      try
      {
        int max = this.seekBar.getMax();
        int mediaDuration = this.mediaPlayer.getDuration();
        if (mediaDuration > 0) {
          // Scales the position onto the seek bar. Example: max 1000, resume 30000, duration
          // 120000 gives 250. The long cast keeps max*resumePosition from overflowing int on long
          // videos.
          this.seekBar.setProgress((int) ((long) max * this.resumePosition / mediaDuration));
        }
        this.loadingLayout.setVisibility(View.GONE);
      }
      catch (Exception e)
      {
        // Exceptions from the player are only logged, and the loading overlay then stays visible.
        e.printStackTrace();
        LogUtils.logWarn("MediaPlayerForVedioActivity:playMediaMethod:", "播放器，异常!!!");
      }
    } else {
      new MediaSourceThread(this, this.playTime).start();
    }
  }

  /**
   * value is a fraction from 0 to 1 that scales the percent bar against the full bar's width.
   * Example: 0.5 with a 200 px full bar gives 100 px.
   */
  public void showVolumeOperation(float value)
  {
    this.gestureOperationView.setVisibility(View.VISIBLE);
    this.changeOperationLayout.setVisibility(View.VISIBLE);
    this.changeProgressLayout.setVisibility(View.GONE);
    this.operationText.setText(R.string.volume_text_tip);
    this.operationBg.setImageResource(R.drawable.video_change_volume_bg);
    ViewGroup.LayoutParams layoutParams = this.operationPercent.getLayoutParams();
    layoutParams.width = ((int)(value * findViewById(R.id.change_operation_full).getLayoutParams().width));
    this.operationPercent.setLayoutParams(layoutParams);
  }

  /**
   * Moves the volume one step per scroll event once |distanceY| reaches 4. A positive distanceY
   * (finger moving up) raises it, and the result stays within 0..max. Example: index 7, max 15
   * becomes 8, and the bar shows 0.533.
   */
  public void adjustVolume(float distanceY, double length)
  {
    int index = VolumeUtils.getVolume(this.activity);
    int max = VolumeUtils.getMaxVolume(this.activity);
    float value=1.0F;
    if (distanceY >= 4.0F)
    {
      if (++index > max) {
        index = max;
      }
    }
    else if (distanceY <= -4.0F) {
      if (--index <= 0) {
        index = 0;
      }
    }else{
      // Smaller movements are ignored, so jitter does not change the volume.
      return  ;
    }
    // Guards against dividing by zero: with max 0, the bar shows full.
    if (max != 0) {
      value = index / (float) max;
    }
    showVolumeOperation(value);
    VolumeUtils.setVolume(this.activity, index);
  }

  /**
   * Switches the overlay to the seek panel, picking the arrow from the direction and showing the
   * target time over the total.
   */
  public void showProgressOperation(Boolean forword, int currentPosition, float percent)
  {
    this.gestureOperationView.setVisibility(View.VISIBLE);
    this.changeOperationLayout.setVisibility(View.GONE);
    this.changeProgressLayout.setVisibility(View.VISIBLE);
    if (!forword) {
      this.operationForwardBg.setImageResource(R.drawable.video_gestrue_change_backward);
    } else {
      this.operationForwardBg.setImageResource(R.drawable.video_gestrue_change_forward);
    }
    String current=formatTime(currentPosition);
    String  all= formatTime(duration);
    this.currentProgressText.setText(current);
    this.allProgressText.setText(all);
  }

  /**
   * Example: a 5-minute trial gives a limit of 300000, so position 300000 returns true. The result
   * is always false once a result has been reported or no trial is set.
   */
  public boolean isTrialExpired(int position)
  {
    return (this.trialEnabled) && (!this.resultReported) && (position >= this.trialLimit);
  }

  /**
   * Formats milliseconds as zero-padded "mm:ss", with "hh:" added only when there are hours.
   * Example: 3725000 becomes "01:02:05", and 65000 becomes "01:05".
   */
  public String formatTime(int millis)
  {
    int seconds = millis / 1000;
    int hours = seconds / 3600;
    int minutes = seconds / 60 % 60;
    int secs = seconds % 60;
    String result = "";
    if (hours > 0)
    {
      result = String.valueOf(hours);
      if (result.length() == 1) {
        result = "0" + result;
      }
      result = result + ":";
    }
    String minStr = String.valueOf(minutes);
    if (minStr.length() == 1) {
      minStr = "0" + minStr;
    } else if (minStr.length() == 0) {
      minStr = "00";
    }
    result = result + minStr + ":";
    String secStr = String.valueOf(secs);
    if (secStr.length() == 1) {
      secStr = "0" + secStr;
    } else if (secStr.length() == 0) {
      secStr = "00";
    }
    result = result + secStr;
    return result;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.media_player_layout;
  }

  /**
   * Left empty; views are built by setupViews from onCreate.
   */
  @Override
  protected void initViews()
  {
  }

  public void showBrightnessOperation(float value)
  {
    this.gestureOperationView.setVisibility(View.VISIBLE);
    this.changeOperationLayout.setVisibility(View.VISIBLE);
    this.changeProgressLayout.setVisibility(View.GONE);
    this.operationText.setText(R.string.light_text_tip);
    this.operationBg.setImageResource(R.drawable.video_brightness_bg);
    ViewGroup.LayoutParams layoutParams = this.operationPercent.getLayoutParams();
    layoutParams.width = ((int)(value * findViewById(R.id.change_operation_full).getLayoutParams().width));
    this.operationPercent.setLayoutParams(layoutParams);
  }

  /**
   * When BrightnessUtils reports auto brightness, it is first called with mode 0. Brightness
   * changes by distanceY/4 units per event. Example: distanceY 12, brightness 100, max 255 gives
   * 103, and the bar shows 0.404.
   */
  public void adjustBrightness(float distanceY, double length)
  {
    if (BrightnessUtils.isAutoBrightness(this.activity)) {
      BrightnessUtils.setAutoBrightnessMode(this.activity, 0);
    }
    if ((distanceY >= 4.0F) || (distanceY <= -4.0F))
    {
      int brightness = (int)(distanceY / 4.0F);
      int lightness = BrightnessUtils.getBrightness(this.activity);
      int max = BrightnessUtils.getMaxBrightness();
      lightness += brightness;
      float percent = (float) lightness / max;
      // This clamp to [0.039, 1] limits only the overlay bar. setBrightness receives lightness as
      // computed.
      if (percent > 1.0F) {
        percent = 1.0F;
      } else if (percent <= 0.039F) {
        percent = 0.039F;
      }
      showBrightnessOperation(percent);
      BrightnessUtils.setBrightness(this.activity, lightness);
    }
  }

  /**
   * Starts SaveProgressRunnable when playback was not running before the stop and the resume
   * position lies strictly inside the video. It starts DeleteCacheRunnable when playback was
   * running. Otherwise it starts nothing.
   */
  public void startBufferingWatch()
  {
    try
    {
      if ((!this.wasPlayingBeforeStop) && (this.resumePosition > 0) && (this.resumePosition < duration)) {
        new Thread(new SaveProgressRunnable(this)).start();
      } else if (this.wasPlayingBeforeStop) {
        new Thread(new DeleteCacheRunnable(this)).start();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * distance is the scroll's distanceX, so a negative value (finger moving right) seeks forward by
   * |distance/4| seconds. Example: -12 moves 3 s forward. A seek never lands within the last 2
   * seconds or before 0.
   */
  public void seekByGesture(float distance, double length)
  {
    if (this.mediaPlayer != null)
    {
      if (duration > 0)
      {
        int progress = this.mediaPlayer.getCurrentPosition();
        int seek = 0;
        Boolean direction = false;
        if (distance <= -4.0F)
        {
          seek = Math.abs((int)(distance / 4.0F));
          // Example: position 60000, duration 61500 leaves 1500 ms, so the call returns without
          // seeking.
          if (duration - progress <= 2000) {
            return;
          }
          direction = true;

          progress = (int)(progress + seek * 1000.0F);
          this.seekOffset += Math.abs(seek);
          // Example: position 58000, seek 2 s, duration 61000 gives 60000. Only 1000 ms would
          // remain, so the target is clamped to 59000.
          if (duration - progress <= 2000) {
            progress = duration - 2000;
          }
        }
        else
        {
          if (!(distance >= 4.0F)) {
            return;
          }
          seek = (int)(distance / 4.0F);
          progress = (int)(progress - seek * 1000.0F);
          this.seekOffset -= Math.abs(seek);
          if (progress <= 0) {
            progress = 0;
          }
        }
        float percent;
        if (duration != 0)
        {
          percent = progress / duration;
          if (percent > 1.0F) {
            percent = 1.0F;
          } else if (percent <= 0.1F) {
            percent = 0.1F;
          }
        }
        else
        {
          percent = 1.0F;
        }
        showProgressOperation(direction, progress, percent);
        this.mediaPlayer.seekTo(progress);
        // Message code 5 is handled by VideoPlayerHandler after each gesture seek.
        this.handler.sendEmptyMessage(5);
      }
    }
  }

  /**
   * Finishes with result code 40, the knowledge id and {"result":"0"}. It marks the result
   * reported before finishing.
   */
  public void exitWithResult()
  {
    this.resultReported = true;
    Intent localIntent = new Intent();
    localIntent.putExtra("knowledge_id", this.knowledgeId);
    String str = "";
    try {
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("result", "0");
      str = localJSONObject.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    localIntent.putExtra("result", str);
    setResult(40, localIntent);
    finish();
  }

  /**
   * Sets result code 40 with {"result":"1"} only when an unreported trial is active or caching is
   * enabled. Otherwise it just finishes without setting a result here.
   */
  public void exitWithTrialResult()
  {
    if (((this.trialEnabled) && (!this.resultReported)) || (this.cacheEnabled))
    {
      this.resultReported = true;
      Intent localIntent = new Intent();
      localIntent.putExtra("knowledge_id", this.knowledgeId);
      String str = "";
      try
      {
        JSONObject localJSONObject = new JSONObject();
        localJSONObject.put("result", "1");
        str = localJSONObject.toString();
      } catch (Exception e) {
        e.printStackTrace();
      }
      localIntent.putExtra("result", str);
      setResult(40, localIntent);
    }
    finish();
  }

  /**
   * Sets the shared static duration from the player and shows it in the total-time view.
   */
  public void updateDuration()
  {
    if ((this.mediaPlayer != null) && (this.totalTimeView != null))
    {
      duration = this.mediaPlayer.getDuration();
      String durationText = formatTime(duration);
      if (!TextUtils.isEmpty(durationText)) {
        this.totalTimeView.setText(durationText);
      }
    }
  }

  /**
   * Resets the shared duration and builds the gesture detector. Fade-in takes 200 ms and fade-out
   * 1000 ms.
   */
  public void initGestureAndAnimations()
  {
    duration = 0;
    this.activity = this;
    this.gestureDetector = new GestureDetector(this, new MyGestrueListener(this));
    this.gestureDetector.setIsLongpressEnabled(true);
    this.maxVolume = BrightnessUtils.getBrightness(this.activity);

    this.fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
    this.fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);

    this.fadeInAnimation.setDuration(200L);
    this.fadeOutAnimation.setDuration(1000L);
  }

  /**
   * Registers for battery-change broadcasts, which onDestroy unregisters. batteryLevel reads 100
   * until a broadcast arrives.
   */
  public void initBatteryReceiver()
  {
    this.batteryFullRes = R.drawable.batteryfull;
    this.batteryReceiver = new BatteryReceiver(this);
    IntentFilter fiter = new IntentFilter();
    fiter.addAction("android.intent.action.BATTERY_CHANGED");
    registerReceiver(this.batteryReceiver, fiter);

    this.batteryLevel = 100.0F;
    this.seekFlag = false;
    this.seekOffset = 0;
  }

  /**
   * Cancels the pending auto-hide before scheduling a new one, so only one timer exists at a time.
   */
  public void showControls()
  {
    cancelHideTimer();
    scheduleHideTimer();

    this.backButton.setVisibility(View.VISIBLE);
    this.videoPlayView.setVisibility(View.VISIBLE);
    this.backLayout.setVisibility(View.VISIBLE);
    this.surfaceView.setVisibility(View.VISIBLE);
    this.controlsShown = true;
    this.videoPlayView.startAnimation(this.fadeInAnimation);
    this.backLayout.startAnimation(this.fadeInAnimation);
  }

  public void hideControls()
  {
    cancelHideTimer();

    this.videoPlayView.setVisibility(View.GONE);
    this.backLayout.setVisibility(View.GONE);
    this.controlsShown = false;
    this.videoPlayView.startAnimation(this.fadeOutAnimation);
    this.backLayout.startAnimation(this.fadeOutAnimation);
  }

  /**
   * If the handler is null, a plain Handler replaces it. LoadingTipRunnable runs 4 seconds after
   * the overlay appears.
   */
  public void showLoading()
  {
    this.loadingText.setText(R.string.loading_text_tip);
    this.loadingLayout.setVisibility(View.VISIBLE);
    if (this.handler == null) {
      this.handler = new Handler();
    }
    this.handler.postDelayed(new LoadingTipRunnable(this), 4000L);
  }

  /**
   * The timer is nulled after cancel because a cancelled Timer cannot schedule again.
   */
  public void cancelHideTimer()
  {
    if (this.hideTimer != null)
    {
      if (this.hideTimerTask != null)
      {
        this.hideTimerTask.cancel();
        this.hideTimerTask = null;
      }
      this.hideTimer.cancel();
      this.hideTimer = null;
    }
  }

  /**
   * ProgressTimerTask runs once, 4 seconds later, on the Timer's own thread rather than the UI
   * thread.
   */
  public void scheduleHideTimer()
  {
    this.hideTimer = new Timer();
    this.hideTimerTask = new ProgressTimerTask(this);
    this.hideTimer.schedule(this.hideTimerTask, 4000L);
  }

  /**
   * Reads vipPlayTime as whole minutes. Example: "5" gives a 300000 ms limit. A value of 0, a
   * negative value, an empty value or a non-numeric value leaves the trial off, because parse
   * errors are only printed.
   */
  public void parseVipPlayTime()
  {
    this.resultReported = false;
    this.trialEnabled = false;
    this.trialLimit = 0;
    try
    {
      if (!TextUtils.isEmpty(this.vipPlayTime))
      {
        int minutes = Integer.valueOf(this.vipPlayTime).intValue();
        if (minutes > 0)
        {
          this.trialLimit = (minutes * 60 * 1000);
          this.trialEnabled = true;
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Extras and the trial limit are read before anything else, because setupViews and the exit
    // methods depend on them.
    loadIntentExtras();
    parseVipPlayTime();
    try
    {
      // Any Throwable from registration is ignored, so the player still opens.
      EventBus.getDefault().register(this);
    }
    catch(Throwable e) {
    }

    this.webUrlCopy = this.webUrl;
    this.onlineTag = "（在线） ";
    this.exitRequested = false;
    this.activityPaused = false;
    this.prepared = false;
    this.wasPlayingBeforeStop = false;
    this.hideTimer = null;
    this.hideTimerTask = null;
    this.firstTouch = true;
    // The window feature is requested before super.onCreate, so it comes before any content view
    // is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // These steps run in order: gesture setup, then the battery receiver, then views, then
    // loading, then listeners. bindListeners needs the views that setupViews creates.
    initGestureAndAnimations();
    initBatteryReceiver();
    setupViews();
    showLoading();
    bindListeners();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    try {
      EventBus.getDefault().unregister(this);
    }catch (Exception e){}
    // The receiver is nulled after unregistering, so a second pass cannot unregister it twice.
    if (this.batteryReceiver != null)
    {
      unregisterReceiver(this.batteryReceiver);
      this.batteryReceiver = null;
    }
  }

  /**
   * EventBus calls this on the main thread for each posted FlagEvent. The logout alert appears
   * only while this screen is in the foreground.
   */
  public void onEventMainThread(FlagEvent flagEvent)
  {
    if (isForeground())
    {
      new LogoutHelper(this).showLogoutAlert("温馨提示",
          getResources().getString(R.string.logout_pass), getResources().getString(R.string.confirm));
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean ret = true;
    // Key code 4 is the back key. It exits through exitWithTrialResult instead of the default back
    // handling.
    if (keyCode == 4)
    {
      this.exitRequested = true;
      exitWithTrialResult();
    }
    else
    {
      ret = super.onKeyDown(keyCode, event);
    }
    return ret;
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // Message code 4 is handled by VideoPlayerHandler when the activity pauses.
    this.handler.sendEmptyMessage(4);
    StatTracker.onPagePause(this);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    StatTracker.onPageResume(this);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Touches outside the surface's own listener go to the gesture detector.
    return this.gestureDetector.onTouchEvent(event);
  }

  /**
   * Static nested listener that reaches the activity's state through the reference passed to its
   * constructor.
   */
  static class MyGestrueListener
          extends GestureDetector.SimpleOnGestureListener{
    final MediaPlayerForVedioActivity activity;
    MyGestrueListener(MediaPlayerForVedioActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
      return false;
    }

    /**
     * Toggles playback, but only once prepared. Pausing also stores the current position in
     * resumePosition.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
      boolean ret = true;
      if (!this.activity.prepared)
      {
        ret = false;
      }
      else if (this.activity.mediaPlayer.isPlaying())
      {
        this.activity.playButton.setImageResource(R.drawable.play_button);
        this.activity.mediaPlayer.pause();
        this.activity.resumePosition = this.activity.mediaPlayer.getCurrentPosition();
      }
      else
      {
        if (!this.activity.prepared)
        {
          this.activity.prepared = true;
          new Thread(this.activity.playRunnable).start();
        }
        this.activity.mediaPlayer.start();
        this.activity.playButton.setImageResource(R.drawable.pause_button);
      }
      return ret;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
      boolean ret = false;
      if ((e1 != null) && (e2 != null))
      {
        activity.firstTouch = false;
        float downX = e1.getX();
        // len is |distanceX| + |distanceY|, and percent is the vertical share. Example: dx 3, dy 9
        // gives len 12 and share 0.75.
        double len = Math.sqrt(Math.pow(distanceX, 2.0D)) + Math.sqrt(Math.pow(distanceY, 2.0D));
        if (len != 0.0D)
        {
          int screenWidth = DisplayUtil.getScreenWidth(this.activity.activity);
          double percent = Math.abs(distanceY / len);
          // mostly vertical: right half adjusts volume, left half brightness
          if (percent > 0.654498469497873644D) {
            // Vertical drags are skipped while gestureMode is 1.
            if (1 != this.activity.gestureMode)
            {
              if (downX > screenWidth / 2)
              {
                this.activity.gestureMode = 2;
                this.activity.adjustVolume(distanceY, len);
              }
              else
              {
                this.activity.gestureMode = 3;
                this.activity.adjustBrightness(distanceY, len);
              }
            }
          }
          else if ((1 == this.activity.gestureMode) || (this.activity.gestureMode == 0)) {
            this.activity.seekByGesture(distanceX, len);
          }
          ret = super.onScroll(e1, e2, distanceX, distanceY);
        }
      }
      return ret;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
      return false;
    }
  }
}
