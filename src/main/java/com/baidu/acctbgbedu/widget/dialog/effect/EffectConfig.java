/*
 * Keeps the duration between calls. Call setDuration before setTarget, because a later duration
 * change does not affect an animation that has already started.
 */
package com.baidu.acctbgbedu.widget.dialog.effect;

import android.view.View;

/**
 * Settings of a dialog's show effect; naming the target plays it: the view fades and grows in
 * over the duration.
 */
public class EffectConfig {

    private long duration = 300;

    public void setDuration(long duration) {
        // A negative duration is taken as its absolute value, e.g. -200 becomes 200 ms.
        this.duration = Math.abs(duration);
    }

    public void setTarget(View target) {
        target.setAlpha(0f);
        target.setScaleX(0.8f);
        target.setScaleY(0.8f);
        target.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(duration).start();
    }
}
