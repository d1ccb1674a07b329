/*
 * Robolectric tests for HomeActivity that log a user in through SapiWebView.login and then drive
 * the activity's views, activity results, broadcasts and permission callbacks, checking the
 * toasts, dialogs and started activities that follow. The session lives in the SapiAccountManager
 * singleton. Each test therefore either logs in before setup() to get the logged-in layout, or
 * builds the activity logged out. The two PC QR tests feed the same schema string, one through the
 * scan result and one through a QrPcLoginCallbackImpl built by hand, and both end at the same
 * server-failure toast with code 7.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.result.QrPcLoginResult;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.sapi2.utils.enums.QrLoginAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class HomeActivityTest {

    /**
     * Shared by both PC QR tests, so the activity-result path and the directly built callback
     * parse exactly the same schema text.
     */
    private static final String PC_QR = "https://passport.example/qrlogin?lp=pc&sign=abc";

    @Test
    public void loggedInHomeShowsTheSessionAndAPcQrScanReportsTheServerFailure() {
        // The session must exist before setup(). The silent-share test below shows that a login
        // made after the activity is built only reaches the views through the broadcast.
        new SapiWebView(RuntimeEnvironment.getApplication()).login("home_user", "secret");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals("home_user", ((TextView) activity.findViewById(R.id.sapi_account_displayname)).getText().toString());
        assertEquals(SapiAccountManager.getInstance().getSession().uid,
                ((TextView) activity.findViewById(R.id.sapi_account_uid)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sapi_normal_qr_pclogin_li).getVisibility());

        // The scan is handed over as request code 1001 with RESULT_OK, and the scanned text goes
        // in the result_text extra. That combination is what routes it into the QR handling and on
        // to the NOTICE step.
        activity.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("result_text", PC_QR));

        // The NOTICE step needs the passport server: the failure toast, and no confirm dialog is
        // left showing (the last one is the closed progress dialog).
        assertEquals("无法连接帐号服务器，请稍后再试(7)", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aConfirmedPcQrNoticeSendsTheLoginStep() {
        new SapiWebView(RuntimeEnvironment.getApplication()).login("qr_user", "secret");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Built directly with the NOTICE action, the parsed schema and the current session, so the
        // test can supply the server answer itself instead of waiting for a real NOTICE reply.
        QrPcLoginCallbackImpl notice = new QrPcLoginCallbackImpl(activity, QrLoginAction.NOTICE,
                SapiUtils.parseQrLoginSchema(PC_QR), SapiAccountManager.getInstance().getSession());

        // A successful NOTICE result makes the callback open a confirmation dialog whose message
        // must name the logged-in user, qr_user here.
        notice.onSuccess(new QrPcLoginResult());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("qr_user"));
        // Confirming sends the LOGIN step, whose outcome is posted to the main looper. Idling runs
        // it so the code-7 failure toast exists before it is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("无法连接帐号服务器，请稍后再试(7)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void silentShareBroadcastShowsTheSharedLogin() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Here the activity is already built while logged out, so the views can only show
        // shared_user after the SILENT_SHARE broadcast is handled.
        new SapiWebView(RuntimeEnvironment.getApplication()).login("shared_user", "secret");

        // Robolectric delivers the broadcast through the main looper, hence the idle() before
        // checking both the success toast and the display name.
        activity.sendBroadcast(new Intent("com.baidu.intent.action.SILENT_SHARE"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("shared_user登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("shared_user", ((TextView) activity.findViewById(R.id.sapi_account_displayname)).getText().toString());
    }

    @Test
    public void loggedOutLoginEntryAsksForSmsThenOpensLogin() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Without a session the profile block is GONE and the login entry is used instead.
        assertEquals(View.GONE, activity.findViewById(R.id.sapi_user_profile).getVisibility());

        // In the logged-out layout the login entry first asks for a permission, and LoginActivity
        // is started only once that request is answered.
        activity.findViewById(R.id.sapi_normal_login_li).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Passing back the recorded request code and permission names makes the activity treat
        // this as the answer to its own request. The single GRANTED entry lets it go on to
        // LoginActivity.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
