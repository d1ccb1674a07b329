// Stand-in for the cloud SDK's AsyncImageLoader: here only its listener type, which ImageManager
// calls on the main thread with the loaded Bitmap, or null when the image could not be loaded.
package com.baidu.cloudsdk.common.imgloader;

import android.graphics.Bitmap;

public final class AsyncImageLoader {

    private AsyncImageLoader() {
    }

    public interface IAsyncImageLoaderListener {
        void onComplete(Bitmap bitmap);
    }
}
