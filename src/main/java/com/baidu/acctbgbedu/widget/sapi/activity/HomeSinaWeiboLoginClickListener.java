/*
 * Starts the shared social login activity for Sina Weibo, passing SocialType.SINA_WEIBO under the
 * "social_type" extra; the QQ and Tencent Weibo buttons start the same activity with their own
 * types.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.sapi2.utils.enums.SocialType;

class HomeSinaWeiboLoginClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeSinaWeiboLoginClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, SocialLoginActivity.class);
        intent.putExtra("social_type", SocialType.SINA_WEIBO);
        this.activity.startActivity(intent);
    }
}
