/*
 * Reads three endpoint URLs from ApiUrls once, at class load. Uploads use secondaryConfigKey.
 */
package com.baidu.acctbgbedu.clouddata;

import com.baidu.acctbgbedu.config.ApiUrls;

public class ConfigKeys {
    public static final String primaryConfigKey = ApiUrls.syncInfoGetUrl();
    public static final String secondaryConfigKey = ApiUrls.syncInfoUrl();
    public static final String tertiaryConfigKey = ApiUrls.loginDeviceUrl();
}
