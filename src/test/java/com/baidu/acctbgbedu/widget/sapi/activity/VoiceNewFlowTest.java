/*
 * Drives the voice-print screens end to end under Robolectric, passing each screen the intent the
 * one before it started, so the extras carried between them are checked on the way. In the first
 * test a new user goes from the voice check through the lucky-digit screen to recording three
 * phrases, and afterwards the check moves on to the noise check. In the second, a user already
 * registered through VoiceTestSupport.registerVoice picks a digit on its own, logs out, and logs
 * back in by voice with that digit drawn as a stub image. VoiceTestSupport's speak, hold and
 * idleUntil supply microphone audio and wait on the screens' background threads.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import static com.baidu.acctbgbedu.widget.sapi.activity.VoiceTestSupport.hold;
import static com.baidu.acctbgbedu.widget.sapi.activity.VoiceTestSupport.idleUntil;
import static com.baidu.acctbgbedu.widget.sapi.activity.VoiceTestSupport.registerVoice;
import static com.baidu.acctbgbedu.widget.sapi.activity.VoiceTestSupport.speak;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class VoiceNewFlowTest {

    /**
     * Runs before each test, because every flow here ends up recording from the microphone.
     */
    @Before
    public void grantMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void newUserPicksALuckyDigitAndRecordsThePhrases() throws Exception {
        // Logging in through SapiWebView gives a session for digit_user, and the voice screens
        // work on that account.
        new SapiWebView(RuntimeEnvironment.getApplication()).login("digit_user", "secret");
        VoiceCheckNewActivity check = Robolectric.buildActivity(VoiceCheckNewActivity.class).setup().get();
        // This account has no voice print yet, so finish shows a dialog, and its positive button
        // is what starts the lucky-digit screen.
        check.findViewById(R.id.btn_finish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        Intent toCode = shadowOf(check).getNextStartedActivity();
        assertEquals(VoiceCodeSetActivity.class.getName(), toCode.getComponent().getClassName());

        // The controller is kept so the screen can be paused, stopped and destroyed later, which
        // is when the popup is expected to leave the window.
        ActivityController<VoiceCodeSetActivity> codeController = Robolectric.buildActivity(VoiceCodeSetActivity.class, toCode).setup();
        VoiceCodeSetActivity code = codeController.get();
        code.findViewById(R.id.voice_code_set_num_3).performClick();
        // Picking digit 3 attaches numberPopupView to a window, so a non-null parent shows the
        // popup is on screen.
        assertNotNull(code.numberPopupView.getParent());
        code.findViewById(R.id.btn_voice_number_next).performClick();
        Intent toSetup = shadowOf(code).getNextStartedActivity();
        assertEquals(VoiceSetupNewActivity.class.getName(), toSetup.getComponent().getClassName());
        // The chosen digit travels as extra_voice_num. The default of -1 makes a missing extra
        // fail the assertion.
        assertEquals(3, toSetup.getIntExtra("extra_voice_num", -1));
        codeController.pause().stop().destroy();
        // The digit popup leaves the window manager with the screen.
        assertNull(code.numberPopupView.getParent());

        ActivityController<VoiceSetupNewActivity> setupController = Robolectric.buildActivity(VoiceSetupNewActivity.class, toSetup).setup();
        final VoiceSetupNewActivity setup = setupController.get();
        // speak() comes only after the noise-check dialog closes. Until then the microphone is
        // silent, and VoiceTestSupport's loud tone would count as noise there.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing(); // the noise check
            }
        });
        speak();
        // One hold per phrase, and then a wait until countIndex reaches that phrase's number.
        // isFinishing also ends the wait, in case the screen closes after a phrase before the
        // count is read.
        for (int phrase = 0; phrase < 3; phrase++) {
            hold(setup.findViewById(R.id.voice_setup_new_record_btn));
            // The loop variable changes on every pass, so the anonymous Callable gets its own
            // final copy of the target count.
            final int done = phrase + 1;
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return setup.countIndex == done || setup.isFinishing();
                }
            });
        }
        // After the third phrase the setup screen closes by itself, and it is torn down only after
        // that.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return setup.isFinishing();
            }
        });
        setupController.pause().stop().destroy();

        // A new check screen for the same session. The dialog's message, not a start of the digit
        // screen, shows that the registration was kept.
        VoiceCheckNewActivity again = Robolectric.buildActivity(VoiceCheckNewActivity.class).setup().get();
        again.findViewById(R.id.btn_finish).performClick();
        // The print is registered now: the check goes on to the noise check before voice login.
        assertEquals(again.getString(R.string.sapi_voice_pwd_guide_noise_detecting_text),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg_text)).getText().toString());
    }

    @Test
    public void registeredUserLogsInOnTheNewScreenWithTheLuckyDigitHidden() throws Exception {
        // registerVoice leaves the microphone silent again, so this test calls speak() once more
        // before the login recording.
        final String uid = registerVoice("lucky_user");
        // With extra_independent set, next closes the digit screen instead of starting the setup
        // screen, as the isFinishing assertion shows.
        ActivityController<VoiceCodeSetActivity> codeController = Robolectric.buildActivity(VoiceCodeSetActivity.class,
                new Intent().putExtra("extra_independent", true)).setup();
        codeController.get().findViewById(R.id.voice_code_set_num_4).performClick();
        codeController.get().findViewById(R.id.btn_voice_number_next).performClick();
        assertTrue(codeController.get().isFinishing());
        codeController.pause().stop().destroy();
        // Logging out makes the later session come only from the voice login.
        SapiAccountManager.getInstance().logout();

        VoiceCheckNewActivity check = Robolectric.buildActivity(VoiceCheckNewActivity.class).setup().get();
        ((TextView) check.findViewById(R.id.account)).setText("lucky_user");
        check.findViewById(R.id.btn_finish).performClick();
        final VoiceCheckNewActivity checking = check;
        // The check answers on a background thread, so the main looper is idled until it has
        // started an activity. peek leaves the intent in place for the getNextStartedActivity call
        // below.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(checking).peekNextStartedActivity() != null;
            }
        });
        Intent toLogin = shadowOf(check).getNextStartedActivity();
        assertEquals(VoiceLoginNewActivity.class.getName(), toLogin.getComponent().getClassName());
        // The digit saved on the independent screen, 4, reaches the login screen as
        // extra_voice_code.
        assertEquals(4, toLogin.getIntExtra("extra_voice_code", -1));

        ActivityController<VoiceLoginNewActivity> controller = Robolectric.buildActivity(VoiceLoginNewActivity.class, toLogin).setup();
        final VoiceLoginNewActivity login = controller.get();
        // The digit's position in verifyString picks the matching image view in numberViewIds, and
        // that view must show voice_number_stub instead of the digit.
        int lucky = login.verifyString.indexOf('4');
        assertTrue(lucky >= 0);
        ImageView stub = (ImageView) login.findViewById(login.numberViewIds[lucky]);
        assertEquals(R.drawable.voice_number_stub, shadowOf(stub.getDrawable()).getCreatedFromResId());

        speak();
        hold(login.findViewById(R.id.voice_login_new_record_btn));
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // The session's uid equals the one returned at registration, so the voice login restored
        // the same account on the first attempt.
        assertEquals(uid, SapiAccountManager.getInstance().getSession().uid);
        assertFalse(login.attemptCount > 0);
        controller.pause().stop().destroy();
    }
}
