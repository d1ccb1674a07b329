/*
 * Click handler that flips the activity's secondFlag and restyles question2Text to match, so each
 * tap alternates between the pressed and unpressed looks.
 */
package com.baidu.acctbgbedu.main.ui;

import android.annotation.SuppressLint;
import android.view.View;

import com.baidu.acctbgbedu.R;

/**
 * 切换背景点击监听器
 */
class ToggleBackgroundClickListener implements View.OnClickListener {
    final DetailFeedbackActivity activity;
    ToggleBackgroundClickListener(DetailFeedbackActivity a){
        this.activity=a;
    }
    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        // The flag is flipped before the check, so the new value picks the style: true applies the
        // press border and color, and false applies the normal border and the unpressed color.
        activity.secondFlag = !activity.secondFlag;
        if (activity.secondFlag) {
            activity.question2Text.setBackground(activity.getResources().getDrawable(R.drawable.textview_press_border_style));
            activity.question2Text.setTextColor(activity.getResources().getColor(R.color.textview_press_color));
        } else {
            activity.question2Text.setBackground(activity.getResources().getDrawable(R.drawable.textview_border_style));
            activity.question2Text.setTextColor(activity.getResources().getColor(R.color.textview_unpress_color));
        }
    }
}
