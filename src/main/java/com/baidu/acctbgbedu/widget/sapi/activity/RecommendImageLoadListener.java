/*
 * Delivers the downloaded current avatar to the recommend screen, showing a download-failure toast
 * when the bitmap is null. In both cases it calls onAvatarLoaded, so the activity always learns
 * that loading has ended.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader.IAsyncImageLoaderListener;

class RecommendImageLoadListener implements IAsyncImageLoaderListener {
    final ImageRecommendActivity activity;

    RecommendImageLoadListener(ImageRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bitmap bd) {
        if (bd == null) {
            Toast.makeText(activity, R.string.sapi_user_profile_download_failed, Toast.LENGTH_SHORT).show();
        } else {
            activity.avatarView.setImageBitmap(null);
            activity.avatarView.setImageBitmap(bd);
            activity.avatarView.invalidate();
        }
        activity.onAvatarLoaded();
    }
}
