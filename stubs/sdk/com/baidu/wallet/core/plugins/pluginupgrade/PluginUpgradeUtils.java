// Stand-in for the wallet SDK's PluginUpgradeUtils: asks the server for plug-in updates. There
// is no wallet server or plug-in store in this build, so nothing is fetched.
package com.baidu.wallet.core.plugins.pluginupgrade;

import android.content.Context;

import com.baidu.wallet.core.utils.LogUtil;

public final class PluginUpgradeUtils {

    private static PluginUpgradeUtils sInstance;

    public static synchronized PluginUpgradeUtils getInstance() {
        if (sInstance == null) {
            sInstance = new PluginUpgradeUtils();
        }
        return sInstance;
    }

    public void getPluginConfigFromServer(Context context, Object listener) {
        LogUtil.d("PluginUpgradeUtils", "no plug-in server");
    }
}
