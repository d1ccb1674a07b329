/*
 * Tests MainActivity's account header, tab switching and the permission gates in front of
 * registration and SMS login, plus the logged-out PC QR path of its first fragment. Permission
 * flows take the last request Robolectric recorded and feed onRequestPermissionsResult by hand,
 * answering refused, granted or interrupted. The tabs live in a ViewPager whose
 * ActivityPagerAdapter exposes its fragments list, and that list is how the QR test reaches
 * fragment 0.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class MainActivityTest {

    @Test
    public void registerTabGetsItsPermissionResultAndOpensRegistrationOnlyWhenGranted() {
        new SapiWebView(RuntimeEnvironment.getApplication()).login("main_user", "secret");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a login made before setup(), accountNameView shows the username. Clicking it opens
        // LoginStatusActivity carrying the SapiAccount in extra_account.
        assertEquals("main_user", activity.accountNameView.getText().toString());
        activity.accountNameView.performClick();
        Intent status = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("main_user", ((SapiAccount) status.getSerializableExtra("extra_account")).username);

        activity.findViewById(R.id.sapi_tab_bar_item_register).performClick();
        // The register tab moves the pager to page index 1, where the mobile register action
        // lives.
        assertEquals(1, activity.viewPager.getCurrentItem());
        activity.findViewById(R.id.sapi_main_action_mobile_register).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Robolectric records the permission prompt as a started activity. Taking it off the queue
        // here means the null check below only sees activities the app itself starts.
        shadowOf(activity).getNextStartedActivity(); // the system's permission prompt

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A refusal toasts and starts nothing. The same request answered as granted then opens
        // RegisterActivity, so the gate is decided by each answer, not by the request.
        assertEquals(activity.getString(R.string.sapi_permission_sms_receive_sms_permission_refuse), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interruptedSmsLoginPermissionRequestCountsAsRefusalAndStillOpensSmsLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.sapi_main_action_sms_login).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).getNextStartedActivity(); // the system's permission prompt

        // Empty arrays stand for a request that was interrupted before an answer. The activity
        // treats that as a refusal and toasts, yet, unlike registration, SMS login still opens.
        activity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertEquals(activity.getString(R.string.sapi_permission_sms_receive_sms_permission_refuse), ShadowToast.getTextOfLatestToast());
        assertEquals(SmsLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutPcQrScanTakesTheNotLoggedInPath() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityPagerAdapter adapter = (ActivityPagerAdapter) activity.viewPager.getAdapter();

        // Calling the first fragment's onActivityResult directly skips the scanner. With no
        // session, the PC QR link ends at the not-logged-in toast.
        adapter.fragments.get(0).onActivityResult(1001, Activity.RESULT_OK,
                new Intent().putExtra("result_text", "https://passport.example/qrlogin?lp=pc&sign=abc"));

        assertEquals("没有登录", ShadowToast.getTextOfLatestToast());
    }
}
