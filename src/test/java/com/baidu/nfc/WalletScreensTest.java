/*
 * Opens each bus-card screen and the wallet home from intents built in the test, and asserts on
 * the first state they show. Views are found by resource name through ResUtils.id, and titles come
 * from the BdActionBar's middle child. open idles the main looper after setup, so queries, dialogs
 * and toasts posted during creation have already happened when the assertions run.
 */
package com.baidu.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.nfc.datamodel.BusCardOrderQueryIndexResponse;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.core.plugins.pluginfake.PluginProxyActivity;
import com.baidu.wallet.core.utils.ResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each bus-card screen and the wallet home open from their intents and show their first state. */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {

    /**
     * Builds the activity through setup and then idles the main looper, so everything the screen
     * posts while starting has run.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity a, String id) {
        return ((TextView) a.findViewById(ResUtils.id(a, id))).getText().toString();
    }

    /**
     * Assumes the action bar's child at index 1 is the TextView holding the title.
     */
    private static String title(Activity a) {
        // the bar's middle text
        return ((TextView) ((BdActionBar) a.findViewById(ResUtils.id(a, "bdactionbar"))).getChildAt(1)).getText().toString();
    }

    @Test
    public void welcomeShowsReadPromptAndTellsAnUnknownCard() {
        // The controller is kept, not just the activity, because the tag is delivered later
        // through newIntent.
        ActivityController<BusCardWelcomeActivity> c = Robolectric.buildActivity(BusCardWelcomeActivity.class, new Intent()).setup();
        BusCardWelcomeActivity a = c.get();
        assertEquals("公交卡充值", title(a));
        assertEquals(View.GONE, a.findViewById(ResUtils.id(a, "wallet_bottom_banner")).getVisibility());
        assertTrue(text(a, "error_tip").length() > 0);

        // a tag with no IsoDep (1 = NfcA only), as a door card is, is tapped
        Tag tag = Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {1}, new Bundle[] {new Bundle()}, 0);
        // Delivers the tag the way a tapped card arrives, as ACTION_TECH_DISCOVERED with EXTRA_TAG
        // on a new intent.
        c.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        shadowOf(Looper.getMainLooper()).idle();
        // the prompt's message is the first line of its content
        ViewGroup prompt = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("暂不支持该卡片", ((TextView) prompt.getChildAt(0)).getText().toString());
    }

    @Test
    public void historyShowsReloadPromptWhenQueryFails() {
        // The card number, name and city extras are the same for both opens, so only the login
        // state differs between the two assertions.
        Intent intent = new Intent().putExtra("buscard_card_accountno_key", "3101")
                .putExtra("buscard_card_accountname_key", "3101").putExtra("buscard_card_address_key", "杭州");
        // logged out, no query goes out and the screen asks for a login
        assertEquals("您还没有登录", text(open(BusCardTransactionHostoryActivity.class, intent), "bd_wallet_error_tip"));
        // Validating an account with a uid and bduss gives a session, so the second open sends its
        // query, which fails and leaves the reload prompt.
        SapiAccount account = new SapiAccount();
        account.uid = "3101";
        account.bduss = "bduss-3101";
        SapiAccountManager.getInstance().validate(account);
        BusCardTransactionHostoryActivity a = open(BusCardTransactionHostoryActivity.class, intent);
        assertEquals(View.VISIBLE, a.findViewById(ResUtils.id(a, "bd_wallet_empty_list")).getVisibility());
        assertEquals("加载失败，请稍后重试", text(a, "bd_wallet_error_tip"));
        assertEquals("重新加载", text(a, "bd_wallet_do"));
    }

    @Test
    public void detailShowsChargedOrder() {
        // Only the fields the detail screen shows are set. The status line joins orderStatusMsg
        // with the amount, as in 充值成功（50.00元）.
        BusCardOrderQueryIndexResponse.Order order = new BusCardOrderQueryIndexResponse.Order();
        order.orderStatus = "33";
        order.orderStatusMsg = "充值成功";
        order.orderAmount = "50.00";
        order.orderNo = "N1";
        order.accountName = "3101";
        BusCardTransactionDetailActivity a = open(BusCardTransactionDetailActivity.class,
                new Intent().putExtra("buscard_charge_order_key", order));
        assertEquals("交易详情", title(a));
        assertEquals("充值成功（50.00元）", text(a, "oder_status"));
        assertEquals("N1", text(a, "oder_no"));
        // goto_charge stays hidden for this order.
        assertEquals(View.GONE, a.findViewById(ResUtils.id(a, "goto_charge")).getVisibility());
    }

    @Test
    public void myCardsTellsWhenCardsCannotLoad() {
        MyBusCardActivity a = open(MyBusCardActivity.class, new Intent());
        assertEquals("我的公交卡", title(a));
        assertEquals("wallet server not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void writeCardShowsStepsForNewOrder() {
        // An order number in the intent shows the write-card steps and keeps the order layout
        // hidden.
        NFCWriteCardActivity a = open(NFCWriteCardActivity.class,
                new Intent().putExtra("buscard_card_nfcwritecard_orderno_key", "N1"));
        assertEquals("写卡", title(a));
        assertEquals(View.VISIBLE, a.findViewById(ResUtils.id(a, "step_layout")).getVisibility());
        assertEquals(View.GONE, a.findViewById(ResUtils.id(a, "order_layout")).getVisibility());
    }

    @Test
    public void startWalletOpensHomeWithBundledAssets() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startWallet starts an activity from the host. The test opens PluginProxyActivity with
        // that same intent and checks that the home screen and its balance tile are shown.
        BaiduWallet.getInstance().startWallet(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        PluginProxyActivity a = open(PluginProxyActivity.class, started);
        assertEquals("我的钱包", title(a));
        assertEquals(View.VISIBLE, a.findViewById(ResUtils.id(a, "wallet_home_asset_layout")).getVisibility());
        View balance = a.findViewById(ResUtils.id(a, "wallet_home_asset_balance"));
        assertEquals("余额", ((TextView) balance.findViewById(ResUtils.id(a, "wallet_home_asset_title"))).getText().toString());
    }
}
