// Stand-in for the common base library's image-loader callback: loading started, image loaded.
package com.baidu.commonx.base.bitmap.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class a_2<V extends View> {

    public abstract void a(V view, String url, Bitmap bitmap, com.baidu.commonx.base.bitmap.b_2 loadedFrom, b_2 loadInfo);

    public abstract void a(V view, String url, Drawable loadingDrawable);
}
