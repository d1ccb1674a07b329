/*
 * Starts the Weixin entry activity with the boolean extra "extra_load_weixin" set to true, instead
 * of going through the shared social login screen used for QQ and Weibo.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.acctbgbedu.wxapi.WXEntryActivity;

class HomeWeixinLoginClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeWeixinLoginClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, WXEntryActivity.class);
        intent.putExtra("extra_load_weixin", true);
        this.activity.startActivity(intent);
    }
}
