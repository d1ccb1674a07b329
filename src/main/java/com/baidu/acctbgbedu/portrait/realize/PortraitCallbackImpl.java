/*
 * Implements PortraitCallback by starting activities for a result under the caller's request
 * codes. The camera step and the crop step share one temporary file, whose path comes from
 * cameraFile.
 */
package com.baidu.acctbgbedu.portrait.realize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.baidu.acctbgbedu.portrait.callback.PortraitCallback;
import com.baidu.acctbgbedu.widget.sapi.activity.ImageCropActivity;

import java.io.File;

/**
 * The avatar steps of MainActivity and SecondActivity: camera (the shot goes to a cache file),
 * album, and the crop screen (ImageCropActivity), which uploads the cropped image as the
 * account's portrait and answers RESULT_OK.
 */
public class PortraitCallbackImpl implements PortraitCallback {

    static File cameraFile(Activity activity) {
        // Prefers the external cache directory and falls back to the internal one, so the capture
        // and the later crop resolve to the same path.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        return new File(dir, "camera_temp_image.jpg");
    }

    @Override
    public void openCamera(Activity activity, int requestCode) {
        File file = cameraFile(activity);
        // Removes any earlier shot first; the return value is ignored, so a missing file is not an
        // error.
        file.delete();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // FileProvider throws IllegalArgumentException unless a provider with this package-based
        // authority is declared and its paths cover the cache file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Crops the camera's last shot.
     */
    @Override
    public void startCrop(Activity activity, int requestCode) {
        // Uses a file Uri of the same cache file, so it only makes sense after openCamera's
        // capture has succeeded.
        onCropped(activity, requestCode, Uri.fromFile(cameraFile(activity)));
    }

    /**
     * Hands the chosen image to the crop screen.
     */
    @Override
    public void onCropped(Activity activity, int requestCode, Uri uri) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.setData(uri);
        activity.startActivityForResult(intent, requestCode);
    }
}
