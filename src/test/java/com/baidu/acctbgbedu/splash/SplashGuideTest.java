/*
 * Follows a first open from the splash through the guide pages to the login screen. Also provides
 * waitForStart, which SplashAdTest uses to wait for the splash's delayed navigation. No first-open
 * mark is recorded here, so the splash picks the guide. The guide is then built from the very
 * intent the splash started.
 */
package com.baidu.acctbgbedu.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.forcelogin.ForceLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** On the first open the splash hands over to the guide, whose last page leads to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashGuideTest {

    @Test
    public void firstOpenShowsGuideThenLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForStart(splash);
        assertEquals(GuidActivity.class.getName(), next.getComponent().getClassName());

        // Passing the captured intent gives the guide the same extras the splash sent.
        GuidActivity guide = Robolectric.buildActivity(GuidActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
        int pages = pager.getAdapter().getCount();
        // The page count must equal the number of entries in the guide_titles array resource.
        assertEquals(guide.getResources().getStringArray(R.array.guide_titles).length, pages);
        // Passing false jumps without smooth scrolling, so the last page is current without
        // waiting for an animation.
        pager.setCurrentItem(pages - 1, false);
        guide.guideViews.get(pages - 1).findViewById(R.id.guide_enter).performClick();

        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(ForceLoginActivity.class.getName(), login.getComponent().getClassName());
        // The extra defaults to -1 here, so a result of 0 shows the guide set action_from
        // explicitly.
        assertEquals(0, login.getIntExtra("action_from", -1));
    }

    /** Runs the main looper until the activity starts another one (the splash waits 1.5 s off the main thread). */
    static Intent waitForStart(android.app.Activity activity) throws InterruptedException {
        // At most 100 rounds 100 ms apart, about 10 s in all; each round idles the main looper so
        // work posted back from the background delay runs before the check.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        // assertNotNull with a null value always fails, so reaching this line fails the test with
        // this message and the return is never reached.
        assertNotNull("no activity started", null);
        return null;
    }
}
