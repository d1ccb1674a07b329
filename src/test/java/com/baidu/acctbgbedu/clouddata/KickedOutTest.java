package com.baidu.acctbgbedu.clouddata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.backend.BackendServer;
import com.baidu.acctbgbedu.forcelogin.ForceLoginActivity;
import com.baidu.acctbgbedu.main.ui.MainActivity;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.kspush.common.AppUtil;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * When the backend reports another device for the account, the home screen (the activity that
 * last took the device checker) logs out and shows the kicked-out dialog, which leads to the
 * forced-login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class KickedOutTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
        SapiAccountManager.getInstance().logout();
    }

    @Test
    public void loginOnAnotherDeviceShowsKickedOutDialog() throws Exception {
        SapiAccount account = new SapiAccount();
        account.uid = "2002";
        account.bduss = "kick-user";
        account.displayname = "kick";
        SapiAccountManager.getInstance().validate(account);
        AppHelper.markNotFirstIn();

        // the session restore on the forced-login screen took the checker first; the home
        // screen's first start in the process (the push client not started yet) starts polling
        DeviceChecker.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
        AppUtil.setApplication(null);
        KsPushServiceManager.create(RuntimeEnvironment.getApplication(), "YOUR_PUSH_APP_ID", "1", "1.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the home screen's own first sync records this device for the account
        for (int i = 0; i < 100 && !post("getlogindevice", "").contains("device_id"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // the same account has since restored its session on another device
        post("getsyncinfo", "type=all&device_id=other-device");
        // the poll is due 180 s later on the checker's timer: run that scheduled check now
        Field instance = DeviceChecker.class.getDeclaredField("instance");
        Field pollTask = DeviceChecker.class.getDeclaredField("pollTask");
        instance.setAccessible(true);
        pollTask.setAccessible(true);
        ((Runnable) pollTask.get(instance.get(null))).run();

        Dialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.isShowing() && shown.getWindow().findViewById(R.id.confirmbutton) != null) {
                    dialog = shown;
                }
            }
            Thread.sleep(100);
        }
        assertNotNull("no kicked-out dialog", dialog);
        assertEquals("温馨提示", ((TextView) dialog.getWindow().findViewById(R.id.titleview)).getText().toString());

        dialog.getWindow().findViewById(R.id.confirmbutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ForceLoginActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.intent.getIntExtra("action_from", -1));
        assertEquals(30, next.requestCode);
        DeviceChecker.getInstance(main).stopPolling();
    }

    /** A request of the account's as the app makes it; returns the answer. */
    private static String post(String api, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://bgb.example/api/accountant/" + api).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", "BDUSS=kick-user");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
