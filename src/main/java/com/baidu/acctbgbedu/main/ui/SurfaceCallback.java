/*
 * Ties playback to the lifetime of the activity's drawing surface. When the surface is created, a
 * cached video switches webUrl to the local path, and message 2 starts playback. An uncached video
 * must have a network URL; otherwise a toast reports an invalid file. When the surface is
 * destroyed, listeners are unbound, playback pauses, the position goes into resumePosition and the
 * player is released.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.SurfaceHolder;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.baidu.acctbgbedu.utils.ToastFactory;

/**
 * 视频播放表面回调
 * 表面创建时开始播放，表面销毁时保存播放位置并释放播放器
 */
class SurfaceCallback implements SurfaceHolder.Callback {
    final MediaPlayerForVedioActivity activity;
    
    SurfaceCallback(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 表面改变处理
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
    
    /**
     * 表面创建时处理
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //若本地已缓存，则直接从本地播放
        if (activity.cacheEnabled) {

            // An empty cachePath keeps the original webUrl and tag, but playback still starts.
            if (!activity.cachePath.isEmpty()) {

                activity.webUrl = activity.cachePath;
                activity.onlineTag = "（已缓存） ";
            }
            activity.handler.sendEmptyMessage(2);
        } else {
            //未缓存时只接受网络地址
            if (URLUtil.isNetworkUrl(activity.webUrl)) {

                activity.handler.sendEmptyMessage(2);
            } else {
                //错误提示
                ToastFactory.fromContextText(activity.getApplicationContext(), "无效文件", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * 表面销毁时处理
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Any exception is caught and printed, so the steps after a failing one do not run.
        try {
            
            activity.unbindListeners();
            if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                //暂停
                activity.mediaPlayer.pause();
                activity.prepared = false;
            }
            
            if (activity.mediaPlayer != null) {
                // Read before releasePlayer, so a later start can resume from this point.
                activity.resumePosition = activity.mediaPlayer.getCurrentPosition();
            }
            
            activity.startBufferingWatch();
            activity.releasePlayer();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
    
}
