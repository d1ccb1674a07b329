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

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.portrait.PortraitManager;
import com.baidu.acctbgbedu.portrait.callback.PortraitCallback;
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
import org.robolectric.shadows.ShadowActivity;

/**
 * The avatar menu: the album entry opens the picker, the picked image goes to the crop screen,
 * whose confirm stores it through the account service's setPortrait.
 */
@RunWith(RobolectricTestRunner.class)
public class PortraitPopupWindowTest {

    @After
    public void tearDown() {
        SapiAccountManager.getInstance().logout();
    }

    @Test
    public void pickedImageIsCroppedAndUploaded() throws Exception {
        SapiAccount account = new SapiAccount();
        account.uid = "3001";
        account.bduss = "bduss-3001";
        SapiAccountManager.getInstance().validate(account);

        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final PortraitCallback portrait = PortraitManager.create();
        // as MainActivity's PortraitSelectListener maps the menu entries
        PortraitPopupWindow popup = new PortraitPopupWindow(host, new PortraitPopupWindow$OnSelectedListener() {
            @Override
            public void onSelected(int index) {
                if (index == 1) {
                    portrait.openGallery(host, 179);
                }
            }
        });
        popup.togglePopup(host.getWindow().getDecorView());
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        assertFalse(popup.isShowing());

        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(179, pick.requestCode);

        // the album answers with this image; MainActivity hands it on with onCropped(..., 180, uri)
        File image = new File(host.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        portrait.onCropped(host, 180, Uri.fromFile(image));
        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(180, crop.requestCode);
        assertEquals(ImageCropActivity.class.getName(), crop.intent.getComponent().getClassName());

        ImageCropActivity cropScreen = Robolectric.buildActivity(ImageCropActivity.class, crop.intent).setup().get();
        File stored = new File(host.getFilesDir(), "sapi_portrait_3001.jpg");
        boolean confirmed = false;
        for (int i = 0; i < 200 && !stored.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (!confirmed && ((CropImageView) cropScreen.findViewById(R.id.sapi_crop_image_view)).getCroppedImage() != null) {
                cropScreen.findViewById(R.id.sapi_crop_confirm).performClick();
                confirmed = true;
            }
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stored.length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        assertTrue(cropScreen.isFinishing());
    }
}
