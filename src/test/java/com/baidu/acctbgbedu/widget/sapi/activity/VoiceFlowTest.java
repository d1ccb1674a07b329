/*
 * Runs voice-print flows from start to end, using VoiceTestSupport's helpers to register a print,
 * feed speech or silence, hold the record button, and idle the main looper until a condition
 * holds. The five tests cover a login by voice, a new user passing the licence and noise check
 * into setup, a user with no print, three refused attempts that bring up the retry dialog, and the
 * guide's intro and licence screens. Each test opens its own session, through SapiWebView.login or
 * registerVoice. Several tests log out before the voice screen, so that success is judged by
 * whether a new session appears. Voice-login screens are run through an ActivityController, so the
 * test can end their lifecycle when it is done.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import static com.baidu.acctbgbedu.widget.sapi.activity.VoiceTestSupport.hold;
import static com.baidu.acctbgbedu.widget.sapi.activity.VoiceTestSupport.idleUntil;
import static com.baidu.acctbgbedu.widget.sapi.activity.VoiceTestSupport.registerVoice;
import static com.baidu.acctbgbedu.widget.sapi.activity.VoiceTestSupport.speak;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.speech.speakerrecognition.SpeakerRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class VoiceFlowTest {

    @Test
    public void setupRegistersThreePhrasesAndTheUserLogsInByVoice() throws Exception {
        // The registered uid is kept, and the session is dropped, so only the voice login below
        // can bring it back.
        final String uid = registerVoice("voice_user");
        SapiAccountManager.getInstance().logout();

        VoiceCheckActivity check = Robolectric.buildActivity(VoiceCheckActivity.class).setup().get();
        ((TextView) check.findViewById(R.id.account)).setText("voice_user");
        // With the account name typed in, the finish button looks the user up. Because that lookup
        // is asynchronous, the test waits for a started activity.
        check.findViewById(R.id.btn_finish).performClick();
        final ShadowActivity shadowCheck = shadowOf(check);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued, so getNextStartedActivity still returns it below.
                return shadowCheck.peekNextStartedActivity() != null;
            }
        });
        Intent toLogin = shadowCheck.getNextStartedActivity();
        assertEquals(VoiceLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The check passes the registered uid on to the login screen as EXTRA_UID.
        assertEquals(uid, toLogin.getStringExtra("EXTRA_UID"));

        ActivityController<VoiceLoginActivity> controller = Robolectric.buildActivity(VoiceLoginActivity.class, toLogin).setup();
        final VoiceLoginActivity login = controller.get();
        speak();
        // A successful recognition finishes the screen with RESULT_OK and restores a session for
        // the same uid.
        hold(login.findViewById(R.id.btn_recording));
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });

        assertEquals(uid, SapiAccountManager.getInstance().getSession().uid);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Ends the screen's lifecycle, which is where voiceLoginFailsForAUserWithNoVoicePrint sees
        // the recognizer being released.
        controller.pause().stop().destroy();
    }

    @Test
    public void checkLeadsANewUserPastTheLicenceAndANoiseCheckToSetup() throws Exception {
        new SapiWebView(RuntimeEnvironment.getApplication()).login("new_voice_user", "secret");
        VoiceCheckActivity check = Robolectric.buildActivity(VoiceCheckActivity.class).setup().get();
        check.findViewById(R.id.btn_finish).performClick();
        // A logged-in user with no print gets a dialog first, and its positive button leads to
        // VoiceGuideActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        Intent toGuide = shadowOf(check).getNextStartedActivity();
        assertEquals(VoiceGuideActivity.class.getName(), toGuide.getComponent().getClassName());

        final VoiceGuideActivity guide = Robolectric.buildActivity(VoiceGuideActivity.class, toGuide).setup().get();
        // The setup button is enabled only while the licence box is ticked. Toggling the box
        // checks both directions before leaving it ticked.
        CheckBox licence = (CheckBox) guide.findViewById(R.id.license_checkbox);
        View setupButton = guide.findViewById(R.id.btn_setup);
        licence.setChecked(true);
        assertTrue(setupButton.isEnabled());
        licence.setChecked(false);
        assertFalse(setupButton.isEnabled());
        licence.setChecked(true);

        speak(); // a noisy room
        setupButton.performClick();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof SapiAlertDialog;
            }
        });
        // A noisy check shows a SapiAlertDialog and starts nothing. The neutral button dismisses
        // it before the retry.
        assertNull(shadowOf(guide).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.neutral_btn).performClick();

        VoiceTestSupport.silence();
        // After the silence call, the same button starts VoiceSetupActivity for a result.
        setupButton.performClick();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(guide).peekNextStartedActivity() != null;
            }
        });
        assertEquals(VoiceSetupActivity.class.getName(),
                shadowOf(guide).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void voiceLoginFailsForAUserWithNoVoicePrint() throws Exception {
        new SapiWebView(RuntimeEnvironment.getApplication()).login("plain_user", "secret");
        // The uid is read before logout, because the session is gone afterwards.
        String uid = SapiAccountManager.getInstance().getSession().uid;
        SapiAccountManager.getInstance().logout();
        SpeakerRecognizer.releaseInstance();
        // Releasing the shared recognizer first and then counting threads gives the baseline that
        // the last wait compares against.
        final int threads = recognizerThreads();

        ActivityController<VoiceLoginActivity> controller = Robolectric.buildActivity(VoiceLoginActivity.class,
                new Intent().putExtra("EXTRA_UID", uid)).setup();
        VoiceLoginActivity login = controller.get();
        speak();
        hold(login.findViewById(R.id.btn_recording));
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });

        assertFalse(SapiAccountManager.getInstance().isLogin());
        // A failed attempt shows a toast, signs no one in, and leaves the screen open for another
        // try.
        assertFalse(login.isFinishing());
        controller.pause().stop().destroy();
        // the screen's recognizer is released with its work thread
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recognizerThreads() <= threads;
            }
        });
    }

    private static int recognizerThreads() {
        int count = 0;
        // getAllStackTraces covers every live thread, so the count includes the recognizer's
        // thread whoever started it.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("audioEncodeThread")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void threeRefusedVoicePrintsBringTheRetryDialog() throws Exception {
        String uid = registerVoice("changed_user");
        // The account now holds another print than the voice-print server answers with.
        SapiAccountManager.getInstance().getAccountService().voiceReg(new SapiCallback() {
            public void onStart() {
            }

            public void onFinish() {
            }

            public void onSuccess(SapiResult result) {
            }

            public void onFailure(SapiResult result) {
            }
        }, "0123456789abcdef0123456789abcdef", SapiAccountManager.getInstance().getSession("bduss"), null, false);
        // Logging out means a later login could only come from the voice screen, and the test
        // asserts that none happens.
        SapiAccountManager.getInstance().logout();

        ActivityController<VoiceLoginActivity> controller = Robolectric.buildActivity(VoiceLoginActivity.class,
                new Intent().putExtra("EXTRA_UID", uid)).setup();
        final VoiceLoginActivity login = controller.get();
        speak();
        // One speak call feeds all three holds. Each hold waits until attemptCount equals its
        // attempt number, so the attempts never overlap.
        for (int attempt = 1; attempt <= 3; attempt++) {
            hold(login.findViewById(R.id.btn_recording));
            final int failures = attempt;
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return login.attemptCount == failures;
                }
            });
        }

        // After the third refusal a SapiAlertDialog is showing, and there is still no session.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SapiAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(SapiAccountManager.getInstance().isLogin());
        controller.pause().stop().destroy();
    }

    @Test
    public void guideOpensTheIntroPagesAndTheLicence() {
        new SapiWebView(RuntimeEnvironment.getApplication()).login("intro_user", "secret");
        VoiceGuideActivity guide = Robolectric.buildActivity(VoiceGuideActivity.class).setup().get();

        // The title bar's right button opens VoiceIntroActivity, whose pager has three pages.
        guide.findViewById(R.id.sapi_title_btn_right).performClick();
        Intent toIntro = shadowOf(guide).getNextStartedActivity();
        assertEquals(VoiceIntroActivity.class.getName(), toIntro.getComponent().getClassName());
        ActivityController<VoiceIntroActivity> intro = Robolectric.buildActivity(VoiceIntroActivity.class, toIntro).setup();
        assertEquals(3, ((ViewPager) intro.get().findViewById(R.id.view_pager)).getAdapter().getCount());
        // A re-created screen gets its pages back through the fragment's default constructor.
        intro.recreate();
        // After recreate, the first page still shows sapi_voice_pwd_intro_desc_1, so the pages are
        // rebuilt correctly.
        assertEquals(intro.get().getString(R.string.sapi_voice_pwd_intro_desc_1),
                ((TextView) intro.get().findViewById(R.id.intro_text)).getText().toString());

        // The licence button opens VoiceLicenseActivity, whose web view loads the agreement
        // address given in the assertion.
        guide.findViewById(R.id.btn_license).performClick();
        Intent toLicence = shadowOf(guide).getNextStartedActivity();
        assertEquals(VoiceLicenseActivity.class.getName(), toLicence.getComponent().getClassName());
        VoiceLicenseActivity licence = Robolectric.buildActivity(VoiceLicenseActivity.class, toLicence).setup().get();
        assertEquals("https://wappass.baidu.com/static/appsapi/html/agreement_voice.html",
                shadowOf((SapiWebView) licence.findViewById(R.id.sapi_webview)).getLastLoadedUrl());
    }
}
