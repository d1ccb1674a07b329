// Stand-in for the wallet SDK's DisplayUtils: dp to pixels.
package com.baidu.wallet.core.utils;

import android.content.Context;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
