/*
 * Sends a request through NetworkRequester to an in-process HTTP server on the loopback interface
 * and checks both what the server receives and what the app's callback gets. setUp binds the
 * server to a free port and records each request's method and body as it arrives. Results come
 * back through Recorder, which stores them in fields. awaitResult polls those fields while idling
 * the main looper, so callbacks posted to that looper are delivered.
 */
package com.baidu.acctbgbedu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * NetworkRequester -> NetworkTask -> RequestDispatcher -> commonx NetClient/HttpExecutor -> a local
 * HTTP server, and back through NetworkCallbackAdapter to the app's ResultCallback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class NetworkRequesterTest {

    private HttpServer server;
    private String url;
    /**
     * volatile because these are written on the server's handler thread and read on the test
     * thread.
     */
    private volatile String receivedMethod;
    private volatile String receivedBody;

    /**
     * Set by Recorder; both stay null until a callback arrives, which is the condition awaitResult
     * waits on.
     */
    private String successBody;
    private Object error;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the backlog argument of 0 selects the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/accountant/getsigninfo", exchange -> {
            receivedMethod = exchange.getRequestMethod();
            receivedBody = read(exchange.getRequestBody());
            byte[] out = "{\"status\":{\"code\":0,\"msg\":\"ok\"},\"data\":{\"days\":3}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // Passing the exact byte length sends a fixed-length body rather than a chunked one.
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        // The URL is built from the port actually bound, not a fixed one.
        url = "http://localhost:" + server.getAddress().getPort() + "/api/accountant/getsigninfo";
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void postsParamsAndDeliversTheBody() throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("course_id", "12");
        NetworkRequester.sendRequest(url, params, new Recorder());
        awaitResult();

        assertNull(error);
        assertEquals("POST", receivedMethod);
        assertTrue(receivedBody, receivedBody.contains("course_id=12"));
        // bid and fr are not among the params passed in, so the request path itself must add them.
        assertTrue(receivedBody, receivedBody.contains("bid=14"));
        assertTrue(receivedBody, receivedBody.contains("fr=3"));
        JSONObject json = new JSONObject(successBody);
        assertEquals(0, json.getJSONObject("status").getInt("code"));
        assertEquals(3, json.getJSONObject("data").getInt("days"));
    }

    @Test
    public void serverDownReportsTheFailureMessage() throws Exception {
        // Stopping the server makes connections to the port fail, and nulling the field keeps
        // tearDown from stopping it a second time.
        server.stop(0);
        server = null;
        NetworkRequester.sendRequest(url, new HashMap<String, String>(), new Recorder());
        awaitResult();

        assertNull(successBody);
        // The expected value is the failure message that the request path hands to onError when
        // the connection fails.
        assertEquals("\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", error);
    }

    private void awaitResult() throws InterruptedException {
        // Gives up after 20 s, after which the final assertion fails with "no callback".
        long end = System.currentTimeMillis() + 20000;
        while (successBody == null && error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no callback", successBody != null || error != null);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        // Decoding all collected bytes at once keeps a multi-byte character that was split across
        // two reads intact.
        return bos.toString("UTF-8");
    }

    private class Recorder implements ResultCallback {
        @Override
        public void onSuccess(String result) {
            successBody = result;
        }

        @Override
        public void onError(Object obj) {
            error = obj;
        }
    }
}
