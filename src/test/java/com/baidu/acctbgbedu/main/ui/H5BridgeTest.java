/*
 * Opens SecondActivity on a page address, with BgbProvider registered, and sends JSON prompt
 * messages straight to the web view's chrome client, the way a page would. send waits for the
 * javascript: address the bridge loads in reply. reply checks the address's cb('actionId', ...)
 * shape and unescapes its single-quoted literal into a JSONObject, so each test checks one action
 * from message to answer. The actions covered are the database add, query and update, knowledge
 * detail, the local store modes, the account info save, network state, opening and closing pages,
 * and a malformed message. The answered field records whether the prompt result itself was
 * completed.
 */
package com.baidu.acctbgbedu.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.baidu.acctbgbedu.h5interface.db.BgbProvider;
import com.baidu.acctbgbedu.videodownload.manager.database.KnowledgeDataDao;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Prompt messages as a page sends them go through BridgeChromeClient, H5Bridge and
 * JsBridgeHandler; the page is answered with javascript:cb('actionId','json').
 */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest {

    /**
     * The activity under test. Its webView field both receives the prompts and loads the reply
     * scripts.
     */
    private SecondActivity page;
    /**
     * Reset by send before each prompt and set to true by the result's receiver once the prompt
     * result completes.
     */
    private boolean answered;

    @Before
    public void openPage() {
        // Registers the provider under this authority so the database actions reach it.
        Robolectric.setupContentProvider(BgbProvider.class, "com.baidu.acctbgbedu.h5interface.BgbProvider");
        Bundle bundle = new Bundle();
        // The bundle_info and layout_web_url keys are the ones the activity reads.
        // openThenClosePage reads them back from the next page's intent.
        bundle.putString("layout_web_url", "http://bgb.example/app/accountant/v2.3/android/#/detail");
        page = Robolectric.buildActivity(SecondActivity.class, new Intent().putExtra("bundle_info", bundle))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dbAddThenQuery() throws Exception {
        // The content holds an apostrophe and double quotes, so the answer must escape them inside
        // the single-quoted script; reply fails on any bare apostrophe.
        JSONObject added = reply(send("{\"action\":\"ACTION_DB_ADD\",\"callbackFun\":\"cb\",\"actionId\":\"a1\","
                + "\"order_item\":\"7\",\"content_item\":\"it's \\\"k7\\\"\"}"), "a1");
        assertEquals("ok", added.getString("result"));
        // A second row with order 8 gives the query below a row to leave out, which is why exactly
        // one row is expected.
        send("{\"action\":\"ACTION_DB_ADD\",\"callbackFun\":\"cb\",\"actionId\":\"a3\",\"order_item\":\"8\",\"content_item\":\"k8\"}");

        // The key table_selectionagrs is spelled as the bridge reads it. The selection OrderId=?
        // with argument "7" matches only the first row.
        JSONObject found = reply(send("{\"action\":\"ACTION_DB_QUERY\",\"callbackFun\":\"cb\",\"actionId\":\"a2\","
                + "\"table_selection\":\"OrderId=?\",\"table_selectionagrs\":\"7\"}"), "a2");
        JSONArray rows = new JSONArray(found.getString("content"));
        assertEquals(1, rows.length());
        assertEquals("it's \"k7\"", rows.getJSONObject(0).getString("KnowledgeContent"));
    }

    @Test
    public void knowledgeDetailComesFromTheStoredItems() throws Exception {
        // stored as the layer load stores a chapter's knowledge items
        new KnowledgeDataDao(page).save("course_knowledge_data", "k1", "101", "{\"name\":\"it's k1\"}", "18");
        // The answer is keyed by the requested id, and its value is the stored JSON, parsed.
        JSONObject detail = reply(send("{\"action\":\"ACTION_GET_KNOWLEDGE_DETAIL_DATA\",\"callbackFun\":\"cb\","
                + "\"actionId\":\"q1\",\"content\":\"k1\"}"), "q1");
        assertEquals("it's k1", detail.getJSONObject("k1").getString("name"));
    }

    @Test
    public void dbUpdateSetsOrderAndContent() throws Exception {
        send("{\"action\":\"ACTION_DB_ADD\",\"callbackFun\":\"cb\",\"actionId\":\"d1\",\"order_item\":\"7\",\"content_item\":\"k7\"}");
        // The update rewrites both the order and the content of rows where OrderId is 7. The query
        // by "9" then proves that the order moved too.
        send("{\"action\":\"ACTION_DB_UPDATE\",\"callbackFun\":\"cb\",\"actionId\":\"d2\",\"order_item\":\"9\","
                + "\"content_item\":\"k9\",\"table_selection\":\"OrderId=?\",\"table_selectionagrs\":\"7\"}");

        JSONObject found = reply(send("{\"action\":\"ACTION_DB_QUERY\",\"callbackFun\":\"cb\",\"actionId\":\"d3\","
                + "\"table_selection\":\"OrderId=?\",\"table_selectionagrs\":\"9\"}"), "d3");
        JSONArray rows = new JSONArray(found.getString("content"));
        assertEquals(1, rows.length());
        assertEquals("k9", rows.getJSONObject(0).getString("KnowledgeContent"));
    }

    @Test
    public void localStoreInFourModes() throws Exception {
        // The type field names the storage entry. Here all four modes share the entry
        // learnProgress-c1.
        String set = "{\"callbackFun\":\"cb\",\"type\":\"learnProgress-c1\",";
        // 0 overwrites, 2 merges, 3 reads the keys asked for, 1 reads all
        assertEquals("0", reply(send(set + "\"action\":\"ACTION_SETALLITEMS\",\"actionId\":\"s0\","
                + "\"content\":\"{\\\"k1\\\":{\\\"a\\\":1},\\\"k2\\\":{\\\"a\\\":2}}\"}"), "s0").getString("resultCode"));
        // Mode 2 merges into the entry: k2 changes from {"a":2} to {"a":3}, and k1 stays.
        assertEquals("0", reply(send(set + "\"action\":\"ACTION_SETMULTIITEM\",\"actionId\":\"s2\","
                + "\"content\":\"{\\\"k2\\\":{\\\"a\\\":3}}\"}"), "s2").getString("resultCode"));

        // Mode 3 with content "k2" returns only that key.
        JSONObject some = reply(send(set + "\"action\":\"ACTION_GETMULTIITEMS\",\"actionId\":\"s3\",\"content\":\"k2\"}"), "s3");
        assertEquals("{\"k2\":{\"a\":3}}", some.toString());
        // Mode 1 returns every key: k1 is still 1 from the overwrite, and k2 is 3 from the merge.
        JSONObject all = reply(send(set + "\"action\":\"ACTION_GETALLITEMS\",\"actionId\":\"s1\"}"), "s1");
        assertEquals(1, all.getJSONObject("k1").getInt("a"));
        assertEquals(3, all.getJSONObject("k2").getInt("a"));

        // a plain item is stored as given and read back in "content"
        reply(send("{\"action\":\"ACTION_SETALLITEMS\",\"callbackFun\":\"cb\",\"actionId\":\"p0\",\"type\":\"memo\","
                + "\"content\":\"a\\\\b\"}"), "p0");
        // The Java text "a\\\\b" is the JSON string a\\b, which decodes to a\b with one backslash.
        // Getting a\b back through reply's unescaping shows that the bridge escapes the backslash
        // in its script.
        assertEquals("a\\b", reply(send("{\"action\":\"ACTION_GETALLITEMS\",\"callbackFun\":\"cb\",\"actionId\":\"p1\","
                + "\"type\":\"memo\"}"), "p1").getString("content"));
    }

    @Test
    public void accountInfoSaveAnswersByOutcome() throws Exception {
        // Type accountInfo routes the message to the account save. Valid JSON (with an apostrophe
        // in nick) answers result "0", and the unparsable "{is_vip" answers "1".
        String save = "{\"action\":\"ACTION_SETMULTIITEM\",\"callbackFun\":\"cb\",\"type\":\"accountInfo\",";
        assertEquals("0", reply(send(save + "\"actionId\":\"u1\",\"content\":\"{\\\"is_vip\\\":true,\\\"nick\\\":\\\"o'k\\\"}\"}"), "u1")
                .getString("result"));
        assertEquals("1", reply(send(save + "\"actionId\":\"u2\",\"content\":\"{is_vip\"}"), "u2").getString("result"));
    }

    @Test
    public void netState() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network answers result "ok" and content "wifi", and the args value "x"
        // is echoed back.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        JSONObject online = reply(send("{\"action\":\"GET_NET_STATE\",\"callbackFun\":\"cb\",\"actionId\":\"n1\",\"args\":\"x\"}"), "n1");
        assertEquals("ok", online.getString("result"));
        assertEquals("wifi", online.getString("content"));
        assertEquals("x", online.getString("args"));

        // With no active network, the result is "no".
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("no", reply(send("{\"action\":\"GET_NET_STATE\",\"callbackFun\":\"cb\",\"actionId\":\"n2\"}"), "n2")
                .getString("result"));
    }

    @Test
    public void openThenClosePage() throws Exception {
        // This message has no callbackFun, so send's returned value is not used. The check is the
        // SecondActivity it starts with the address and back_key in its bundle.
        send("{\"action\":\"ACTION_OPEN_WEBVIEW\",\"content\":\"http://bgb.example/next\",\"backKey\":true}");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        Bundle bundle = next.getBundleExtra("bundle_info");
        assertEquals("http://bgb.example/next", bundle.getString("layout_web_url"));
        assertTrue(bundle.getBoolean("back_key"));

        // Closing with content "0" finishes the current page.
        send("{\"action\":\"ACTION_CLOSE_WEBVIEW\",\"content\":\"0\"}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void malformedMessageIsOnlyAnswered() throws Exception {
        // Truncated JSON loads no script, so send returns null, yet the prompt result is still
        // completed and the page stays open.
        assertNull(send("{\"action\":\"ACTION_DB_QUERY\",\"callbackFun\""));
        assertTrue(answered);
        assertTrue(!page.isFinishing());
    }

    /** Sends the prompt and waits for the page to be answered; null when no script came. */
    private String send(String message) throws Exception {
        // The address loaded before the prompt; only a different address counts as the reply.
        String before = shadowOf(page.webView).getLastLoadedUrl();
        answered = false;
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
                answered = true;
            }
        });
        // onJsPrompt has to return true, which tells the web view that the prompt was handled.
        assertTrue(shadowOf(page.webView).getWebChromeClient().onJsPrompt(page.webView, "", message, "", result));
        // Waits at most 100 rounds of 20 ms, about 2 s, idling the main looper so that a posted
        // loadUrl runs. It returns the first new address it sees.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            String url = shadowOf(page.webView).getLastLoadedUrl();
            if (url != null && !url.equals(before)) {
                return url;
            }
        }
        return null;
    }

    /** The JSON the page receives as the second argument of cb('id', '...'). */
    private static JSONObject reply(String script, String id) throws Exception {
        // The reply must start with the callback name and the action id, and end with "');". The
        // end is three characters, which are cut off below.
        String prefix = "javascript:cb('" + id + "','";
        assertTrue(script, script != null && script.startsWith(prefix) && script.endsWith("');"));
        String literal = script.substring(prefix.length(), script.length() - 3);
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            // After a backslash, n, t, r, b and f become their control characters, and any other
            // character is kept as it is. For example, \' gives ' and \\ gives \.
            if (c == '\\') {
                char n = literal.charAt(++i);
                value.append(n == 'n' ? '\n' : n == 't' ? '\t' : n == 'r' ? '\r' : n == 'b' ? '\b' : n == 'f' ? '\f' : n);
            } else {
                // An unescaped apostrophe would end the JavaScript string early, so finding one
                // fails the test.
                assertTrue("unescaped quote in " + literal, c != '\'');
                value.append(c);
            }
        }
        return new JSONObject(value.toString());
    }
}
