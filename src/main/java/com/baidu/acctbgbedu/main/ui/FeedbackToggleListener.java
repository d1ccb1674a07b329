/*
 * Click handler that flips the activity's firstFlag and restyles question1Text to match: pressed
 * border and color when the flag is now true, normal border and unpressed color when it is false.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

import com.baidu.acctbgbedu.R;

class FeedbackToggleListener implements View.OnClickListener {
	final DetailFeedbackActivity activity;
	
	FeedbackToggleListener(DetailFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The flag is flipped before styling, so the style always reflects the state after this
		// click.
		activity.firstFlag = !activity.firstFlag;
		if (activity.firstFlag) {
			activity.question1Text.setBackground(activity.getResources().getDrawable(R.drawable.textview_press_border_style));
			activity.question1Text.setTextColor(activity.getResources().getColor(R.color.textview_press_color));
		} else {
			activity.question1Text.setBackground(activity.getResources().getDrawable(R.drawable.textview_border_style));
			activity.question1Text.setTextColor(activity.getResources().getColor(R.color.textview_unpress_color));
		}
	}

}
