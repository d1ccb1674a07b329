/*
 * Turns the outcome of a subtitle download into playback. On success it stores the local file path
 * on the manager, loads it as an online subtitle, reapplies the requested delay and reports
 * success through the optional callback. On failure it reports the error, and the callback
 * receives false.
 */
package com.baidu.cyberplayer.subtitle;

import com.baidu.cyberplayer.subtitle.utils.DownFinishCallback;
import com.baidu.cyberplayer.subtitle.utils.DownloadResult;
import com.baidu.cyberplayer.subtitle.utils.SubtitleError;
import com.baidu.cyberplayer.utils.SubtitleDownloader;

class DownloadResultHandler implements SubtitleDownloader.Callback {
    
    final SubtitleManager manager;
    final String url;
    final DownFinishCallback callback;
    final int delay;
    
    DownloadResultHandler(SubtitleManager manager, String url, DownFinishCallback callback, int delay) {
        this.manager = manager;
        this.url = url;
        this.callback = callback;
        this.delay = delay;
    }
    
    @Override
    public void onResult(DownloadResult<String> result) {
        // The error branch returns early, so a failed download leaves the manager's path and
        // player as they were.
        if (result.error != null) {
            SubtitleError.notifyErrorOccurred(this.manager.context, this.url, manager.errorCallback,
                    result.error.errorCode, result.error.errorMsg);
            if (callback != null) {
                this.callback.onDownFinished(false, result.error.errorMsg);
            }
            return;
        }
        
        this.manager.currentPath = result.data;
        this.manager.loadSubtitle(this.manager.currentPath, SubtitleSource.ONLINE);
        // The delay is applied after loadSubtitle because loadSubtitle sets adjustDelta to 0. The
        // delay message also queues behind the player's load request, and that request's reset
        // would otherwise clear it.
        if (this.delay != 0) {
            this.manager.adjustDelta = this.delay;
            if (manager.player != null) {
                manager.player.sendDelay(this.delay);
            }
        }
        if(callback != null) {
            this.callback.onDownFinished(true, result.data);
        }
    }
}
