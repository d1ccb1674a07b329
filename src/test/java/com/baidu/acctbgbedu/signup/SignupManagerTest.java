/*
 * Checks the check-in box flow end to end against the local test backend. Each call to
 * SignupManager.signup asks the server for the user's state, records it in SignStore and puts the
 * matching state fragment into the container. The test checks the no-history state, signs in
 * through SignPresenter with a plan text and calls signup again. It then expects the signed state
 * with a one-day streak and the plan shown as the tip. The SignupManager.inProgress flag is what
 * the waits poll, so every signup call must be followed by waitForBox before the box is read.
 */
package com.baidu.acctbgbedu.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.backend.BackendServer;
import com.baidu.acctbgbedu.signup.data.EmptySignCallback;
import com.baidu.acctbgbedu.signup.data.SignStore;
import com.baidu.acctbgbedu.signup.dialog.presenter.SignPresenter;
import com.baidu.acctbgbedu.signup.dialog.view.listener.SignResultAdapter;
import com.baidu.acctbgbedu.signup.signstate.SignStateNoHistoryPlainFragment;
import com.baidu.acctbgbedu.signup.signstate.SignStateSignedFragment;
import com.baidu.sapi2.SapiWebView;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The Learn tab's check-in box: SignupManager asks the backend (getsigninfo) for this user's state
 * and puts the matching state fragment into the box; after a check-in (sign) it shows the signed
 * state with the streak and the plan the server stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class SignupManagerTest {

    /**
     * Held in a field so stopBackend can destroy the activity before the server goes away.
     */
    private ActivityController<FragmentActivity> controller;

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void stopBackend() {
        if (controller != null) {
            // The activity is paused, stopped and destroyed before the backend stops, so nothing
            // still bound to it meets a server that is gone.
            controller.pause().stop().destroy();
        }
        BackendServer.stop();
    }

    @Test
    public void boxShowsTheServersStateAndCheckingInChangesIt() throws Exception {
        FragmentActivity activity = showBox();
        // Clears stored sign data so the state shown comes from the server's answer rather than
        // from an earlier run.
        SignStore.getInstance(activity).clearPrefs(activity);
        // Logs the test user in against the backend so the following requests are made for
        // "checkin_user".
        new SapiWebView(activity).login("checkin_user", "secret");

        // never signed: the server answers type 1 (no history)
        SignupManager.getInstance().signup(activity, R.id.lsc_signup_container, new EmptySignCallback());
        waitForBox();
        assertEquals(1, SignStore.getInstance(activity).getType());
        assertTrue(box(activity) instanceof SignStateNoHistoryPlainFragment);

        final AtomicBoolean signed = new AtomicBoolean();
        new SignPresenter().request("今天学第一章", new SignResultAdapter() {
            @Override
            public void onSuccess(Object... msg) {
                signed.set(true);
            }
        });
        // Waits up to 20 seconds for the sign reply, idling the main looper so the success call
        // posted there can run.
        for (long end = System.currentTimeMillis() + 20000; !signed.get() && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertTrue(signed.get());

        // signed today: one day in a row, and the plan as the server's tip
        SignupManager.getInstance().signup(activity, R.id.lsc_signup_container, new EmptySignCallback());
        waitForBox();
        assertEquals(2, SignStore.getInstance(activity).getType());
        Fragment fragment = box(activity);
        assertTrue(fragment instanceof SignStateSignedFragment);
        // The signed-info text shows the streak, which is "1" after a single check-in.
        assertEquals("1", ((TextView) fragment.getView().findViewById(R.id.fsshs_signed_info_text_view)).getText().toString());
        assertEquals("今天学第一章", ((TextView) fragment.getView().findViewById(R.id.fsshs_excite_text)).getText().toString());
    }

    /**
     * Builds a plain FragmentActivity whose only content is a container with the id the manager
     * expects, so no app screen is needed.
     */
    private FragmentActivity showBox() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        FrameLayout box = new FrameLayout(activity);
        box.setId(R.id.lsc_signup_container);
        activity.setContentView(box);
        return activity;
    }

    /**
     * Returns whatever fragment is currently in the container, or null if none has been added.
     */
    private static Fragment box(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.lsc_signup_container);
    }

    /**
     * Polls inProgress for up to 20 seconds, then idles once more, because the fragment work
     * posted as the request ends may still be queued when the flag clears.
     */
    private static void waitForBox() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; SignupManager.inProgress.get() && System.currentTimeMillis() < end; ) {
            idle();
        }
        idle();
    }

    /**
     * Idles, sleeps and idles again: the first pass runs queued main-thread work, the sleep lets a
     * background thread post its reply, and the second pass runs that reply.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
