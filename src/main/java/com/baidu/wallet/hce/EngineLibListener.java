/*
 * Watches the download of the engine library. On a status update of 0x8 it loads libhce-engine.so,
 * moves the loader to stage 2 with the stored callback, and unregisters itself using the timeout
 * it was built with.
 */
package com.baidu.wallet.hce;

import com.baidu.wallet.core.download.DownloadItem;
import com.baidu.wallet.core.download.DownloadObserverManager;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.hce.HceManager.LibraryLoader;
import com.baidu.wallet.hce.HceManager.LoadCallback;

class EngineLibListener implements DownloadObserverManager.DownloadListener {
    

    final LibraryLoader loader;

    final LoadCallback callback;

    final long timeoutMillis;

    EngineLibListener(LibraryLoader loader, LoadCallback callback, long timeout) {
        this.loader = loader;
        this.callback = callback;
        this.timeoutMillis = timeout;
    }

    @Override
    public void onChanged(DownloadItem state) {
        LogUtil.i("HceManager", "onChanged = " + state.getStatus());
        // Any other status is only logged, so the listener stays registered and keeps watching
        // until a 0x8 update arrives.
        if (state.getStatus() == 0x8) {
            loader.loadLibrary("libhce-engine.so");
            loader.setStage(2, callback);
            // Removing itself right after the load means a later 0x8 update does not load the
            // library or set the stage a second time.
            DownloadObserverManager.getInstance(loader.appContext).unregisterListener(loader.appContext, timeoutMillis, this);
        }
    }
}
