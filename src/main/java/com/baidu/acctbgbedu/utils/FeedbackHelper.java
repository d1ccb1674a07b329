/*
 * Passes session and device details, an icon, colors and a label to the static b_2 methods. It
 * starts the Intent that b_2.b returns, and reports whether b_2.c yields a non-zero value.
 */
package com.baidu.acctbgbedu.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.baidu.acctbgbedu.R;
import com.baidu.commonx.util.BitmapHelper;
import com.baidu.ufosdk.b_2;

public final class FeedbackHelper {
  public static void setFeedbackUser() {
    // Joins the display name and user code with a comma; both are empty when logged out, which
    // gives ",".
    b_2.b(SessionUtils.getDisplayName() + "," + SessionUtils.getUserCode());
  }


  public static void initFeedback(Context context) {
    try {
      // A failure here is only printed, and the remaining b_2 calls still run.
      b_2.a(context.getApplicationContext());
    } catch (Exception e) {
      e.printStackTrace();
    }
    setFeedbackUser();
    b_2.d(AppHelper.getCuid());
    b_2.e(ChannelReader.getInstance(context).getChannel());
    b_2.a(AppHelper.decodeBitmap(R.drawable.xiongtou));
    b_2.b();
    b_2.a(Color.parseColor("#ff606060"));
    b_2.b(Color.parseColor("#ff606060"));
    b_2.f("返回");
    b_2.c(Color.parseColor("#ff606060"));
  }

  public static void openFeedback(Context context, String channelId, String getprice) {
    // Prefixing an empty string turns a null price into the text "null".
    b_2.c("" + getprice);
    setFeedbackUser();
    Intent intent = b_2.b(AppHelper.getAppContext());
    // A numeric channelId such as "12" is added as the int 12; a non-numeric one is printed and
    // left out, and the Intent is still started.
    if (!TextUtils.isEmpty(channelId)) {
      try {
        intent.putExtra("feedback_channel", Integer.parseInt(channelId));//传入反馈的业务类型
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    context.startActivity(intent);
  }

  public static void setScreenshot(Bitmap bitmap) {
    if (bitmap != null) {
      // The corner radius is 6 dp in pixels, for example 12 px at density 2.
      final int radius = AppHelper.dpToPx(6);
      b_2.a(BitmapHelper.roundCorners(bitmap, radius, radius));
    }
  }

  public static boolean hasFeedbackReply() {
    // Counts as a reply only when the text is non-empty and not "0" after trimming: " 0 " gives
    // false and "3" gives true.
    String feedbackInfo = b_2.c();
    return !TextUtils.isEmpty(feedbackInfo) && !feedbackInfo.trim().equals("0");
  }

}
