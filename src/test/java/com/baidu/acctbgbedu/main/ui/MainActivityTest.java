package com.baidu.acctbgbedu.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.acctbgbedu.forcelogin.ForceLoginActivity;
import com.baidu.acctbgbedu.main.widget.CourseListFragment;
import com.baidu.acctbgbedu.main.widget.GroupWebFragment;
import com.baidu.acctbgbedu.main.widget.MineFragment;
import com.baidu.acctbgbedu.main.widget.WebViewFragment;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home screen: four tabs for a logged-in user, the login page for anyone else.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void logout() {
        SapiAccountManager.getInstance().logout();
    }

    @Test
    public void opensWithFourTabs() {
        SapiAccount account = new SapiAccount();
        account.uid = "1001";
        account.bduss = "bduss-1001";
        account.displayname = "tester";
        SapiAccountManager.getInstance().validate(account);
        AppHelper.markNotFirstIn();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, activity.viewPager.getAdapter().getCount());
        assertTrue(activity.fragments.get(0) instanceof CourseListFragment);
        assertTrue(activity.fragments.get(1) instanceof WebViewFragment);
        assertTrue(activity.fragments.get(2) instanceof GroupWebFragment);
        assertTrue(activity.fragments.get(3) instanceof MineFragment);

        // a swipe or tab click lands on the pager; its listener keeps the tab bar in step
        activity.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.currentTab);
    }

    @Test
    public void notLoggedInGoesToLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // the Learn tab may open other pages first; the login page must be among them
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !ForceLoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(0, next.getIntExtra("action_from", -1));
        assertTrue(activity.isFinishing());
    }
}
