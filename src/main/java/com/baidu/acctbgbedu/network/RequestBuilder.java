/*
 * Builds the shared device and app parameters that go with requests, and runs work for subclasses
 * on a shared thread pool. buildParams collects the channel, screen size, model, app and OS
 * versions and network type, and encodes each one through encodeIfNeeded when enc is true. join
 * and reverse are string helpers. The executor is static and created by the first constructor
 * call, so execute needs some RequestBuilder to have been constructed first.
 */
package com.baidu.acctbgbedu.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.AppVersion;
import com.baidu.acctbgbedu.utils.ChannelReader;
import com.baidu.acctbgbedu.utils.CuidHelper;
import com.baidu.acctbgbedu.widget.sapi.AppAccountManager;
import com.baidu.commonx.reader.util.DisplayUtil;
import com.baidu.commonx.util.AppInfoUtils;
import com.baidu.commonx.util.EncodeUtils;
import com.baidu.commonx.util.NetworkUtils2;
import com.baidu.commonx.base.net.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestBuilder {

    /**
     * Created by the first constructor call and reused by every instance after that.
     */
    private static ThreadPoolExecutor executor = null;

    private Random random;

    public RequestBuilder() {
        random = new Random();
        if (executor == null) {
            // Five core threads, up to ten. Because the deque is unbounded, tasks queue instead of
            // extra threads starting, and idle core threads exit after 60 seconds.
            executor = new ThreadPoolExecutor(5, 10, 60, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
            executor.allowCoreThreadTimeOut(true);

        }

    }

    public static RequestParams buildParams(Context context, boolean enc, boolean includeCuid) {
        RequestParams params = new RequestParams();

        String cuid = AppHelper.getCuid();
        String mac = AppInfoUtils.getMacAddress(context);
        int screenWidth = DisplayUtil.getScreenWidth(context);
        int screenHeight = DisplayUtil.getScreenHeight(context);
        String strVersion = AppVersion.getVersionName();
        ChannelReader channelReader = ChannelReader.getInstance(context);

        String cuidWithMac = "abd_" + (cuid != null ? reverse(cuid) : "000000000000000") + "_mo_" + (mac != null ? mac : "000000000000");


        // The channel is prefixed with "3_", and each value is encoded only when enc is true.
        params.put("from", encodeIfNeeded("3_" + channelReader.getChannel(), enc));

        // The ua parts are joined with underscores, and empty model, version or OS parts are
        // skipped. Example: 1080x1920, model "AB 12", version 2.1, OS 9 gives
        // bd_1080_1920_AB12_2.1_9.
        ArrayList<String> ua = new ArrayList<String>();
        ua.add("bd");
        ua.add(String.valueOf(screenWidth));
        ua.add(String.valueOf(screenHeight));
        String deviceName = Build.MODEL;
        if (!TextUtils.isEmpty(deviceName)) {
            deviceName = deviceName.replace(" ", "").replace("&", "");
            ua.add(deviceName);
        }
        if (!TextUtils.isEmpty(strVersion)) ua.add(strVersion);
        String strOsVersion = Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(strOsVersion)) ua.add(strOsVersion);
        params.put("ua", encodeIfNeeded(join(ua, "_"), enc));
        // Holds the model with spaces and ampersands removed, or the raw value when Build.MODEL is
        // empty.
        params.put("app_ua", encodeIfNeeded(deviceName, enc));
        params.put("screen", encodeIfNeeded(screenWidth + "_" + screenHeight, enc));
        params.put("Bdi_brear", encodeIfNeeded(NetworkUtils2.getNetworkType(context), enc));
        params.put("app_ver", encodeIfNeeded(strVersion, enc));
        params.put("sys_ver", encodeIfNeeded(strOsVersion, enc));
        params.put("pid", "1");
        params.put("bid", "14");
        params.put("fr", encodeIfNeeded("3", enc));


        // cuid from CuidHelper is added only when includeCuid is true.
        if (includeCuid) {
            params.put("cuid", CuidHelper.getCuid(context.getApplicationContext()));
            AppAccountManager.getInstance().getSession();
        }
        params.put("opid", "wk_na");
        params.put("optk", "wk_na");
        return params;
    }

    /**
     * Depends on the static executor that the constructor creates.
     */
    protected void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Reverses the string one character at a time; null or empty input is returned unchanged.
     * Example: abc123 becomes 321cba.
     */
    public static String reverse(String cuid) {
        String reversed = "";
        if (cuid != null && cuid.length() != 0) {
            int i = cuid.length() - 1;
            while (i >= 0) {
                reversed = reversed + cuid.charAt(i);
                i--;
            }
        } else {
            return cuid;
        }
        return reversed;
    }

    /**
     * Returns the input unchanged when it is null or enc is false.
     */
    protected static String encodeIfNeeded(String param, boolean enc) {
        if (param != null && enc) {
            param = EncodeUtils.encode(param);
        }
        return param;
    }

    /**
     * 将字符串集合转换为某字符隔开的字符串
     *
     * @param strList   字符串集合，一般用于地址拼接
     * @param separator 拼接字符
     */
    public static String join(List<String> strList, String separator) {
        String strOut = null;

        // Returns null, not "", for a null list, a null separator or an empty list. A single
        // element is returned as it is. Example: [a, b, c] with "_" gives a_b_c.
        if ((strList == null) || (separator == null) || strList.size() == 0) {
            return strOut;
        }

        if (1 == strList.size()) {
            strOut = strList.get(0);
        } else {
            StringBuilder sb = null;
            for (String s : strList) {
                if (sb != null) {
                    sb.append(separator);
                } else {
                    sb = new StringBuilder();
                }
                sb.append(s);
            }
            strOut = sb.toString();
        }

        return strOut;
    }
}
