/*
 * Turns gestures on the player surface into PlayerActivity actions: a single tap toggles the
 * controls, a double tap toggles play and pause, a long press switches the scaling mode, and a
 * scroll adjusts volume, brightness or position. A scroll stores its kind in the activity's
 * gestureState, which PlayerTouchListener resets to GESTURE_IDEL on finger lift, committing the
 * position first for a seek.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PlayerActivity activity;

    PlayerGestureListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        this.activity.togglePlayPause();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        super.onLongPress(event);
        if ((this.activity.videoView != null)) {
            // Mode 2 is chosen when fullScreen is true and mode 1 when false, then the flag flips,
            // so each long press alternates the two.
            if (this.activity.fullScreen) {
                this.activity.videoView.setVideoScalingMode(2);
            } else {
                this.activity.videoView.setVideoScalingMode(1);
            }
            this.activity.fullScreen = !this.activity.fullScreen;
        }
    }

    @Override
    public boolean onScroll(MotionEvent startEvent, MotionEvent currentEvent, float deltaX, float deltaY) {
        boolean consumed = false;
        if ((startEvent != null && currentEvent != null)) {
            // At the start of a scroll the gesture position is seeded from the play position, so a
            // seek gesture begins where playback is.
            if (this.activity.gestureState == GestureState.GESTURE_IDEL) {
                this.activity.gesturePosition = this.activity.playPosition;
            }
            this.activity.initialized = false;
            float eventX = startEvent.getX();
            // Sum of absolute deltas, since the root of a square is the absolute value, not the
            // straight-line length: deltas 3 and 4 give 7.
            double magnitude = Math.sqrt(Math.pow(deltaX, 2.0D)) + Math.sqrt(Math.pow(deltaY, 2.0D));
            // A zero sum means no movement, and the event is then not consumed.
            if (magnitude != 0.0) {
                int screenWidth = this.activity.screenWidth;
                // A scroll counts as vertical when |deltaY| is more than about 0.654 of that sum:
                // deltas 1 and 4 give 0.8, vertical; deltas 3 and 4 give about 0.57, horizontal.
                if (Math.abs(deltaY / magnitude) > 0.6544984694978736) {
                    // Predominantly vertical gesture
                    if (this.activity.gestureState != GestureState.GESTURE_PROGRESS) {
                        // The scroll's starting point picks volume on the right half of the screen
                        // and brightness on the left; a vertical move during a seek changes
                        // nothing.
                        if (eventX > (screenWidth / 2)) {
                            this.activity.gestureState = GestureState.GESTURE_VOLUMN;
                            this.activity.adjustVolume(deltaY, magnitude);
                        } else {
                            this.activity.gestureState = GestureState.GESTURE_BRIGHTNESS;
                            this.activity.adjustBrightness(deltaY, magnitude);
                        }
                    }
                } else {
                    // Predominantly horizontal gesture
                    if (this.activity.gestureState == GestureState.GESTURE_IDEL || this.activity.gestureState == GestureState.GESTURE_PROGRESS) {
                        // Horizontal moves seek only if no volume or brightness gesture is under
                        // way, so a gesture keeps its first kind until PlayerTouchListener resets
                        // it.
                        this.activity.gestureState = GestureState.GESTURE_PROGRESS;
                        this.activity.adjustProgress(deltaX, magnitude);
                    }
                }
                consumed = super.onScroll(startEvent, currentEvent, deltaX, deltaY);
            }
        }
        return consumed;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        this.activity.toggleControls();
        return true;
    }
}
