/*
 * Launches PlayerActivity with the same "bundle_info" bundle its launchers build, and drives
 * playback time with idleFor on the paused main looper. ShadowMediaPlayer supplies the stream's
 * 600000 ms duration, registered before every test. Positions read from videoView and the seek bar
 * here are in seconds: 600000 ms gives a bar maximum of 600, and 10 s of idling gives a position
 * of at least 9. State is read straight from the activity's fields, and finishing, toasts and
 * result intents show how playback ended.
 */
package com.baidu.acctbgbedu.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;

import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.videodownload.manager.database.PlayHistoryDao;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The player as SecondActivity's LaunchPlayerTask and the cache screens' OpenPlayerTask start it:
 * a "bundle_info" bundle with the stream URL (the backend's video item) or a cached file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class PlayerActivityTest {

    /**
     * Every test registers this URL in setUp; only badUrlTakesErrorPath and the cached-file tests
     * add other sources.
     */
    private static final String STREAM = "http://bgb.example/static/video/101111.mp4";

    @Before
    public void setUp() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /**
     * playTime is the start position passed as video_play_time. vipPlayTime goes in as the string
     * video_vip_play_time, and the tests pass "0" or "1".
     */
    private static Intent intent(String url, boolean cached, String cachePath, int playTime, String vipPlayTime) {
        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", url);
        bundle.putBoolean("video_cache", cached);
        bundle.putString("video_cache_path", cachePath);
        bundle.putString("video_name", "库存现金讲解");
        bundle.putString("knowledge_id", "101111");
        bundle.putInt("video_play_time", playTime);
        bundle.putString("video_vip_play_time", vipPlayTime);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        intent.putExtra("bundle_info", bundle);
        return intent;
    }

    /**
     * Advances the looper clock and runs everything that falls due, including the shadow player's
     * progress.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void streamPlaysPausesAndSeeks() {
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class,
                intent(STREAM, false, "", 0, "0")).setup().get();
        idle(10);
        assertEquals(MessageType.VIDEO_PLAYING, activity.playState);
        assertEquals(600, activity.seekBar.getMax());
        int playing = activity.videoView.getCurrentPosition();
        assertTrue(playing >= 9);

        // A click while playing pauses; five more seconds then leave the position where it was.
        activity.playButton.performClick();
        idle(5);
        assertEquals(MessageType.VIDEO_PAUSE, activity.playState);
        assertEquals(playing, activity.videoView.getCurrentPosition());

        // fromUser is true, so the player seeks to 300 s as a user drag would.
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onProgressChanged(activity.seekBar, 300, true);
        idle(1);
        assertEquals(300, activity.videoView.getCurrentPosition());
    }

    @Test
    public void cachedFilePositionIsRestoredOnReopening() throws Exception {
        String file = RuntimeEnvironment.getApplication().getFilesDir() + "/101111.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(300000, 0));
        ActivityController<PlayerActivity> first = Robolectric.buildActivity(PlayerActivity.class,
                intent(STREAM, true, file, 0, "1")).setup();
        // A cached file has no trial limit, whatever the launcher passed.
        idle(120);
        // idle(0) right after runs only work already due, here this message.
        first.get().playerHandler.sendEmptyMessage(MessageType.VIDEO_PLAYING.getCode());
        idle(0);
        first.get().onBackPressed();
        assertEquals(40, shadowOf(first.get()).getResultCode());
        assertEquals("{\"result\":\"1\"}", shadowOf(first.get()).getResultIntent().getStringExtra("result"));
        // Taking the activity through pause, stop and destroy is what leads to the position being
        // saved in PlayHistoryDao.
        first.pause().stop().destroy();

        // The launchers look the position up by the video's URL.
        PlayHistoryDao history = new PlayHistoryDao(RuntimeEnvironment.getApplication());
        // The saved time may not be there yet, so it is polled for up to 50 rounds of 20 ms.
        for (int i = 0; i < 50 && history.getTime(STREAM) == 0; i++) {
            Thread.sleep(20);
        }
        int saved = history.getTime(STREAM);
        // About 120 s were played, so at least 119 must have been saved.
        assertTrue(saved >= 119);
        // The saved position goes back in as video_play_time, and the second player must start
        // exactly there.
        PlayerActivity second = Robolectric.buildActivity(PlayerActivity.class,
                intent(STREAM, true, file, saved, "0")).setup().get();
        idle(0);
        assertEquals(saved, second.videoView.getCurrentPosition());
    }

    @Test
    public void nonVipStopsAtTrialLimitWithPurchasePromptAfterASeek() throws Exception {
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class,
                intent(STREAM, false, "", 0, "1")).setup().get();
        // Thirty seconds are still inside the trial, so the player is still open.
        idle(30);
        activity.playerHandler.sendEmptyMessage(MessageType.VIDEO_PLAYING.getCode());
        idle(0);
        assertTrue(!activity.isFinishing());
        // the user drags the bar to 50 s of the 60 s trial; the video plays on past the limit
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onProgressChanged(activity.seekBar, 50, true);
        idle(11);
        // the player's own progress tick (every second of real time) reads the position past the seek
        for (int i = 0; i < 30 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            idle(0);
        }
        assertTrue(activity.isFinishing());
        assertEquals("请先购买", ShadowToast.getTextOfLatestToast());
        assertEquals(40, shadowOf(activity).getResultCode());
        // Stopping at the trial limit reports "0", where a normal back press reports "1".
        assertEquals("{\"result\":\"0\"}", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void verticalScrollsSetVolumeOnTheRightAndBrightnessOnTheLeft() {
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class,
                intent(STREAM, false, "", 0, "0")).setup().get();
        idle(1);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Starting point: volume 5, brightness mode 1 (automatic) and brightness 100.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        int width = activity.screenWidth;
        // The down points sit at a quarter and three quarters of screenWidth, and the move rises
        // from y 100 to y 90.
        MotionEvent right = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width * 3 / 4, 100, 0);
        MotionEvent left = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width / 4, 100, 0);
        MotionEvent move = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, width / 2, 90, 0);

        // A scroll of 8 on the right half raises the music volume from 5 to 6.
        new PlayerGestureListener(activity).onScroll(right, move, 0, 8);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        activity.gestureState = GestureState.GESTURE_IDEL;
        // After the reset, a scroll of -8 on the left half switches the brightness mode to manual
        // (0) and lowers the brightness from 100 to 98.
        new PlayerGestureListener(activity).onScroll(left, move, 0, -8);
        assertEquals(0, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(98, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void badUrlTakesErrorPath() {
        String bad = "http://bgb.example/static/video/missing.mp4";
        // Makes setting this data source throw an IOException, which drives the player into its
        // error path.
        ShadowMediaPlayer.addException(DataSource.toDataSource(bad), new IOException("404"));
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class,
                intent(bad, false, "", 0, "0")).setup().get();
        idle(1);
        // The error closes the player within a second and shows the error toast.
        assertTrue(activity.isFinishing());
        assertEquals("视频文件错误或者播放器出问题,导致不能完成播放，请重新打开!", ShadowToast.getTextOfLatestToast());
    }
}
