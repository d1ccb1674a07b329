/*
 * onCreate wires the cancel and confirm buttons and then finishes at once when the intent carries
 * no image. Otherwise the image manager loads the data URI and passes the result to
 * CropImageLoadListener. confirmCrop hands the cropped bitmap to an AvatarUploadTask.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.view.CropImageView;
import com.baidu.cloudsdk.common.imgloader.ImageManager;

/**
 * Crops the image given as the intent data to a square and uploads it as the session's portrait;
 * RESULT_OK once the upload succeeded.
 */
public class ImageCropActivity extends Activity {

    CropImageView cropView;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_image_crop);
        cropView = (CropImageView) findViewById(R.id.sapi_crop_image_view);
        findViewById(R.id.sapi_crop_cancel).setOnClickListener(new CropCancelClickListener(this));
        findViewById(R.id.sapi_crop_confirm).setOnClickListener(new CropConfirmClickListener(this));
        // Checked after the listeners are set, and finish comes before any load starts.
        if (getIntent().getData() == null) {
            finish();
            return;
        }
        ImageManager.getInstance().loadImage(this, getIntent().getData(), new CropImageLoadListener(this));
    }

    /**
     * Uploads the framed part; nothing happens while the image is still loading.
     */
    final void confirmCrop() {
        Bitmap cropped = cropView.getCroppedImage();
        if (cropped != null) {
            // Creates a new task on every confirm, so each successful call starts its own upload.
            new AvatarUploadTask(this).execute(cropped);
        }
    }
}
