/*
 * Logs in through a LoginActivity's web view, passes the resulting SapiAccount to
 * LoginStatusActivity in the extra_account extra, and checks that the logout button ends the
 * session and closes the screen.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class LoginStatusActivityTest {

    @Test
    public void logoutEndsTheSession() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("status_test_user", "secret");
        // The account is read from the singleton after the login, so the Intent must be built only
        // once that login has created the session.
        Intent intent = new Intent().putExtra("extra_account", SapiAccountManager.getInstance().getSession());

        LoginStatusActivity activity = Robolectric.buildActivity(LoginStatusActivity.class, intent).setup().get();
        activity.findViewById(R.id.sapi_login_status_logout).performClick();

        assertFalse(SapiAccountManager.getInstance().isLogin());
        assertTrue(activity.isFinishing());
    }
}
