/*
 * LoadAvatarRunnable passes an instance as the callback argument of its load call. The Bitmap
 * overload caches the bitmap on the fragment, shows it and hands it to
 * FeedbackHelper.setScreenshot. The Drawable overload does nothing.
 */
package com.baidu.acctbgbedu.main.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.baidu.acctbgbedu.utils.FeedbackHelper;

class AvatarLoadCallback extends com.baidu.commonx.base.bitmap.a.a_2<CircleImageView> {
    final LoadAvatarRunnable task;

    AvatarLoadCallback(LoadAvatarRunnable runnable) {
        task = runnable;
    }

    @Override
    public void a(CircleImageView view, String loadUrl, Bitmap bitmap, com.baidu.commonx.base.bitmap.b_2 loadedFrom,
            com.baidu.commonx.base.bitmap.a.b_2 loadInfo) {
        // With a null view nothing happens, so the fragment's avatarBitmap and the screenshot keep
        // their previous values.
        if (view != null) {
            task.owner.avatarBitmap = bitmap;
            view.setImageBitmap(bitmap);
            FeedbackHelper.setScreenshot(bitmap);
        }
    }

    @Override
    public void a(CircleImageView view, String loadUrl, Drawable loadingDrawable) {

    }
}
