/*
 * Watches raw touches on the player view: on finger lift it ends any gesture, posting VIDEO_SEEK
 * to gesturePosition if a seek was under way, resets the gesture state and position, and hides the
 * overlays. Every event, the lift included, then goes to the gesture detector, whose result is
 * returned.
 */
package com.baidu.acctbgbedu.main.ui;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener implements View.OnTouchListener {
    final PlayerActivity activity;

    PlayerTouchListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // On finger lift, a seek gesture commits its position. Both args
        // carry it, and the handler reads arg1.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            if (this.activity.gestureState == GestureState.GESTURE_PROGRESS) {
                Message seekMessage = this.activity.playerHandler.obtainMessage(MessageType.VIDEO_SEEK.getCode(), this.activity.gesturePosition, this.activity.gesturePosition);
                this.activity.playerHandler.sendMessage(seekMessage);
            }
            // Reset only after the seek message is built, since the message already holds the
            // position.
            this.activity.gestureState = GestureState.GESTURE_IDEL;
            this.activity.gesturePosition = this.activity.playPosition;
            this.activity.hideOverlays();
        }
        return this.activity.gestureDetector.onTouchEvent(event);
    }
}
