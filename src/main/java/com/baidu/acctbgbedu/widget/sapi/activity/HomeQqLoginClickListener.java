/*
 * Starts the shared social login activity for QQ by putting SocialType.QQ under the "social_type"
 * extra, the same key the Weibo buttons use with their own types.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.sapi2.utils.enums.SocialType;

class HomeQqLoginClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeQqLoginClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, SocialLoginActivity.class);
        intent.putExtra("social_type", SocialType.QQ);
        this.activity.startActivity(intent);
    }
}
