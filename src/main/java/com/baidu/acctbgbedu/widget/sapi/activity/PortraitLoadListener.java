/*
 * Receives the result of an asynchronous portrait image load and shows it in the main activity's
 * portrait view. The view is reached through the owning user info callback. A null bitmap falls
 * back to the bundled default portrait.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.graphics.Bitmap;

import com.baidu.acctbgbedu.R;
import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader.IAsyncImageLoaderListener;

class PortraitLoadListener implements IAsyncImageLoaderListener {
    final MainUserInfoCallback owner;

    PortraitLoadListener(MainUserInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Bitmap bitmap) {
        if (bitmap != null) {
            owner.activity.portraitView.setImageBitmap(bitmap);
        } else {
            //使用一张默认的图片
            owner.activity.portraitView.setImageResource(R.drawable.sapi_default_portrait);
        }
    }
};
