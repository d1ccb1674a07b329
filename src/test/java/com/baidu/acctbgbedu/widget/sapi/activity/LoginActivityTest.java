/*
 * Drives LoginActivity's success and failure paths and checks what each leaves behind: the
 * SapiAccountManager session, the login SharedPreferences file, the static wallet listener, and
 * whether the activity finishes. setUp installs a RecordingListener into the static
 * LoginActivity.loginListener before each test. Password login goes through the SapiWebView inside
 * the activity. The social path is started by handing LoginSocialHandler a message whose what
 * field is the social type, then answering the SocialLoginActivity it opens.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.content.SharedPreferences;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.enums.SocialType;
import com.baidu.wallet.api.ILoginBackListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class LoginActivityTest {

    /**
     * A new test instance is made per test, so successes starts at 0 in each one.
     */
    private final RecordingListener walletListener = new RecordingListener();

    @Before
    public void setUp() {
        // The field is static and the success path sets it to null, so it has to be installed
        // again before every test.
        LoginActivity.loginListener = walletListener;
    }

    @Test
    public void passwordLoginStoresTheSessionAndTellsTheWallet() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SapiWebView webView = (SapiWebView) activity.findViewById(R.id.sapi_webview);

        // login returns true when the credentials are accepted. The assertions after it check the
        // session, the stored prefs and the wallet callback that follow.
        assertTrue(webView.login("login_test_user", "secret"));

        SapiAccount session = SapiAccountManager.getInstance().getSession();
        assertEquals("login_test_user", session.username);
        SharedPreferences prefs = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
        // The login prefs file mirrors the session: pass_uid and pass_bduss hold the same values
        // the session carries.
        assertEquals(session.uid, prefs.getString("pass_uid", null));
        assertEquals(session.bduss, prefs.getString("pass_bduss", null));
        assertEquals("0", prefs.getString("loginType", null));
        assertEquals(1, walletListener.successes);
        // The listener is one-shot: it is called once with success and the static field is then
        // nulled.
        assertNull(LoginActivity.loginListener);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyEntryTakesTheFailurePath() {
        // SapiAccountManager is a singleton, so logging out first keeps a session from another
        // test from making isLogin true.
        SapiAccountManager.getInstance().logout();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SapiWebView webView = (SapiWebView) activity.findViewById(R.id.sapi_webview);

        // Empty username and password make login return false. The activity still toasts the
        // failure with its code and finishes, and nothing is written to the prefs.
        assertFalse(webView.login("", ""));

        assertFalse(SapiAccountManager.getInstance().isLogin());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败("));
        assertNull(activity.getSharedPreferences("login", Context.MODE_PRIVATE).getString("pass_bduss", null));
        assertEquals(0, walletListener.successes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedSocialLoginResultTakesTheFailurePath() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A message whose what is QQ's type value makes the handler start SocialLoginActivity for
        // a result, with request code 1001 and the SocialType in the social_type extra.
        new LoginSocialHandler(activity).handleMessage(Message.obtain(null, SocialType.QQ.getType()));

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SocialLoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1001, started.requestCode);
        assertEquals(SocialType.QQ, started.intent.getSerializableExtra("social_type"));

        Intent data = new Intent().putExtra("result_code", 7).putExtra("result_msg", "failed");
        // The started intent is answered with result code 1002 and result_code 7 in the extras.
        // The activity reports that 7 in parentheses in the failure toast and does not call the
        // wallet listener.
        shadowOf(activity).receiveResult(started.intent, 1002, data);

        assertEquals("登录失败(7)", ShadowToast.getTextOfLatestToast());
        assertEquals(0, walletListener.successes);
        assertTrue(activity.isFinishing());
    }

    /**
     * Counts onSuccess calls so the tests can tell whether the wallet was told of a login. onFail
     * is ignored.
     */
    static class RecordingListener implements ILoginBackListener {
        int successes;

        @Override
        public void onSuccess(int statusCode, String msg) {
            successes++;
        }

        @Override
        public void onFail(int statusCode, String msg) {
        }
    }
}
