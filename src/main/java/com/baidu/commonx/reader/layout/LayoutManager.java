/*
 * Front end to the native layout engine for drawing: it checks its inputs and its enabled flag,
 * then lets NativeLayout paint the requested area.
 */
package com.baidu.commonx.reader.layout;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;

import com.baidu.bdreader.jni.NativeLayout;
import com.baidu.commonx.logging.Logger;
import com.baidu.commonx.reader.callback.BaseLayout;

public class LayoutManager extends BaseLayout {
    private static Handler handler = null;

    private boolean enabled;

    private NativeLayout nativeLayout;

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns false for a null canvas (after logging it), when disabled, or when there is no
     * native layout; otherwise it returns the native result. Negative edges of rect are set to
     * zero in place, so a band of -1100..3100 is drawn as 0..3100.
     */
    public boolean draw2(Canvas canvas, Point origin, Rect rect) {
        boolean ret = false;
        if (canvas == null) {
            Logger.log("LayoutManager",
                    String.format("draw() canvas is null"));
            return false;
        }
        if (enabled) {
            if (rect.left < 0) {
                rect.left = 0;
            }
            if (rect.top < 0) {
                rect.top = 0;
            }
            if (rect.right < 0) {
                rect.right = 0;
            }
            if (rect.bottom < 0) {
                rect.bottom = 0;
            }
            if (nativeLayout != null) {
                ret = nativeLayout.draw(canvas, origin, rect);
            }
        }

        return ret;
    }

}
