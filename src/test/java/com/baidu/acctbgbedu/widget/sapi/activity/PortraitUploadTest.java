/*
 * Runs the portrait change end to end: a PNG written to the cache directory is picked through
 * ImagePickerActivity, cropped in ImageCropActivity, uploaded, and then checked by asking the
 * account service for user info. Each step's outgoing Intent is taken from the Robolectric shadow
 * and used to build or answer the next activity, so the picker and the crop screen share the same
 * crop Intent. waitFor stands in for real waiting, because image decoding and the upload finish on
 * other threads.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class PortraitUploadTest {

    /** Runs the main looper until the condition holds; image loads and the upload use other threads. */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Checks at most 500 times with a 10 ms sleep between checks, about five seconds in all,
        // idling the main looper each time so that callbacks posted from worker threads get to
        // run.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final check turns a timeout into a failed assertion instead of letting the test go
        // on with the condition unmet.
        assertTrue(condition.call());
    }

    @Test
    public void pickedImageIsCroppedAndUploadedAsThePortrait() throws Exception {
        new SapiWebView(RuntimeEnvironment.getApplication()).login("portrait_user", "secret");
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // The picture is 300 by 200 pixels, so its sides differ and the crop width below shows
        // which side was used.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", image);

        ActivityController<ImagePickerActivity> picker = Robolectric.buildActivity(ImagePickerActivity.class).setup();
        picker.get().findViewById(R.id.btn_pick_photo).performClick();
        Intent pick = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answering the GET_CONTENT request with a file Uri makes the picker start the crop screen
        // for a result. That Intent is then used to build ImageCropActivity.
        shadowOf(picker.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent crop = shadowOf(picker.get()).getNextStartedActivityForResult().intent;

        final ImageCropActivity cropActivity = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
        waitFor(() -> cropActivity.cropView.getCroppedImage() != null);
        // The crop width equals the picture's 200-pixel short side, not its 300-pixel width.
        assertEquals(200, cropActivity.cropView.getCroppedImage().getWidth());
        cropActivity.findViewById(R.id.sapi_crop_confirm).performClick();
        // Confirming the crop starts the upload off the main thread, and the screen finishes with
        // RESULT_OK only after that completes.
        waitFor(cropActivity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());

        final GetUserInfoResult[] info = new GetUserInfoResult[1];
        // The result is caught in a one-element array because the anonymous callback can only
        // assign through a final reference. The test reads info[0] straight after the call, so it
        // relies on onSuccess having run by then.
        SapiAccountManager.getInstance().getAccountService().getUserInfo(new GetUserInfoCallback() {
            public void onStart() { }
            public void onFinish() { }
            public void onSuccess(SapiResult result) { info[0] = (GetUserInfoResult) result; }
            public void onFailure(SapiResult result) { }
            public void onBdussExpired(SapiResult result) { }
        }, SapiAccountManager.getInstance().getSession().bduss);
        // isInitialPortrait being false shows the account no longer holds the default portrait
        // after the upload.
        assertFalse(info[0].isInitialPortrait);

        // Handing the crop's RESULT_OK back to the picker makes it finish with RESULT_OK as well.
        shadowOf(picker.get()).receiveResult(crop, Activity.RESULT_OK, null);
        assertTrue(picker.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
    }
}
