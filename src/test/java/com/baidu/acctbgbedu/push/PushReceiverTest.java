/*
 * Exercises PushReceiver and PushService with real preference stores and shadowed notifications.
 * The first test sends messages in the day and at night by moving the default time zone. It checks
 * de-duplication and that a tapped notification opens the splash screen. It checks that a night
 * message is held in the "push_message" list until a later service start shows it once. The second
 * test checks that a login hands the account's bduss to the push client and to the app
 * preferences, and that only the first token refresh writes a register_time.
 */
package com.baidu.acctbgbedu.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.acctbgbedu.push.sdk.LocalStore;
import com.baidu.acctbgbedu.widget.sapi.activity.LoginActivity;
import com.baidu.commonx.base.prefs.SAPrefs;
import com.baidu.kspush.KsPushBaseReceiver;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /**
     * One hour in milliseconds, used both to fake the local hour and to age the stored messages.
     */
    private static final long HOUR = 3600000L;
    /**
     * Captured when the test object is built, so restoreZone can undo the zone that setLocalHour
     * installs.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Makes the local time now hour:mm (the app reads the hour through Calendar). */
    private static void setLocalHour(int hour) {
        // Takes the current UTC hour and installs a zone offset by whole hours, so only the hour
        // changes and the minutes stay. Example: at 14:35 UTC, setLocalHour(10) sets an offset of
        // 10 − 14 = −4 hours, so local time reads 10:35.
        int utcHour = (int) (System.currentTimeMillis() / HOUR % 24);
        TimeZone.setDefault(new SimpleTimeZone((int) ((hour - utcHour) * HOUR), "test"));
    }

    /** A message as the push service hands it on. */
    private static void deliver(Context context, String title) {
        // The message extra is built as JSON by string concatenation; titles must not contain
        // quotes or backslashes.
        Intent intent = new Intent(KsPushBaseReceiver.ACTION_MESSAGE)
                .putExtra("message", "{\"title\":\"" + title + "\",\"content\":\"今天学习一节\"}");
        new PushReceiver().onReceive(context, intent);
    }

    @Test
    public void messageShownOnceNightMessageHeldAndTapOpensSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        setLocalHour(10);
        deliver(app, "白天消息");
        // The same title twice must produce one notification, so duplicates are dropped.
        deliver(app, "白天消息");
        assertEquals(1, shadowOf(nm).size());

        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        // Sending the notification's saved content intent back into the receiver stands in for a
        // tap; the receiver then starts the splash screen with push_type 0.
        new PushReceiver().onReceive(app, shadowOf(shown.contentIntent).getSavedIntent());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.acctbgbedu.splash.SplashActivity", started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("push_type", -1));

        // At 03:xx local time the message is held, not shown, so the count stays at 1.
        setLocalHour(3);
        deliver(app, "夜间消息");
        assertEquals(1, shadowOf(nm).size());

        // Seven hours pass: the held message was received at 03:xx, it is now 10:xx.
        SAPrefs prefs = SAPrefs.getInstance(app, "bgbaccountant");
        // Held messages sit as a JSON array under "push_message"; both time fields are moved back
        // seven hours so they look as if received at 03:xx while the clock now reads 10:xx.
        JSONArray stored = new JSONArray(prefs.getString("push_message", "[]"));
        for (int i = 0; i < stored.length(); i++) {
            JSONObject m = stored.getJSONObject(i);
            m.put("time", m.getLong("time") - 7 * HOUR).put("receive_time", m.getLong("receive_time") - 7 * HOUR);
        }
        prefs.putString("push_message", stored.toString());
        setLocalHour(10);
        // Starting the service runs its check of held messages, which posts the night message as a
        // second notification.
        Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        assertEquals(2, shadowOf(nm).size());

        // Shown once: the next alarm shows nothing, and the kept list still drops a second copy.
        nm.cancelAll();
        Robolectric.buildService(PushService.class).create().startCommand(0, 2);
        // Delivering the night title again is still dropped, because the kept list remembers it as
        // already received.
        deliver(app, "夜间消息");
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void loginRegistersTheBdussAndARefreshKeepsTheToken() {
        Application app = RuntimeEnvironment.getApplication();
        // The push manager is created before LocalStore is initialised and filled, and before the
        // login that is expected to register with it.
        KsPushServiceManager.create(app, "YOUR_PUSH_APP_ID", "1", "1.0");
        LocalStore.init(app);
        LocalStore.put("bgb_token", "token-1");
        SapiAccount account = new SapiAccount();
        account.uid = "2001";
        account.bduss = "BDUSS-2001";
        SapiAccountManager.getInstance().validate(account);

        // Login success must copy the account's bduss into the push client's "kspush_client"
        // preferences and into the app's "push_bduss" value.
        LoginActivity.notifyLoginSuccess();
        SharedPreferences client = app.getSharedPreferences("kspush_client", Context.MODE_PRIVATE);
        assertEquals("BDUSS-2001", client.getString("bduss", null));
        assertEquals("BDUSS-2001", SAPrefs.getInstance(app, "bgbaccountant").getString("push_bduss", ""));

        // Each refresh starts from an empty client store, so register_time can only come from that
        // refresh. The first refresh writes it; the second, with the same stored token, does not.
        client.edit().clear().commit();
        new PushReceiver().onReceive(app, new Intent("push_token_action"));
        assertTrue(client.contains("register_time"));
        client.edit().clear().commit();
        new PushReceiver().onReceive(app, new Intent("push_token_action"));
        assertFalse(client.contains("register_time"));
        // Logs out so the validated account does not carry into other tests.
        SapiAccountManager.getInstance().logout();
    }
}
