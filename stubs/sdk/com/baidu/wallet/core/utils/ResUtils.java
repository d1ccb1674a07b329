// Stand-in for the wallet SDK's ResUtils: finds the host's resources by name, as the plug-in
// screens do instead of using R.
package com.baidu.wallet.core.utils;

import android.content.Context;

public final class ResUtils {

    private ResUtils() {
    }

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int id(Context context, String name) {
        return get(context, name, "id");
    }

    public static int layout(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int string(Context context, String name) {
        return get(context, name, "string");
    }

    public static int drawable(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static String getString(Context context, String name) {
        return context.getString(string(context, name));
    }

    public static int getColor(Context context, String name) {
        return context.getResources().getColor(get(context, name, "color"));
    }
}
