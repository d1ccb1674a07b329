/*
 * Launches MediaPlayerForVedioActivity on a cached file and checks that it plays once its surface
 * is created, and that the back key reports a result. Robolectric's SurfaceView never creates a
 * surface on its own, so the test fires surfaceCreated on every registered callback itself. It
 * then advances the main looper's clock to move ShadowMediaPlayer's position.
 */
package com.baidu.acctbgbedu.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;

import com.baidu.acctbgbedu.application.utils.BgbeduApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/** The older MediaPlayer screen plays a cached file once its surface exists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class MediaPlayerForVedioActivityTest {

    @Test
    public void cachedFilePlaysOnSurfaceAndBackReportsResult() throws Exception {
        // The file is never written. ShadowMediaPlayer serves this path from the media info
        // registered next.
        String file = RuntimeEnvironment.getApplication().getFilesDir() + "/101111.mp4";
        // A duration of 300000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(300000, 0));
        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", "http://bgb.example/static/video/101111.mp4");
        bundle.putBoolean("video_cache", true);
        bundle.putString("video_cache_path", file);
        bundle.putString("video_name", "库存现金讲解");
        bundle.putString("knowledge_id", "101111");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayerForVedioActivity.class);
        intent.putExtra("bundle_info", bundle);
        MediaPlayerForVedioActivity activity = Robolectric.buildActivity(MediaPlayerForVedioActivity.class, intent)
                .setup().get();

        // The fake holder keeps the callbacks the activity registered; calling surfaceCreated on
        // each is what lets playback begin.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 50 rounds of 20 ms for playback to begin. If mediaPlayer stays null, the
        // loop stops and the assertion below throws.
        for (int i = 0; i < 50 && activity.mediaPlayer != null && !activity.mediaPlayer.isPlaying(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Ten seconds of looper time advance the shadow player's position to at least about 9000
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.mediaPlayer.getCurrentPosition() >= 9000);

        // Calls onKeyDown directly instead of dispatching the event through the window.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        // The result code and the JSON "result" extra are what the launching screen receives.
        assertEquals(40, shadowOf(activity).getResultCode());
        assertEquals("{\"result\":\"1\"}", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
