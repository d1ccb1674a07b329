/*
 * Drives the avatar menu on the home screen's Mine tab through both picture sources. In each case
 * the test logs an account in and opens MainActivity. It taps the avatar and a menu entry, then
 * answers the picker or camera request. Last, it checks that the crop screen is started with the
 * picture's URI and that confirming stores a non-empty file named after the user id. The tests
 * share the account singleton, so tearDown logs out after each one.
 */
package com.baidu.acctbgbedu.portrait.realize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.main.ui.MainActivity;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.widget.sapi.activity.ImageCropActivity;
import com.baidu.acctbgbedu.widget.sapi.view.CropImageView;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The avatar menu on the Mine tab: a picture from the album or a camera shot goes to the crop
 * screen, whose confirm stores it through the account service's setPortrait.
 */
@RunWith(RobolectricTestRunner.class)
public class PortraitPopupWindowTest {

    @After
    public void tearDown() {
        // The account manager is a process-wide singleton, so the login made in chooseOnAvatarMenu
        // would otherwise carry into the next test.
        SapiAccountManager.getInstance().logout();
    }

    /** Opens the home screen's Mine tab and taps the avatar, then the menu entry. */
    private static MainActivity chooseOnAvatarMenu(int entry) {
        // A validated account, a saved user id and the not-first-launch flag make MainActivity
        // open its tabs instead of any first-run flow.
        SapiAccount account = new SapiAccount();
        account.uid = "3001";
        account.bduss = "bduss-3001";
        SapiAccountManager.getInstance().validate(account);
        BgbUserManager.saveUserId("3001");
        AppHelper.markNotFirstIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) main.findViewById(R.id.aab_mine_text).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fml_head_image).performClick();
        // The menu is not reachable through the activity's views, so it is read back as the last
        // popup the application shadow recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(entry).performClick();
        // Choosing an entry must also dismiss the menu.
        assertFalse(popup.isShowing());
        return main;
    }

    /**
     * Writes a blank 200 by 200 PNG so the crop view has a picture it can decode; mkdirs covers a
     * parent directory that does not exist yet.
     */
    private static void writePicture(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The crop screen that the home screen opened loads the picture; its confirm stores it. */
    private static void cropAndConfirm(MainActivity main, Uri picture) throws Exception {
        // The request that the home screen started after the picker or camera result must be the
        // crop screen, with request code 180 and the picture's URI as its data.
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(180, crop.requestCode);
        assertEquals(ImageCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(picture, crop.intent.getData());

        ImageCropActivity cropScreen = Robolectric.buildActivity(ImageCropActivity.class, crop.intent).setup().get();
        // The stored portrait is expected in the app's files directory under a name built from uid
        // "3001".
        File stored = new File(main.getFilesDir(), "sapi_portrait_3001.jpg");
        boolean confirmed = false;
        // Runs up to 200 rounds of 20 ms of looper time plus 10 ms of real sleep, stopping as soon
        // as the file exists. Confirm is tapped only once, and only after the crop view reports a
        // cropped image, because tapping earlier would have nothing to store.
        for (int i = 0; i < 200 && !stored.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (!confirmed && ((CropImageView) cropScreen.findViewById(R.id.sapi_crop_image_view)).getCroppedImage() != null) {
                cropScreen.findViewById(R.id.sapi_crop_confirm).performClick();
                confirmed = true;
            }
            Thread.sleep(10);
        }
        // A last idle delivers any work posted after the file appeared, such as the result and
        // finish calls checked below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stored.length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        assertTrue(cropScreen.isFinishing());
    }

    @Test
    public void albumPictureIsCroppedAndUploaded() throws Exception {
        MainActivity main = chooseOnAvatarMenu(R.id.btn_pick_photo);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The album is asked through ACTION_PICK with request code 179; the result fed back below
        // must use the same intent for the shadow to match it.
        assertEquals(179, pick.requestCode);

        File image = new File(main.getCacheDir(), "picked.png");
        writePicture(image);
        // The picker's answer carries the picture as the result intent's data URI.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        cropAndConfirm(main, Uri.fromFile(image));
    }

    @Test
    public void cameraShotIsCroppedAndUploaded() throws Exception {
        MainActivity main = chooseOnAvatarMenu(R.id.btn_take_photo);
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera request uses ACTION_IMAGE_CAPTURE with request code 178.
        assertEquals(178, camera.requestCode);

        // the camera app writes its shot to the file it was handed, and answers without data
        File shot = PortraitCallbackImpl.cameraFile(main);
        writePicture(shot);
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        cropAndConfirm(main, Uri.fromFile(shot));
    }
}
