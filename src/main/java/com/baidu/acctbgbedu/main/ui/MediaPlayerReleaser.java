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
            
            try {
                activity.mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // Player was not in a stoppable state; release below still frees it.
            }
            activity.mediaPlayer.release();
            // Nulling marks the player as gone for the handler tick and listeners, and makes a
            // second run do nothing.
            activity.mediaPlayer = null;
        }
    }
    
}
