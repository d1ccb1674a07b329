/*
 * Each test starts the backend, logs a SAPI account in and builds SecondActivity on the VIP page.
 * It then calls startPurchase and pumps the main looper until a payCb JavaScript call reaches the
 * WebView. tearDown clears the cashier's preset result, logs out and stops the backend so no state
 * leaks between tests. The paid case also posts to the backend directly, through post, to record
 * the device and mark the order paid before the cashier answers.
 */
package com.baidu.acctbgbedu.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.acctbgbedu.backend.BackendServer;
import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.pay.PayParams;
import com.baidu.acctbgbedu.utils.CuidHelper;
import com.baidu.android.lbspay.BaiduLBSPay;
import com.baidu.android.lbspay.activity.LBSTransCashierActivity;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

/**
 * The VIP page's purchase call: SecondActivity.startPurchase -> PayManager -> getpaydata on the
 * backend stand-in -> PaymentController -> BaiduLBSPay -> the cashier stand-in -> PayResultHandler.
 * Unpaid leaves the user non-VIP; a paid answer makes the user VIP only once the backend confirms
 * the order; an empty goods id is refused before any order.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {

    /**
     * Built once per test in setUp with the VIP page URL; its WebView's last loaded URL is where
     * each purchase answer is read.
     */
    private SecondActivity page;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        SapiAccount account = new SapiAccount();
        account.uid = "3001";
        account.bduss = "bduss-3001";
        SapiAccountManager.getInstance().validate(account);
        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", "http://bgb.example/app/accountant/v2.3/android/#/vip");
        page = Robolectric.buildActivity(SecondActivity.class, new Intent().putExtra("bundle_info", bundle)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Clears the result set by setResultForTest, so a paid answer from one test does not reach
        // the next, whose cashier then answers with resultCode 2.
        LBSTransCashierActivity.reset();
        SapiAccountManager.getInstance().logout();
        BackendServer.stop();
    }

    @Test
    public void unpaidAnswerReachesThePageAndUserStaysNonVip() throws Exception {
        Intent cashier = buy("6");
        // the order the backend made for goods 1 (30.00 yuan) is what the cashier gets
        Map<String, String> order = PayParams.toParamMap();
        assertEquals("bgb", order.get("customerId"));
        assertTrue(order.get("orderId"), order.get("orderId").startsWith("BGB"));
        // payAmount is in hundredths of a yuan: 30.00 yuan is sent as 3000.
        assertEquals("3000", order.get("payAmount"));

        Robolectric.buildActivity(LBSTransCashierActivity.class, cashier).setup();
        shadowOf(Looper.getMainLooper()).idle();

        String js = shadowOf(page.webView).getLastLoadedUrl();
        // The result JSON is escaped inside the JS string, so backslashes are stripped before
        // looking for "resultCode":"2".
        assertTrue(js, js.startsWith("javascript:payCb('6',") && js.replace("\\", "").contains("\"resultCode\":\"2\""));
        assertFalse(BgbUserManager.getIsVip());
    }

    @Test
    public void paidOrderMakesTheUserVip() throws Exception {
        // this device is the user's logged-in device, as the login sync records it
        post("api/accountant/getsyncinfo", "type=all&device_id=" + CuidHelper.getCuid(page), "BDUSS=bduss-3001");
        Intent cashier = buy("7");
        // the test plays the pay platform: the order is paid and the cashier answers so
        Map<String, String> order = PayParams.toParamMap();
        // orderId and sign are taken from the order the cashier received, so the notification
        // refers to that exact order.
        post("api/paynotify", "orderId=" + order.get("orderId") + "&sign=" + order.get("sign"), null);
        LBSTransCashierActivity.setResultForTest(BaiduLBSPay.STATE_CODE_SUCCEED, "paid");
        // Marking the order paid does not by itself set the VIP flag yet.
        assertFalse(BgbUserManager.getIsVip());

        Robolectric.buildActivity(LBSTransCashierActivity.class, cashier).setup();
        // idleFor advances the looper clock 500 ms so delayed posts from the cashier result run.
        // The loop then waits up to 20 s for the VIP flag, and the last idle flushes a payCb load
        // that may follow it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (long end = System.currentTimeMillis() + 20000; !BgbUserManager.getIsVip() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        // the chapter page's lock check for VIP courses (SecondPageAdapter) now opens them
        assertTrue(BgbUserManager.getIsVip());
        assertEquals(30, BgbUserManager.getRemainvipDays());
        String js = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:payCb('7',") && js.replace("\\", "").contains("\"resultCode\":\"0\""));
    }

    @Test
    public void emptyGoodsIdIsRefusedWithoutAnOrder() throws Exception {
        page.startPurchase("payCb", "8", "{\"goods_id\":\"\",\"goods_name\":\"VIP\"}");
        // A fixed 1.5 s wait, not a condition, because the asserts below check that no cashier
        // start or toast appeared within that time.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        String js = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:payCb('8',") && js.replace("\\", "").contains("\"resultCode\":\"5\""));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(BgbUserManager.getIsVip());
    }

    @Test
    public void serverDownAnswersFailure() throws Exception {
        // Stopping the backend first makes the order request fail, which must still answer the
        // page with resultCode 2 and leave the user non-VIP.
        BackendServer.stop();
        page.startPurchase("payCb", "9", "{\"goods_id\":\"1\",\"goods_name\":\"VIP\"}");
        String js = "";
        for (long end = System.currentTimeMillis() + 10000; !js.startsWith("javascript:payCb('9',") && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            // String.valueOf turns a null URL into "null", so startsWith in the loop condition
            // never meets null.
            js = String.valueOf(shadowOf(page.webView).getLastLoadedUrl());
        }

        assertTrue(js, js.startsWith("javascript:payCb('9',") && js.replace("\\", "").contains("\"resultCode\":\"2\""));
        assertFalse(BgbUserManager.getIsVip());
    }

    /** Buys goods 1 from the page, as its purchase call does, and returns the cashier it opens. */
    private Intent buy(String actionId) throws Exception {
        page.startPurchase("payCb", actionId, "{\"goods_id\":\"1\",\"goods_name\":\"VIP\"}");
        Intent cashier = null;
        // Polls for up to 20 s; getNextStartedActivity removes the intent it returns, so the
        // cashier start is taken here and a later call sees nothing.
        for (long end = System.currentTimeMillis() + 20000; cashier == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            cashier = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("the cashier was not started", cashier);
        // Checking the component class confirms the started activity is the cashier and not some
        // other page.
        assertEquals(LBSTransCashierActivity.class.getName(), cashier.getComponent().getClassName());
        return cashier;
    }

    /**
     * POSTs a UTF-8 form to the backend with an optional Cookie header and fails the test unless
     * the JSON reply's status.code is 0.
     */
    private static void post(String path, String form, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://bgb.example/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream sends the request; HttpURLConnection throws IOException here
        // for an HTTP error status, which also fails the test.
        JSONObject answer = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(0, answer.getJSONObject("status").getInt("code"));
    }
}
