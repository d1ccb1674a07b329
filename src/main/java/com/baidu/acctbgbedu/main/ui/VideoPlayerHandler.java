/*
 * Central message dispatcher for the video player screen. Other classes post numeric codes to it:
 * 0 and 1 report network and player errors, and 2 starts playback. 3 switches to the cached file
 * at the current position, and 4 exits. 5 is the periodic refresh of the battery icon, clock,
 * elapsed time and seek bar, which also ends playback when isTrialExpired says so.
 */
package com.baidu.acctbgbedu.main.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.utils.ToastFactory;

import java.util.Calendar;

/**
 * 播放事件处理器
 * 把播放过程中的各种事件统一到这里处理
 */
class VideoPlayerHandler extends Handler {

    /**
     * 持有当前视频播放页面的引用
     */
    final MediaPlayerForVedioActivity activity;

    /**
     * 构造函数
     * 将视频播放页面当前引用传入以创建出事件处理器对象
     * @param activity 视频播放页面当前引用
     */
    VideoPlayerHandler(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }

    /**
     * 实现具体的处理事件
     * 分别处理网络错误、播放错误、开始播放、切换本地文件播放、退出以及界面信息更新等事件
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            // 不能连接服务器
            case 0:
                ToastFactory.fromText("网络连接错误,不能完成播放!", Toast.LENGTH_LONG).show();
                activity.loadingLayout.setVisibility(View.GONE);
                break;
            // 视频文件错误或播放器出问题,包括本地缓存文件加载有问题
            case 1:
                // Suppresses the toast after RetryClickListener has requested an exit.
                if (!activity.exitRequested) {
                    ToastFactory.fromText("视频文件错误或者播放器出问题,导致不能完成播放，请重新打开!", Toast.LENGTH_LONG).show();
                }
                activity.loadingLayout.setVisibility(View.GONE);
                break;
            case 2:
                activity.playMedia();
                activity.playButton.setEnabled(true);
                activity.playButton.setImageResource(R.drawable.pause_button);
                break;
            case 3:
                // 视频已经缓存完毕,为保证播放的流畅性,正在切换成本地文件播放
                ToastFactory.fromContextText(activity.getApplicationContext(),
                        "视频已经缓存完毕,为保证播放的流畅性,正在切换成本地文件播放!", Toast.LENGTH_LONG).show();
                // Stores the current position in resumePosition before playMedia runs.
                activity.resumePosition = activity.mediaPlayer.getCurrentPosition();
                activity.playMedia();
                break;
            // 需要退出
            case 4:
                activity.exitWithTrialResult();
                break;
            // 时间更新
            case 5:
                // Once the player is gone, marks it unprepared and skips the whole refresh.
                if (activity.mediaPlayer == null) {

                    activity.prepared = false;
                    break;
                }
                // 电池
                if (activity.seekFlag) {

                    // While charging, one fixed icon is used, whatever the level.
                    activity.batteryFullRes = R.drawable.battery4;
                } else {

                    // Uses the same bands as PlayerBatteryReceiver. Example: 45 picks battery2 and
                    // 90 picks batteryfull.
                    if (activity.batteryLevel <= 10) {
                        activity.batteryFullRes = R.drawable.battery0;
                    } else if (activity.batteryLevel <= 32) {
                        activity.batteryFullRes = R.drawable.battery1;
                    } else if (activity.batteryLevel <= 54) {
                        activity.batteryFullRes = R.drawable.battery2;
                    } else if (activity.batteryLevel <= 86) {
                        activity.batteryFullRes = R.drawable.battery3;
                    } else {
                        activity.batteryFullRes = R.drawable.batteryfull;
                    }
                }
                activity.batteryView.setImageResource(activity.batteryFullRes);
                // 时钟
                Calendar c = Calendar.getInstance();
                String hourStr = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
                // Pads to two digits, so 9 hours 5 minutes shows as 09:05 instead of 9:5.
                hourStr = (hourStr.length() == 1 ? "0" + hourStr : hourStr);
                String minuteStr = String.valueOf(c.get(Calendar.MINUTE));
                minuteStr = (minuteStr.length() == 1 ? "0" + minuteStr : minuteStr);
                StringBuilder curTime = new StringBuilder(5);
                curTime.append(hourStr).append(":").append(minuteStr);
                // 进度
                int cT = activity.mediaPlayer.getCurrentPosition();
                int tT = activity.mediaPlayer.getDuration();
                String timeStr = activity.formatTime(cT);
                if (!TextUtils.isEmpty(timeStr)) {

                    activity.playTimeView.setText(timeStr);
                }
                if (activity.mediaPlayer.isPlaying()) {

                    // If isTrialExpired returns true, exitWithResult runs and the break skips the
                    // seek bar and clock updates.
                    if (activity.isTrialExpired(cT)) {

                        // 退出
                        activity.exitWithResult();
                        break;
                    }
                    activity.prepared = true;
                    int max = activity.seekBar.getMax();
                    if (tT > 0) {

                        // Uses long arithmetic to scale the position onto the bar. Example: 150000
                        // of 600000 ms with max 1000 gives 250. A duration of zero or less skips
                        // this step.
                        activity.seekBar.setProgress((int) ((long) cT * max / tT));
                    }
                }
                activity.systemTimeView.setText(curTime.toString());
                break;
            default:
                break;

        }
    }
}
