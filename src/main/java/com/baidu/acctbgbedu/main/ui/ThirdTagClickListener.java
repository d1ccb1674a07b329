package com.baidu.acctbgbedu.main.ui;

import android.view.View;

import com.baidu.acctbgbedu.R;

/**
 * Click handler that toggles the activity's fifthFlag and restyles question5Text to match. A set
 * flag gets the pressed border and pressed color; a cleared flag gets the plain border and the
 * unpressed color.
 */
class ThirdTagClickListener implements View.OnClickListener{
    final DetailFeedbackActivity activity;
    ThirdTagClickListener(DetailFeedbackActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The flag is flipped before styling, so the view always reflects the new state, and
        // repeated clicks alternate between the two looks.
        activity.fifthFlag = !activity.fifthFlag;
        if (activity.fifthFlag) {
            activity.question5Text.setBackground(activity.getResources().getDrawable(R.drawable.textview_press_border_style));
            activity.question5Text.setTextColor(activity.getResources().getColor(R.color.textview_press_color));
        } else {
            activity.question5Text.setBackground(activity.getResources().getDrawable(R.drawable.textview_border_style));
            activity.question5Text.setTextColor(activity.getResources().getColor(R.color.textview_unpress_color));
        }
    }
}
