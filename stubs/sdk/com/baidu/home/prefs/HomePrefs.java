// Stand-in for the wallet SDK's HomePrefs: the times of the last receipt and coupon the user saw
// (for the red dots), in shared preferences.
package com.baidu.home.prefs;

import android.content.Context;

public final class HomePrefs {

    private static final String NAME = "wallet_home";

    private HomePrefs() {
    }

    public static String getRecvCreateTime(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString("recv_create_time", "");
    }

    public static String getCouponTime(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString("coupon_time", "");
    }
}
