/*
 * Checks that the voice-login entry points start the right voice screens. On the home screen these
 * are the two direct entries and the incomplete-user entry, which first sets up a voice print and
 * then checks under the same id. On the login page it is the page bridge's voiceLogin. On the main
 * screen's account tab it is the voice menu, with its reset and switch-off items. The microphone
 * permission is granted before each test.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.widget.sapi.view.VoiceModifyMenuDialog;
import com.baidu.sapi2.SapiWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class VoiceEntryTest {

    /**
     * Runs before each test, so every screen built here sees RECORD_AUDIO as granted in the
     * application's shadow.
     */
    @Before
    public void grantMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void homeAndLoginPagesOpenTheVoiceChecks() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.sapi_normal_voice_login_li).performClick();
        // The normal entry starts VoiceCheckActivity, and the new entry starts
        // VoiceCheckNewActivity.
        assertEquals(VoiceCheckActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.sapi_normal_voice_login_new_li).performClick();
        assertEquals(VoiceCheckNewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Logged out, the incomplete-user entry sets up a voice print under the device's id
        // first, and then checks that id.
        home.findViewById(R.id.sapi_normal_incomplete_user_voice_login_li).performClick();
        // The first click starts the guide for a result. receiveResult then delivers RESULT_OK to
        // home, so the second click starts the check with EXTRA_UID equal to the guide's
        // EXTRA_CUID.
        Intent guide = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(VoiceGuideActivity.class.getName(), guide.getComponent().getClassName());
        shadowOf(home).receiveResult(guide, Activity.RESULT_OK, null);
        home.findViewById(R.id.sapi_normal_incomplete_user_voice_login_li).performClick();
        assertEquals(guide.getStringExtra("EXTRA_CUID"), shadowOf(home).getNextStartedActivity().getStringExtra("EXTRA_UID"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login page's voice link calls the page bridge.
        Object bridge = shadowOf((SapiWebView) login.findViewById(R.id.sapi_webview)).getJavascriptInterface("sapi");
        // getMethod finds the public voiceLogin. setAccessible is needed for invoke to work when
        // the bridge's own class is not public.
        Method voiceLogin = bridge.getClass().getMethod("voiceLogin");
        voiceLogin.setAccessible(true);
        voiceLogin.invoke(bridge);
        // Idles the main looper, so any work the bridge call posts there runs before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VoiceCheckActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountVoiceMenuResetsAndSwitchesVoiceLogin() {
        // Logs a user in through the web view before the main screen is built, so the account tab
        // has a session to act on.
        new SapiWebView(RuntimeEnvironment.getApplication()).login("menu_user", "secret");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.sapi_tab_bar_item_account_mgr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityPagerAdapter adapter = (ActivityPagerAdapter) main.viewPager.getAdapter();

        // The account page is the third fragment in the pager. Its voice button opens
        // VoiceModifyMenuDialog with the portraitPopupAnimation window style.
        adapter.fragments.get(2).getView().findViewById(R.id.sapi_main_action_modify_voice).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof VoiceModifyMenuDialog);
        assertEquals(R.style.portraitPopupAnimation, menu.getWindow().getAttributes().windowAnimations);
        menu.findViewById(R.id.voice_modify_menu_reset_voice).performClick();
        // The reset item starts VoiceCheckNewActivity with extra_reset_voice set to true.
        Intent reset = shadowOf(main).getNextStartedActivity();
        assertEquals(VoiceCheckNewActivity.class.getName(), reset.getComponent().getClassName());
        assertTrue(reset.getBooleanExtra("extra_reset_voice", false));

        adapter.fragments.get(2).getView().findViewById(R.id.sapi_main_action_modify_voice).performClick();
        // The menu is opened again for the second choice. Switching voice login off ends with the
        // toast "成功".
        ShadowDialog.getLatestDialog().findViewById(R.id.voice_modify_menu_switch_off).performClick();
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
    }
}
