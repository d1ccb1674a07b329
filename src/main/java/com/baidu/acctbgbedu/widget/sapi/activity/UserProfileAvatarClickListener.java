/*
 * Opens the image picker when the profile is clicked, using request code 1001 so the profile
 * activity can match the result it gets back.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

class UserProfileAvatarClickListener implements View.OnClickListener {
	final UserProfileActivity activity;

	UserProfileAvatarClickListener(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), 1001);
	}
}
