// Stand-in for the wallet home's CollapseAnimation: slides a view from where it stood (fromTop)
// to where it stands now.
package com.baidu.home;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation extends Animation {

    private final View mView;
    private final int mFromTop;

    CollapseAnimation(View view, int fromTop) {
        mView = view;
        mFromTop = fromTop;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        t.getMatrix().setTranslate(0, (mFromTop - mView.getTop()) * (1 - interpolatedTime));
    }
}
