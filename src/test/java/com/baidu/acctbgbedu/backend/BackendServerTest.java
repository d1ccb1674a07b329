/*
 * Round-trips learning progress through BackendServer over plain HttpURLConnection. The server is
 * started before each test and stopped after it, so stored progress does not carry across tests.
 * post sends a form body with one fixed BDUSS cookie, which is what ties the upload and the
 * read-back to the same user.
 */
package com.baidu.acctbgbedu.backend;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Progress uploaded by syncinfo comes back from getsyncinfo, through the app's own host name. */
@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {

    @Before
    public void startServer() throws Exception {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void uploadedProgressIsReadBack() throws Exception {
        // The content is a JSON object whose value is itself a JSON string, hence the double
        // escaping; the assertion below requires exactly this text back, so the server must keep
        // content as an opaque string.
        String progress = "{\"101111\":\"{\\\"isPass\\\":true}\"}";
        JsonObject up = post("syncinfo", "type=learnProgress&course_id=101&update_ts=0&content="
                + URLEncoder.encode(progress, "UTF-8"));
        // update_ts=0 is sent, but the value the reply reports is what getsyncinfo must return
        // later.
        String ts = up.getAsJsonObject("data").get("update_ts").getAsString();

        // Only the learnProgress array is checked, and its first entry must be course 101.
        JsonObject back = post("getsyncinfo", "type=all&device_id=dev1").getAsJsonObject("data");
        JsonObject course = back.getAsJsonArray("learnProgress").get(0).getAsJsonObject();
        assertEquals("101", course.get("course_id").getAsString());
        assertEquals(progress, course.get("content").getAsString());
        assertEquals(ts, course.get("update_ts").getAsString());
    }

    private static JsonObject post(String api, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://bgb.example/api/accountant/" + api).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", "BDUSS=test-user");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on HTTP error statuses, which fails the test; a 2xx reply must
        // still be a JSON object whose status.code is 0, checked here before any caller reads
        // data.
        JsonObject answer = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(0, answer.getAsJsonObject("status").get("code").getAsInt());
        return answer;
    }
}
