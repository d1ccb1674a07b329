// Stand-in for the common SDK's CommonParam: the CUID is this device's stable DeviceId.
package com.baidu.android.common.util;

import android.content.Context;

public final class CommonParam {

    private CommonParam() {
    }

    public static String getCUID(Context context) {
        return DeviceId.getDeviceID(context);
    }
}
