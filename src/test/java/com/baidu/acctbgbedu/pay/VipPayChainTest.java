package com.baidu.acctbgbedu.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.acctbgbedu.backend.BackendServer;
import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.android.lbspay.CashierDataNew;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A VIP purchase as the web page starts it: PayManager -> getpaydata on the backend stand-in ->
 * PaymentController -> BaiduLBSPay -> the cashier stand-in, whose unpaid answer comes back to the
 * page's handler and leaves the user non-VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPayChainTest {

    private final List<Message> messages = new ArrayList<Message>();

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        SapiAccount account = new SapiAccount();
        account.uid = "2001";
        account.bduss = "bduss-2001";
        SapiAccountManager.getInstance().validate(account);
    }

    @After
    public void tearDown() {
        LBSTransCashierActivity.reset();
        SapiAccountManager.getInstance().logout();
        BackendServer.stop();
    }

    @Test
    public void unpaidAnswerReachesThePageAndUserStaysNonVip() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Handler pageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
        // as SecondActivity.startVipPurchase builds it
        Bundle bundle = new Bundle();
        bundle.putInt("purchase_type", PayManager.PURCHASE_TYPE_VIP);
        bundle.putString("info_data", new JSONObject().put("vip_name", "VIP").put("vip_id", "1").toString());
        PayRequest request = PayManager.createRequest(bundle);
        request.setListener(new PaymentController(pageHandler));
        request.startPay(page);

        Intent cashier = null;
        long end = System.currentTimeMillis() + 20000;
        while (cashier == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            cashier = shadowOf(page).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull("the cashier was not started", cashier);
        assertEquals(LBSTransCashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertNotNull(cashier.getSerializableExtra(CashierDataNew.DELIVERY_CASHIER_DATA));
        // the order the backend made for goods 1 (30.00 yuan)
        Map<String, String> order = PayParams.toParamMap();
        assertEquals("bgb", order.get("customerId"));
        assertTrue(order.get("orderId"), order.get("orderId").startsWith("BGB"));
        assertEquals("3000", order.get("payAmount"));

        Robolectric.buildActivity(LBSTransCashierActivity.class, cashier).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, messages.size());
        assertEquals(4, messages.get(0).what);
        assertEquals(page.getString(com.baidu.acctbgbedu.R.string.wallet_failed), messages.get(0).obj);
        assertFalse(BgbUserManager.getIsVip());
    }
}
