// Stand-in for the pay SDK's PayPrefs: whether the user hid the asset figures.
package com.baidu.paysdk.storage;

import android.content.Context;

public final class PayPrefs {

    private PayPrefs() {
    }

    public static boolean isAssetHidden(Context context) {
        return context.getSharedPreferences("wallet_pay", Context.MODE_PRIVATE).getBoolean("asset_hidden", false);
    }
}
