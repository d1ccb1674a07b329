/*
 * Submits the general feedback page twice, first empty and then with text, and reads back what the
 * backend stored through its feedback endpoint. The local BackendServer is started before each
 * test and stopped after it. The submit click finishes the page before the post is known to be
 * stored, so the stored list is polled while the main looper is run.
 */
package com.baidu.acctbgbedu.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.backend.BackendServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The general feedback page (from the Mine tab): a description is posted to the backend's
 * feedback endpoint, which stores it; an empty one is refused on the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class FeebackActivityTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /**
     * Fetches the stored feedback for one user with a plain GET on the test thread and returns the
     * data.list array. A missing key or a non-JSON body throws and fails the test.
     */
    private static JSONArray storedFeedback(String userId) throws Exception {
        try (InputStream in = new URL("http://api.example/api/feedback?user_id=" + userId).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("data").getJSONArray("list");
        }
    }

    @Test
    public void feedbackWithTextIsStoredAndAnEmptyOneIsRefused() throws Exception {
        // The knowlege_user_id extra is the user whose feedback is read back at the end.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeebackActivity.class)
                .putExtra("feedbackpage", true).putExtra("knowlege_user_id", "fb_user").putExtra("knowlege_id", "0");
        FeebackActivity activity = Robolectric.buildActivity(FeebackActivity.class, intent).setup().get();

        // With the edit box still empty, the click only shows the toast and leaves the page open.
        activity.findViewById(R.id.questionbuttton).performClick();
        assertEquals("请填写问题描述！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.questionedit)).setText("第2节 视频无法播放&卡顿");
        activity.findViewById(R.id.questionbuttton).performClick();
        // The page finishes as soon as the click is handled, so the stored list may still be empty
        // on the first read.
        assertTrue(activity.isFinishing());
        JSONArray list = storedFeedback("fb_user");
        // Re-reads the list for up to 10 s, running the main looper each pass so the posting work
        // can complete.
        for (long end = System.currentTimeMillis() + 10000; list.length() == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            list = storedFeedback("fb_user");
        }
        // Exactly one entry: the refused empty click must have stored nothing.
        assertEquals(1, list.length());
        assertEquals("第2节 视频无法播放&卡顿", list.getJSONObject(0).getString("content"));
    }
}
