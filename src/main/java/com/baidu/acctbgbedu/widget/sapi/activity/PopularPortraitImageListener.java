/*
 * Shows the downloaded image of a selected popular portrait in the recommend screen's avatar view.
 * It reaches the activity through the click listener and then through the list callback that
 * created that listener.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.graphics.Bitmap;

import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader.IAsyncImageLoaderListener;

class PopularPortraitImageListener implements IAsyncImageLoaderListener {
    final PopularPortraitItemClickListener outer;

    PopularPortraitImageListener(PopularPortraitItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onComplete(Bitmap bd) {
        this.outer.outer.activity.avatarView.setImageBitmap(bd);
    }
}
