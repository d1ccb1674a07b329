/*
 * Reads the channel name from the bundled asset named channel and keeps it in one process-wide
 * instance. getChannel trims and caches the decoded UTF-8 text, and readChannelFile turns every
 * failure into an empty string.
 */
package com.baidu.acctbgbedu.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class ChannelReader {

  private Context context;
  private String channel = null;
  /**
   * Created on the first getInstance call and bound to the context passed then; contexts given in
   * later calls are ignored.
   */
  private static ChannelReader instance;

  private ChannelReader(final Context context) {
    this.context = context;
  }

  public static synchronized ChannelReader getInstance(final Context context) {
    if (null == instance) {
      instance = new ChannelReader(context);
    }
    return instance;
  }

  private String readChannelFile() {
    InputStream is = null;
    String string = "";
    try {
      try {
        final AssetManager am = context.getAssets();
        is = am.open("channel");//这里为读取的文件名字

        byte[] by = new byte[is.available()];
        is.read(by); //读取通道号

        string = EncodingUtils.getString(by, "UTF-8");//编码为UTF-8
      } finally {
        if (null != is) {
          is.close();
        }
      }
    } catch (final IOException e) {
      e.printStackTrace();
    } catch (final Exception e) {
      e.printStackTrace();
    }

    return string;
  }

  public String getChannel() {
    // Only a non-empty channel is cached, so a missing or blank asset is read again on every call.
    if (!TextUtils.isEmpty(channel)) {
      return channel;
    }
    try {
      channel = (readChannelFile().trim());
    } catch (final Exception e) {
      channel = "";
    }
    return channel;
  }
}
