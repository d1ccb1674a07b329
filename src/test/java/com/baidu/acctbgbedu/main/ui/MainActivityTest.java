/*
 * Covers MainActivity's start-up for a logged-in and a logged-out user. openLoggedIn validates an
 * account, resets the push client as a fresh process would see it and builds the activity. tapTab
 * clicks a tab and runs the looper, and the tests check the ViewPager, currentTab and
 * SharedPreferences that the push client wrote. The @After method always logs out and stops the
 * BackendServer, so the next test starts with no account.
 */
package com.baidu.acctbgbedu.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.backend.BackendServer;
import com.baidu.acctbgbedu.forcelogin.ForceLoginActivity;
import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.main.widget.CourseListFragment;
import com.baidu.acctbgbedu.main.widget.GroupWebFragment;
import com.baidu.acctbgbedu.main.widget.MineFragment;
import com.baidu.acctbgbedu.main.widget.WebViewFragment;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.kspush.common.AppUtil;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen: four tabs for a logged-in user, the login page for anyone else.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void logout() {
        SapiAccountManager.getInstance().logout();
        BackendServer.stop();
    }

    /**
     * Returns an activity that has already run its queued start-up work, so tests can read its
     * fields at once.
     */
    private static MainActivity openLoggedIn(String uid) {
        SapiAccount account = new SapiAccount();
        account.uid = uid;
        account.bduss = "bduss-" + uid;
        account.displayname = "tester";
        // Hands the account to SapiAccountManager before the activity exists. The bduss set above
        // is what later shows up in the push client's preferences.
        SapiAccountManager.getInstance().validate(account);
        AppHelper.markNotFirstIn();
        // a new process: the Application has created the push client, which has not started yet
        AppUtil.setApplication(null);
        KsPushServiceManager.create(RuntimeEnvironment.getApplication(), "YOUR_PUSH_APP_ID", "1", "1.0");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work MainActivity posted while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The click listener sits on the tab's parent view; the text id only locates it.
     */
    private static void tapTab(MainActivity activity, int textId) {
        ((View) activity.findViewById(textId).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithFourTabsThatTapsSwitchAndStartsPush() {
        // The user id is saved up front here. The sync test does not do this and waits for it to
        // be filled in.
        BgbUserManager.saveUserId("1001");
        MainActivity activity = openLoggedIn("1001");

        assertEquals(4, activity.viewPager.getAdapter().getCount());
        assertTrue(activity.fragments.get(0) instanceof CourseListFragment);
        assertTrue(activity.fragments.get(1) instanceof WebViewFragment);
        assertTrue(activity.fragments.get(2) instanceof GroupWebFragment);
        assertTrue(activity.fragments.get(3) instanceof MineFragment);

        int[] tabs = {R.id.aab_learn_text, R.id.aab_text_text, R.id.aab_group_text, R.id.aab_mine_text};
        // Each tap targets a page other than the current one, so a tap that changed nothing fails
        // the assertions. The sequence ends back on page 0.
        for (int page : new int[]{2, 1, 3, 0}) {
            tapTab(activity, tabs[page]);
            assertEquals(page, activity.viewPager.getCurrentItem());
            assertEquals(page, activity.currentTab);
        }

        // the first start in the process started the push client with the account's registration
        assertTrue(activity.getSharedPreferences("kspush_client", Context.MODE_PRIVATE).getBoolean("working", false));
        assertEquals("bduss-1001", activity.getSharedPreferences("kspush_client", Context.MODE_PRIVATE).getString("bduss", ""));
        // A second preference file, "pushservice", must also be marked working.
        assertTrue(activity.getSharedPreferences("pushservice", Context.MODE_PRIVATE).getBoolean("working", false));
    }

    @Test
    public void firstOpenAfterLoginSyncsTheAccountForTheMineTab() throws Exception {
        // The account sync needs the backend; @After stops it.
        BackendServer.start();
        MainActivity activity = openLoggedIn("1002");
        tapTab(activity, R.id.aab_mine_text);
        // Waits up to 100 rounds of 50 ms for the sync to fill in the user code, running the
        // looper each round.
        for (int i = 0; i < 100 && TextUtils.isEmpty(BgbUserManager.getUserCode()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(TextUtils.isEmpty(BgbUserManager.getUserCode()));
        // The user id comes from the validated account's uid.
        assertEquals("1002", BgbUserManager.getUserId());
    }

    @Test
    public void notLoggedInGoesToLogin() {
        // No account is validated here, because each test's @After logs out.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // the Learn tab may open other pages first; the login page must be among them
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Skips the other started intents until the login one. If none is found, next ends as null
        // and the next line throws, which fails the test.
        while (next != null && !ForceLoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(0, next.getIntExtra("action_from", -1));
        assertTrue(activity.isFinishing());
    }
}
