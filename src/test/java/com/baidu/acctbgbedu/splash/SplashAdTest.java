/*
 * Drives the splash activity against a local backend that is started before each test and stopped
 * after it. The first test records a first open and runs the ad fetch task on the test thread, so
 * the launch configuration is cached before the splash starts. It then waits for the next activity
 * with the helper shared from SplashGuideTest and checks the ad views and the elapsed time. The
 * second test pauses the splash during its delay, with no ad cached, and checks that nothing
 * starts until the splash resumes.
 */
package com.baidu.acctbgbedu.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.backend.BackendServer;
import com.baidu.acctbgbedu.forcelogin.ForceLoginActivity;
import com.baidu.acctbgbedu.utils.AppHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * On a later open the splash shows the ad cached from the backend's launch configuration (3 s,
 * enter button at the bottom), counts it down, then opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void laterOpenShowsCachedAdWithCountdownThenLogin() throws Exception {
        // an earlier open: the first-open mark is set and the launch configuration is fetched
        AppHelper.recordFirstOpen();
        // run is called directly rather than through an executor, so the cached ad already exists
        // when the splash is built.
        new AdFetchTask(new SplashManager(RuntimeEnvironment.getApplication())).run();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The clock starts after setup, so the measured interval covers only the wait for the next
        // activity.
        long start = System.currentTimeMillis();
        Intent next = SplashGuideTest.waitForStart(splash);

        assertEquals(View.VISIBLE, splash.findViewById(R.id.as_advertisement_root).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.as_advertisement_enter_text_bottom).getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.as_advertisement_enter_text_center).getVisibility());
        // The count reads 0 because waitForStart returned only once the login screen was launched,
        // after the countdown had run out.
        assertEquals("0", ((TextView) splash.findViewById(R.id.as_advertisement_count_view)).getText().toString());
        // 1.5 s splash, then four one-second steps from duration + 1
        assertTrue(System.currentTimeMillis() - start >= 4000);
        assertEquals(ForceLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backgroundedDuringDelayWithNoAdOpensLoginOnReturn() throws Exception {
        AppHelper.recordFirstOpen();
        ActivityController<SplashActivity> controller =
                Robolectric.buildActivity(SplashActivity.class).create().start().resume().pause();
        // Sleeping 2 s lets the off-thread delay run out while the activity is paused; idling then
        // runs whatever it posted, and no start may appear.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // The pending navigation is carried out only on resume.
        controller.resume();
        Intent next = SplashGuideTest.waitForStart(controller.get());
        assertEquals(ForceLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
