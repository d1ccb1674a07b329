/*
 * Checks that the forced-login screen's login button starts LoginActivity for a result with
 * request code 100, read back from the activity's Robolectric shadow after a synchronous click.
 */
package com.baidu.acctbgbedu.forcelogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ForceLoginOpensLoginTest {

    @Test
    public void loginButtonOpensLoginActivityForResult() {
        ForceLoginActivity activity = Robolectric.buildActivity(ForceLoginActivity.class).setup().get();

        activity.findViewById(R.id.forcelogin_login).performClick();

        // This query sees only startActivityForResult calls, so a plain startActivity would leave
        // it null and fail the test.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(100, started.requestCode);
    }
}
