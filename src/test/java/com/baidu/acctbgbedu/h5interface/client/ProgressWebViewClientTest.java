/*
 * Builds the client with every dependency null, since normalizeUrl is checked on its own: a URL
 * comes back unchanged when JsBridgeRequest should answer it, and as an empty string otherwise.
 */
package com.baidu.acctbgbedu.h5interface.client;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Only JSONP calls (with a "callback" parameter) are taken over by JsBridgeRequest; other page
 * requests load as usual.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressWebViewClientTest {

    @Test
    public void onlyJsonpRequestsAreRewritten() {
        ProgressWebViewClient client = new ProgressWebViewClient(null, null, null, null, null, null, null, null,
                null, false);
        assertEquals("http://bgb.example/api/accountant/getcourseinfo?cid=3&callback=jsonp1",
                client.normalizeUrl("http://bgb.example/api/accountant/getcourseinfo?cid=3&callback=jsonp1"));
        assertEquals("", client.normalizeUrl("http://bgb.example/app/accountant/v2.3/android/app.js"));
        // A callback parameter alone is not enough: this URL is on a different host, so it also
        // comes back empty.
        assertEquals("", client.normalizeUrl("https://static.example/lib.js?callback=x"));
    }
}
