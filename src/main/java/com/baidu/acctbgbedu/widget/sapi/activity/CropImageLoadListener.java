/*
 * Receives the asynchronously loaded source image for cropping, hands it to the crop view together
 * with its EXIF data, and locks the crop box to a 1:1 square.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader.IAsyncImageLoaderListener;

import java.io.IOException;

class CropImageLoadListener implements IAsyncImageLoaderListener {
    final ImageCropActivity activity;

    CropImageLoadListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bitmap bd) {
        // A null bitmap means the load failed, so the crop screen closes without setting a result
        // here.
        if (bd == null) {
            activity.finish();
            return;
        }
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(activity.getIntent().getData().getPath());
        } catch (IOException e) {
            e.printStackTrace();
            exifInterface = null;
        }
        activity.cropView.setImage(bd, exifInterface);
        activity.cropView.setFixedAspectRatio(true);
        activity.cropView.setAspectRatio(1, 1);
    }
}
