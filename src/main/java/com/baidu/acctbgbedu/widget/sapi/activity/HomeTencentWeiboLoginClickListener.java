/*
 * Starts the shared social login activity for Tencent Weibo by putting SocialType.TENCENT_WEIBO
 * under the "social_type" extra; unlike the SMS and voice buttons, nothing is checked first.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.sapi2.utils.enums.SocialType;

class HomeTencentWeiboLoginClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeTencentWeiboLoginClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, SocialLoginActivity.class);
        intent.putExtra("social_type", SocialType.TENCENT_WEIBO);
        this.activity.startActivity(intent);
    }
}
