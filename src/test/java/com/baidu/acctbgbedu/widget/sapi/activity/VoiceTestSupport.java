/*
 * Helpers shared by the voice tests: they feed Robolectric's audio recorder either a loud square
 * wave or silence, press and hold a view with real touch events, and poll the main looper against
 * the wall clock until a condition holds. registerVoice chains them to log a user in and register
 * a voice print on the older setup screen, leaving the microphone silent afterwards.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.acctbgbedu.R;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.Callable;

/**
 * Voice tests: the microphone Robolectric gives the recorder stand-in (silence unless speak() is
 * called), holding a record button, and waiting for the recorder's and recognizer's threads.
 */
final class VoiceTestSupport {

    private VoiceTestSupport() {
    }

    /** The microphone hears a steady loud tone: speech to the voice-print server, noise to the noise check. */
    static void speak() {
        // Each 16-bit sample alternates between +6000 and -6000 and is written low byte first. For
        // example, 6000 is 0x1770, so data[0]=0x70 and data[1]=0x17. The loop fills only whole
        // sample pairs: with an odd size the last byte is left as it was, while size is still
        // returned as the count read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    short sample = (short) ((i / 2) % 2 == 0 ? 6000 : -6000);
                    data[i] = (byte) sample;
                    data[i + 1] = (byte) (sample >> 8);
                }
                return size;
            }
        });
    }

    static void silence() {
        ShadowAudioRecord.clearSource();
    }

    /** Runs the main looper until done is true (at most 10 s). */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        // Wall-clock time and a real sleep are used because the recorder and recognizer run on
        // their own threads. The 20 ms pause lets them post results between idles. A condition
        // that is already true returns without idling at all.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Presses the record button, keeps it down for 0.8 s of audio, and lets go. */
    static void hold(View button) throws Exception {
        // ACTION_DOWN at (1,1) lands inside the button. The down time and event time are the same.
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The 0.8 s is real time, with the main looper idled throughout, so the recorder keeps
        // reading audio while the button is down.
        final long up = System.currentTimeMillis() + 800;
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() >= up;
            }
        });
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Logs user in and records the three phrases of VoiceSetupActivity; returns the user's uid. */
    static String registerVoice(String user) throws Exception {
        // This path uses the older VoiceSetupActivity, its btn_recording button and its
        // signedUpCount counter, not the new screen's countIndex.
        new SapiWebView(RuntimeEnvironment.getApplication()).login(user, "secret");
        ActivityController<VoiceSetupActivity> controller = Robolectric.buildActivity(VoiceSetupActivity.class).setup();
        final VoiceSetupActivity setup = controller.get();
        speak();
        for (int phrase = 0; phrase < 3; phrase++) {
            hold(setup.findViewById(R.id.btn_recording));
            final int done = phrase + 1;
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return setup.signedUpCount == done;
                }
            });
        }
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return setup.isFinishing();
            }
        });
        controller.pause().stop().destroy();
        // Clears the source so later code starts with a silent microphone. Callers that record
        // again must call speak() themselves.
        silence();
        return SapiAccountManager.getInstance().getSession().uid;
    }
}
