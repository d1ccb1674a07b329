/*
 * Drives MainActivity's update check and download against a local BackendServer, which is started
 * before each test and stopped after it. The test builds the activity, waits for the update
 * dialog, clicks its confirm button, then waits for the download notification to reach its final
 * text before checking the file on disk. Background threads only reach the UI once the Robolectric
 * main looper runs, so every wait goes through idleUntil.
 */
package com.baidu.acctbgbedu.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.backend.BackendServer;
import com.baidu.acctbgbedu.storage.PathConstants;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * MainActivity's update check: the backend offers version code 2 (the app is 1), so the update
 * dialog shows its change log; confirming downloads the package with a progress notification
 * that ends as "下载完成".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class ClientUpdateTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /**
     * Polls the condition for at most 15 s. Each pass runs the main looper's queued work, then
     * sleeps 50 ms so background threads can post more. A timeout does not throw; the caller's
     * assertions that follow report the failure instead.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void newerVersionShowsTheDialogAndDownloads() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog is created only after the backend answers, so the field can still be null on
        // the first passes.
        idleUntil(() -> activity.updateDialog != null && activity.updateDialog.isShowing());
        assertTrue(activity.updateDialog.isShowing());
        assertEquals("1. 新增每日签到\n2. 修复已知问题",
                ((TextView) activity.updateDialog.findViewById(R.id.tv_body)).getText().toString());

        // Confirming starts the download that posts notification id 1.
        activity.updateDialog.findViewById(R.id.tv_confirm_btn).performClick();
        final NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 1 exists while progress is still being shown, so the wait goes on until its
        // text is the final one, not just until it appears.
        idleUntil(() -> shadowOf(nm).getNotification(1) != null && "下载完成".equals(
                String.valueOf(shadowOf(nm).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT))));
        Notification done = shadowOf(nm).getNotification(1);
        assertNotNull(done);
        assertEquals("下载完成", String.valueOf(done.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The package must be complete on disk, exactly 4096 bytes, so a partial write fails here
        // even if the notification says done.
        assertEquals(4096, new File(PathConstants.dataDir, "acctbgbedu_1.1.apk").length());
    }
}
