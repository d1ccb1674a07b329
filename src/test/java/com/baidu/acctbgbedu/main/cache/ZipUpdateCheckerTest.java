/*
 * Runs ZipUpdateChecker against BackendServer under the real application class and checks its
 * due-time bookkeeping around one fetch. fetchZipIfDue reports through a NetworkResponseHandler;
 * the test stores the reply body, waits for it, decrypts the content and walks the chapter tree.
 * isUpdateDue must be true before the fetch and false right after it.
 */
package com.baidu.acctbgbedu.main.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.backend.BackendServer;
import com.baidu.acctbgbedu.config.ConfigPaths;
import com.baidu.acctbgbedu.config.ConfigWriter;
import com.baidu.acctbgbedu.network2.NetworkResponseHandler;
import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.net.HttpResponse2;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chapter page's package fetch: downloadzip answers the chapter encrypted, and the app's key
 * (ConfigPaths.getPrivateKey of key and url_ver) and ConfigWriter.decrypt give it back; the fetch
 * is then not due again for six hours.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class ZipUpdateCheckerTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void fetchedChapterDecryptsWithTheAppsKey() throws Exception {
        // An AtomicReference, because the handler may run on another thread than the waiting loop;
        // a failure stores a "failed: " text so the wait ends early and the JSON parsing below
        // fails.
        final AtomicReference<String> body = new AtomicReference<String>();
        ZipUpdateChecker checker = new ZipUpdateChecker();
        assertTrue(checker.isUpdateDue());
        checker.fetchZipIfDue("1011", new NetworkResponseHandler() {
            @Override
            public void onSuccess(HttpResponse2<String> response) {
                body.set(response.body);
            }

            @Override
            public void onFailure(RequestError error, String result) {
                body.set("failed: " + result);
            }
        });
        // Waits up to 20 s, idling the main looper every 10 ms in case the handler is posted
        // there.
        long end = System.currentTimeMillis() + 20000;
        while (body.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(body.get());
        JSONObject data = new JSONObject(body.get()).getJSONObject("data");
        // The key is derived from the reply's key and url_ver fields, not fixed in the test, so a
        // change to ConfigPaths.getPrivateKey or to the server's encryption shows up here.
        String plain = ConfigWriter.decrypt(ConfigPaths.getPrivateKey(data.getString("key"), data.getString("url_ver")),
                data.getString("content"));
        JSONObject chapter = new JSONObject(plain);
        assertEquals("1011", chapter.getString("id"));
        // The chapter nests chapter, first section and first knowledge point, each under a sub
        // array; that knowledge point must be 101111, with the pic update_ts from the stub data.
        JSONObject knowledge = chapter.getJSONArray("sub").getJSONObject(0).getJSONArray("sub").getJSONObject(0);
        assertEquals("101111", knowledge.getString("id"));
        assertEquals("1700000100", knowledge.getJSONObject("download").getJSONObject("pic").getString("update_ts"));
        assertFalse(checker.isUpdateDue());
    }
}
