/*
 * Tests the study-plan dialog that SignDialogLauncher opens from a JSON config. The first test
 * turns the chapter wheel and drags the thing wheel, then submits and waits for success. It then
 * reads back from getsigninfo that the server kept the picked plan as the tip. The second test
 * checks that an anti-spam answer reaches the caller's callback and re-enables submit. Wheel
 * scrolling is posted to the main looper and driven by the shadow clock, so drag and animate step
 * the clock by hand.
 */
package com.baidu.acctbgbedu.signup.dialog.view.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.backend.BackendServer;
import com.baidu.acctbgbedu.signup.data.SignStore;
import com.baidu.acctbgbedu.signup.dialog.SignDialogLauncher;
import com.baidu.acctbgbedu.signup.dialog.view.listener.SignResultAdapter;
import com.baidu.acctbgbedu.signup.fragment.ActionCallback;
import com.baidu.acctbgbedu.signup.request.SignRequester;
import com.baidu.acctbgbedu.widget.spinnerwheel.view.WheelView;
import com.baidu.sapi2.SapiWebView;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The study-plan dialog: SignDialogLauncher shows three wheels built from the config; the plan
 * picked on them is posted (sign) and the server keeps it, as the next getsigninfo tells.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class SignDialogFragmentTest {

    /**
     * Held in a field so stopBackend can take the activity down before stopping the server.
     */
    private ActivityController<FragmentActivity> controller;

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void stopBackend() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        BackendServer.stop();
    }

    @Test
    public void wheelsPickThePlanAndSubmittingStoresItOnTheServer() throws Exception {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        // Clears stored sign data and logs in "plan_user", so the tip read at the end comes from
        // this test's submit.
        SignStore.getInstance(activity).clearPrefs(activity);
        new SapiWebView(activity).login("plan_user", "secret");

        final AtomicReference<Object> result = new AtomicReference<Object>();
        // The config gives 8 chapters, 5 question sets and three things, from which the dialog
        // builds its three wheels.
        SignDialogLauncher.show(activity, new SignResultAdapter() {
            @Override
            public void onSuccess(Object... msg) {
                result.set(msg[0]);
            }
        }, "{\"chapterCount\":8,\"questionCount\":5,\"things\":[\"一天不吃肉\",\"跑步五公里\",\"一周胖三斤\"]}");
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by the "signdialog" tag it is shown with, after an idle so the
        // fragment transaction has run.
        SignDialogFragment dialog = (SignDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("signdialog");

        // the chapter wheel scrolls two rows on its own, the thing wheel follows a finger drag
        dialog.chapterWheel.scroll(2, 0);
        animate();
        assertEquals(2, dialog.chapterWheel.getCurrentItem());
        // A row from the adapter is measured with both specs 0, which is MeasureSpec UNSPECIFIED,
        // to get its natural height; dragging up by that height moves the wheel one row, from item
        // 0 to item 1.
        View row = dialog.thingAdapter.getItem(0, null, null);
        row.measure(0, 0);
        drag(dialog.thingWheel, -row.getMeasuredHeight());
        assertEquals(1, dialog.thingWheel.getCurrentItem());

        dialog.submitView.performClick();
        for (long end = System.currentTimeMillis() + 20000; result.get() == null && System.currentTimeMillis() < end; ) {
            idle();
        }
        // The presenter passes the server's success text as the first argument.
        assertEquals("签到成功", result.get());

        // the server hands the stored plan back as this user's tip
        final AtomicBoolean loaded = new AtomicBoolean();
        // A separate getsigninfo request loads the user's state into SignStore, including the tip
        // checked below.
        new SignRequester().requestSign(activity, new ActionCallback() {
            @Override
            public void onSuccess(Object... args) {
                loaded.set(true);
            }

            @Override
            public void onFailure(Object... args) {
            }
        });
        for (long end = System.currentTimeMillis() + 20000; !loaded.get() && System.currentTimeMillis() < end; ) {
            idle();
        }
        String tip = SignStore.getInstance(activity).getTip();
        // The tip reflects the picks: chapter item 2 reads as 3 chapters, the untouched question
        // wheel at item 0 reads as 1 set, and thing item 1 is the second thing in the config.
        assertTrue(tip, tip.contains("预计完成 3 章，并做 1 套题目，要是完不成我就 跑步五公里 。"));
    }

    @Test
    public void antiSpamAnswerReachesTheCallerAndFreesSubmit() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        final AtomicReference<Object[]> antiSpam = new AtomicReference<Object[]>();
        SignDialogLauncher.show(activity, new SignResultAdapter() {
            @Override
            public void onAntiSpam(Object... msg) {
                antiSpam.set(msg);
            }
        }, "");
        shadowOf(Looper.getMainLooper()).idle();
        SignDialogFragment dialog = (SignDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("signdialog");

        // as a tap on submit does, then the presenter's anti-spam answer
        dialog.setSubmitEnabled(false);
        // The handler wraps the dialog's check-in listener and receives the presenter's answer;
        // the caller's onAntiSpam gets the same arguments.
        new SignResultHandler(new OnCheckInClickListener(dialog)).onAntiSpam("vcode");
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new Object[]{"vcode"}, antiSpam.get());
        assertTrue(dialog.submitView.isEnabled());
    }

    /**
     * Presses at the wheel's centre, moves in four steps 100 ms apart, then waits 500 ms before
     * lifting. The long pause before the up event leaves little speed to fling, so the wheel
     * settles on the nearest row to where the finger stopped.
     */
    private static void drag(WheelView wheel, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            // The event time comes from SystemClock after each advance, so the wheel sees real
            // gaps between moves.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 4f, 0));
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        animate();
    }

    /** Runs the wheel's scroll messages, which repost themselves at once, with the clock moving on. */
    private static void animate() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && !looper.isIdle(); i++) {
            looper.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }
    }

    /**
     * Idles, sleeps and idles again so replies posted by background threads during the sleep also
     * run.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
