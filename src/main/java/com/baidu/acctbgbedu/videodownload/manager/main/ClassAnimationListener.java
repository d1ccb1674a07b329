/*
 * Tracks the top panel of CacheClassActivity through its show and hide animations. The panel is
 * made visible as any animation starts. When the show animation ends, panelState becomes 0. When
 * the hide animation ends, the panel is hidden and panelState becomes 1. Any other animation
 * leaves the state unchanged.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.view.View;
import android.view.animation.Animation;

class ClassAnimationListener implements Animation.AnimationListener {

    final CacheClassActivity activity;

    ClassAnimationListener(CacheClassActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAnimationStart(Animation animation) {
        activity.addlTopLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == activity.showTopAnim) {
            activity.panelState = 0;


        } else if(animation == activity.hideTopAnim){
            // The animation is cleared before hiding so the view does not stay drawn at its final
            // animated state.
            activity.addlTopLayout.clearAnimation();
            activity.addlTopLayout.setVisibility(View.INVISIBLE);
            activity.panelState = 1;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
