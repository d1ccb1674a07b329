/*
 * Click handler that toggles the activity's fourthFlag and restyles question4Text to match. A set
 * flag gets the pressed border and pressed color; a cleared flag gets the plain border and the
 * unpressed color.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

import com.baidu.acctbgbedu.R;

class SecondTagClickListener implements View.OnClickListener{
    final DetailFeedbackActivity activity;
    SecondTagClickListener(DetailFeedbackActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The flag is flipped before styling, so the view always reflects the new state, and
        // repeated clicks alternate between the two looks.
        activity.fourthFlag = !activity.fourthFlag;
        if (activity.fourthFlag) {
            activity.question4Text.setBackground(activity.getResources().getDrawable(R.drawable.textview_press_border_style));
            activity.question4Text.setTextColor(activity.getResources().getColor(R.color.textview_press_color));
        } else {
            activity.question4Text.setBackground(activity.getResources().getDrawable(R.drawable.textview_border_style));
            activity.question4Text.setTextColor(activity.getResources().getColor(R.color.textview_unpress_color));
        }

    }
}
