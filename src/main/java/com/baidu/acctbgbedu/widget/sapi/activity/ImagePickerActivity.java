/*
 * Chains three activities by request code: 1001 for the camera capture into cameraFile, 1002 for
 * the gallery pick, and 1003 for the crop screen. An image from either source goes to
 * ImageCropActivity as its intent data, and only that crop returning RESULT_OK ends this activity
 * with RESULT_OK. Any result other than RESULT_OK is ignored, which leaves the picker open for
 * another try.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.baidu.acctbgbedu.R;

import java.io.File;

/**
 * Lets the user take a photo or pick one from the album, then crops and uploads it as the portrait
 * (ImageCropActivity). RESULT_OK once a portrait was uploaded; cancel or back closes it.
 */
public class ImagePickerActivity extends Activity implements View.OnClickListener {

    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_image_picker);
        // Prefers the external cache and falls back to the internal cache when external storage is
        // unavailable. The same file name is reused for every photo.
        cameraFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "camera_temp_image.jpg");
        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_photo:
                // Clears the previous photo before the camera writes a new one. The camera
                // receives a FileProvider content URI under the package's .fileprovider authority
                // rather than a file path.
                cameraFile.delete();
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile));
                startActivityForResult(capture, 1001);
                break;
            case R.id.btn_pick_photo:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, 1002);
                break;
            // Cancel, and any other view registered here, finishes without setting a result.
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri image = null;
        if (requestCode == 1001) {
            // The photo is read from cameraFile, the output location given to the camera, not from
            // data.
            image = Uri.fromFile(cameraFile);
        } else if (requestCode == 1002 && data != null) {
            image = data.getData();
        } else if (requestCode == 1003) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // image is null when a pick returned no data or the request code is unknown, and then
        // nothing happens.
        if (image != null) {
            Intent crop = new Intent(this, ImageCropActivity.class);
            crop.setData(image);
            startActivityForResult(crop, 1003);
        }
    }
}
