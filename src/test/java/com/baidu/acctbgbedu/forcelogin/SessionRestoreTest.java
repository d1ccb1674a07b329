package com.baidu.acctbgbedu.forcelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.acctbgbedu.backend.BackendServer;
import com.baidu.acctbgbedu.clouddata.DeviceChecker;
import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.main.selectionoperation.DomainActivity;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** With a logged-in account the forced-login screen restores the session from getsyncinfo and moves on. */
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

    @Test
    public void firstRestoreAfterLoginStoresTheAccountFromGetSyncInfo() throws Exception {
        SapiAccount account = new SapiAccount();
        account.uid = "1001";
        account.bduss = "restore-user";
        account.displayname = "restore";
        SapiAccountManager.getInstance().validate(account);

        ForceLoginActivity activity = Robolectric.buildActivity(ForceLoginActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(100);
        }
        activity.running = false;
        DeviceChecker.getInstance(activity).stopPolling();

        // first run after login: the subject page; the account info came from the backend
        assertEquals(DomainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(TextUtils.isEmpty(BgbUserManager.getUserCode()));
    }
}
