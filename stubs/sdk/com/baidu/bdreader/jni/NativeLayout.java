// Stand-in for the reader's native layout engine NativeLayout (a JNI renderer, not rebuilt): it
// draws nothing and says so.
package com.baidu.bdreader.jni;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

public class NativeLayout {

    public boolean draw(Canvas canvas, Point origin, Rect rect) {
        return false;
    }
}
