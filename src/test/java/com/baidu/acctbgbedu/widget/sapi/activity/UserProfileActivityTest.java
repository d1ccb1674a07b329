/*
 * Checks that UserProfileActivity shows the logged-in user's name and that it still opens, with an
 * empty name field, when no session exists.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.sapi2.SapiWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class UserProfileActivityTest {

    @Test
    public void showsTheSessionsUserName() {
        new SapiWebView(RuntimeEnvironment.getApplication()).login("profile_user", "secret");
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();

        assertEquals("profile_user", ((TextView) activity.findViewById(R.id.sapi_username)).getText().toString());
    }

    @Test
    public void opensWithoutASession() {
        // No login is made here, so the activity must cope with a missing session. The name view
        // is expected to stay empty.
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();

        assertEquals("", ((TextView) activity.findViewById(R.id.sapi_username)).getText().toString());
    }
}
