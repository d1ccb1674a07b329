/*
 * Builds the two slide animations that move the activity's extra top layout in and out, and the
 * two rotations that flip an image, then hides that layout. The slide distance is addlTopLayout's
 * current height, so the animations are only useful once that layout has been measured; a height
 * of 0 gives translations that move nowhere. The results go into the activity's fields, where
 * other code can play them.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

class AnimationSetupTask implements Runnable {
    final CacheClassActivity activity;

    AnimationSetupTask(CacheClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showTopAnim = new TranslateAnimation(0, 0,
                -activity.addlTopLayout.getHeight(), 0);
        activity.showTopAnim.setDuration(350);
        activity.showTopAnim.setAnimationListener(activity.animationListener);

        activity.hideTopAnim = new TranslateAnimation(0, 0, 0,
                -activity.addlTopLayout.getHeight());
        activity.hideTopAnim.setDuration(350);
        activity.hideTopAnim.setAnimationListener(activity.animationListener);
        // The two image rotations turn 0→180 and then 180→360 about the view's centre. fillAfter
        // keeps the end angle, so the image stays flipped between plays.
        activity.showImgAnim = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        activity.showImgAnim.setDuration(350);
        activity.showImgAnim.setFillAfter(true);
        activity.hideImgAnim = new RotateAnimation(180, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        activity.hideImgAnim.setDuration(350);
        activity.hideImgAnim.setFillAfter(true);

        // The layout starts invisible, and the show animation brings it down from exactly its own
        // height above.
        activity.addlTopLayout.setVisibility(View.INVISIBLE);
    }
}
