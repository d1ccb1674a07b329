/*
 * Runs off the main thread. It resets the activity's player and points it at either the cached
 * file or the network address. It then attaches the surface and starts asynchronous preparation.
 * Preparation completes in PreparedListener, which receives the start position. Any exception
 * sends message 1 to the activity's handler.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.utils.LogUtils;

import java.net.URLEncoder;

/**
 * 使用异步线程为播放器设置网络资源
 */
class MediaSourceThread extends Thread {
    
    /**
     * 持有当前视频播放界面的引用
     */
    final MediaPlayerForVedioActivity activity;
    
    /**
     * 开始播放的位置
     */
    int position = 0;
    
    public MediaSourceThread(MediaPlayerForVedioActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
    
    public void run() {

        String urlStr = "";
        try {
            //重置播放器，为新网址做准备
            activity.mediaPlayer.reset();
            //若想播放的视频已被缓存，则直接从本地播放即可
            if (activity.cacheEnabled) {

                //本地资源播放
                activity.mediaPlayer.setDataSource(activity.webUrl);
            } else {
                //网络资源播放
                urlStr = new String(activity.webUrl);
                //网址中定位参数名称
                String key = "sign=";
                int index = urlStr.indexOf(key);
                if (index > 0 && (index + key.length()) < urlStr.length()) {
                    //从sign=位开始算起
                    String signValue = urlStr.substring(index + key.length());
                    //尚未编码时才进行编码
                    if (signValue.indexOf("%") < 0) {
                        // A value that already contains % is treated as encoded and left as it is,
                        // which avoids turning %2F into %252F.
                        urlStr = urlStr.substring(0, index + key.length()) + URLEncoder.encode(signValue, "UTF-8");
                    }
                }
                activity.mediaPlayer.setDataSource(urlStr);
            }

            LogUtils.logWarn("MediaPlayerForVedioActivity:onCreate:", "have cache->" + activity.cacheEnabled + ",before->" + activity.webUrl + ",after-> playing video is->" + urlStr);

            //设置Surface缓冲
            activity.mediaPlayer.setDisplay(activity.surfaceView.getHolder());
            //设置准备好视频进行播放的监听器
            activity.mediaPlayer.setOnPreparedListener(new PreparedListener(activity, position));
            //准备播放
            activity.mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // VideoPlayerHandler handles message 1 by hiding the loading layout. It also shows an
            // error toast, unless an exit was requested.
            activity.handler.sendEmptyMessage(1);
        }
    }
    
}
