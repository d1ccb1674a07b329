/*
 * Runs the login page and the forced-login screen against BackendServer twice to check that a
 * restored session keeps the same user identity. loginAndRestore signs in through the SapiWebView
 * form, waits for ForceLoginActivity to start its next screen, then ends the activity's loop and
 * the DeviceChecker polling it started. The test compares BgbUserManager's code and name across
 * the two rounds.
 */
package com.baidu.acctbgbedu.forcelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.backend.BackendServer;
import com.baidu.acctbgbedu.clouddata.DeviceChecker;
import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.main.selectionoperation.DomainActivity;
import com.baidu.acctbgbedu.widget.sapi.activity.LoginActivity;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * With a logged-in account the forced-login screen restores the session from getsyncinfo and moves
 * on; the account the backend holds is the same at the next login.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRestoreTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
        SapiAccountManager.getInstance().logout();
    }

    /** Logs in on the login page's form, opens the forced-login screen and returns where it goes. */
    private static Intent loginAndRestore() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("restore", "secret");

        ForceLoginActivity activity = Robolectric.buildActivity(ForceLoginActivity.class).setup().get();
        Intent next = null;
        // The restore finishes off the main thread, so the loop idles the looper and sleeps 100 ms
        // between checks, for up to about ten seconds; next stays null if nothing was started.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(100);
        }
        // Clearing running and stopping the checker end the background work this screen started,
        // so it does not outlive the test.
        activity.running = false;
        DeviceChecker.getInstance(activity).stopPolling();
        return next;
    }

    @Test
    public void restoreAfterLoginStoresTheAccountTheBackendKeepsAcrossLogins() throws Exception {
        // first run after login: the subject page; the account info came from the backend
        assertEquals(DomainActivity.class.getName(), loginAndRestore().getComponent().getClassName());
        String code = BgbUserManager.getUserCode();
        assertFalse(TextUtils.isEmpty(code));
        // The stored name must equal the login name typed on the form above.
        assertEquals("restore", BgbUserManager.getUserName());

        // a new login (a new BDUSS) is the same user to the backend: the same invitation code
        SapiAccountManager.getInstance().logout();
        // The second round's destination is not checked; only the user code is compared with the
        // first round's.
        loginAndRestore();
        assertEquals(code, BgbUserManager.getUserCode());
    }
}
