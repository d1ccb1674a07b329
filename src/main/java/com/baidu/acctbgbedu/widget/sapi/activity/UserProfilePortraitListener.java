/*
 * Receives the result of a portrait download for UserProfileActivity, writes the bitmap into the
 * activity's portraitView or shows a failure toast, and then closes the activity's progress
 * dialog. It works only through fields and methods of the activity given at construction.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader.IAsyncImageLoaderListener;

/**
 * Puts the downloaded portrait into portraitView.
 */
class UserProfilePortraitListener implements IAsyncImageLoaderListener {

    final UserProfileActivity activity;

    UserProfilePortraitListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bitmap bitmap) {
        // A null bitmap is the failure signal, and it only shows a toast.
        if (bitmap == null) {
            Toast.makeText(this.activity, R.string.sapi_user_profile_download_failed, Toast.LENGTH_SHORT).show();
        } else {
            this.activity.portraitView.setImageBitmap(bitmap);
        }

        // This runs on both paths, so the progress dialog never stays up after a load.
        this.activity.dismissProgress();
    }
}
