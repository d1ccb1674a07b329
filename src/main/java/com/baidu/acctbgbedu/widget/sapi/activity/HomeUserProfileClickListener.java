/*
 * Opens the user profile activity from the home screen on each click; the intent carries no extras
 * and no permission is checked.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

class HomeUserProfileClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeUserProfileClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, UserProfileActivity.class));
    }
}
