/*
 * States of a touch gesture on the player: seeking, volume, brightness, or none under way.
 */
package com.baidu.acctbgbedu.main.ui;

enum GestureState {
    GESTURE_PROGRESS,
    GESTURE_VOLUMN,
    GESTURE_BRIGHTNESS,
    GESTURE_IDEL
}
