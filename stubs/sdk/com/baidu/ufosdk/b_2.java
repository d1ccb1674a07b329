// Stand-in for the feedback SDK's entry (its obfuscated name kept, as the app calls it): holds the
// settings the app gives (user, CUID, channel, avatar, colours, back text, extra info) and opens
// FeedbackActivity, which keeps what the user writes on the device. There is no feedback server
// here, so no reply ever arrives and c() answers "0".
package com.baidu.ufosdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public final class b_2 {

    static Context context;
    static String user = "";
    static String cuid = "";
    static String channel = "";
    static String extra = "";
    static String backText = "";
    static Bitmap avatar;
    static int titleColor = 0xff000000;
    static int textColor = 0xff000000;
    static int backColor = 0xff000000;

    private b_2() {
    }

    /** Init with the application context. */
    public static void a(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** The user shown with the feedback. */
    public static void b(String userInfo) {
        user = userInfo;
    }

    /** Called after the settings; the stand-in has nothing more to prepare. */
    public static void b() {
    }

    public static void d(String deviceCuid) {
        cuid = deviceCuid;
    }

    public static void e(String appChannel) {
        channel = appChannel;
    }

    /** The user's avatar. */
    public static void a(Bitmap bitmap) {
        avatar = bitmap;
    }

    public static void a(int color) {
        titleColor = color;
    }

    public static void b(int color) {
        textColor = color;
    }

    public static void c(int color) {
        backColor = color;
    }

    /** The back button's text. */
    public static void f(String text) {
        backText = text;
    }

    /** Extra information sent with the next feedback. */
    public static void c(String info) {
        extra = info;
    }

    /** The intent of the feedback screen. */
    public static Intent b(Context ctx) {
        Intent intent = new Intent(ctx, FeedbackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Number of unread replies: no reply ever arrives here. */
    public static String c() {
        return "0";
    }
}
