/*
 * Screen-size lookups and conversions between real pixels and density-independent pixels. The
 * conversions read the density from the context's resources, while screen width and height come
 * from the default display of the window service.
 */
package com.baidu.commonx.reader.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {

    public static Paint paint = new Paint();

    /**
     * True on API level 11 and later.
     */
    public static final boolean hasHoneycomb = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;

    /**
     * 获取屏宽
     */
    public static int getScreenWidth(Context ctx) {
        DisplayMetrics dm = getDisplayMetrics2(ctx);
        return dm.widthPixels;
    }

    /**
     * 获取屏高
     */
    public static int getScreenHeight(Context ctx) {
        DisplayMetrics dm = getDisplayMetrics2(ctx);
        return dm.heightPixels;
    }

    /**
     * Fills a fresh DisplayMetrics from the default display on each call, so nothing is cached
     * between calls.
     */
    public static DisplayMetrics getDisplayMetrics2(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /** REAL Pixel --> DIP 只是为了让代码清晰 dp=px/density */
    public static float pxToDip(Context ctx, float px) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return px / scale;
    }

    /**
     * Each edge is divided by density and cast, which truncates toward zero: at density 2.0, 301
     * becomes 150 and -3 becomes -1.
     */
    public static Rect toDipRect(Context ctx, Rect rect) {
        int left = (int) pxToDip(ctx, rect.left);
        int top = (int) pxToDip(ctx, rect.top);
        int right = (int) pxToDip(ctx, rect.right);
        int bottom = (int) pxToDip(ctx, rect.bottom);
        return new Rect(left, top, right, bottom);
    }

    /** DIP --> REAL Pixel 只是为了让代码清晰 px=dp*density */
    public static int dipToPx(Context ctx, float dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }
}
