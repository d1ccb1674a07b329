package com.baidu.acctbgbedu.main.ui;

/**
 * MediaPlayer释放器
 * 用以释放MediaPlayer实例
 */
class MediaPlayerReleaser implements Runnable {
    
    final MediaPlayerForVedioActivity activity;
    
    MediaPlayerReleaser(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (activity.mediaPlayer != null) {
            
            activity.mediaPlayer.stop();
            activity.mediaPlayer.release();
            // Nulling marks the player as gone for the handler tick and listeners, and makes a
            // second run do nothing.
            activity.mediaPlayer = null;
        }
    }
    
}
