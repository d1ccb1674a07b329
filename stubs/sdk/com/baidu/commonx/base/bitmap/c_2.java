// Stand-in for the common base library's image-loader configuration: the disk cache directory.
package com.baidu.commonx.base.bitmap;

import android.content.Context;

import java.io.File;

public class c_2 {

    public final Context context;
    public final File cacheDir;

    private c_2(Context context, File cacheDir) {
        this.context = context;
        this.cacheDir = cacheDir;
    }

    public static c_2 a(Context context, String cacheDir) {
        return new c_2(context.getApplicationContext(), new File(cacheDir));
    }
}
