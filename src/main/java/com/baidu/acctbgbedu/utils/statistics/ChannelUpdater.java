/*
 * Tags the statistics service with the app's distribution channel: when the static enabled flag is
 * set, it reads the channel through ChannelReader and passes it to StatService.setAppChannel.
 */
package com.baidu.acctbgbedu.utils.statistics;

import android.content.Context;

import com.baidu.acctbgbedu.utils.ChannelReader;
import com.baidu.mobstat.StatService;

/**
 * 渠道更新
 */
public class ChannelUpdater {

    private static boolean enabled = true;

    public static void applyChannel(Context context) {
        if (enabled) {
            final ChannelReader reader = ChannelReader.getInstance(context);
            final String channel = reader.getChannel();
            StatService.setAppChannel(context, channel, true);
        }
    }
}
