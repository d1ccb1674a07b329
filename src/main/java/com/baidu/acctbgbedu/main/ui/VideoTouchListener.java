/*
 * Passes every touch to the activity's gesture detector and returns the detector's result as
 * whether the event was consumed.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 播放视频屏幕触点监听器
 * 根据触点事件控制播放时的各种手势操作
 */
class VideoTouchListener implements View.OnTouchListener {
    
    final MediaPlayerForVedioActivity activity;
    
    VideoTouchListener(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        
        // On finger lift, resets the gesture mode and seek offset and hides the gesture overlay,
        // so the next gesture starts from a clean state.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            activity.gestureMode = 0;
            activity.seekOffset = 0;
            activity.gestureOperationView.setVisibility(View.INVISIBLE);
        }
        
        return activity.gestureDetector.onTouchEvent(event);
    }
    
}
