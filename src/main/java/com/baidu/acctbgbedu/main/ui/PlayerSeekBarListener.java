/*
 * Turns user drags on PlayerActivity's seek bar into VIDEO_SEEK messages on its handler. Each
 * message carries the progress value in both integer arguments.
 */
package com.baidu.acctbgbedu.main.ui;

import android.os.Message;
import android.widget.SeekBar;

/**
 * 播放条监听
 * 实现播放进度控制和监听
 */
class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    
    final PlayerActivity activity;
    
    PlayerSeekBarListener(PlayerActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 改变播放进度时产生事件处理
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //有操作行为时
        if (fromUser) {
            // Only user drags reach here; progress changes made in code have fromUser set to false
            // and send no seek.
            Message msg = activity.playerHandler.obtainMessage(MessageType.VIDEO_SEEK.getCode(), progress, progress);
            activity.playerHandler.sendMessage(msg);
        }
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
    
}
