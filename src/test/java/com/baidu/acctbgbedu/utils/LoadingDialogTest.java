/*
 * Shows the loading dialog made by DialogFactory and moves the main looper's clock two seconds
 * ahead, which shows the dialog has no timeout of its own. It then dismisses the dialog and moves
 * 600 ms ahead, past the half-second delay, to check it has closed. idleFor advances the looper's
 * clock instead of sleeping, so the test runs quickly. The casts rely on the factory returning a
 * LoadingDialog.
 */
package com.baidu.acctbgbedu.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A shown loading dialog stays up until it is dismissed, and a dismiss closes it half a second later. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void staysShownUntilDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialogApi dialog = DialogFactory.createDialog(activity);

        dialog.showWithListener(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(((LoadingDialog) dialog).isShowing());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(((LoadingDialog) dialog).isShowing());
    }
}
