/*
 * Draws one subtitle item as centred, wrapped text on the view's canvas, placing it near the
 * bottom or the top according to scaleFactor. A null item is drawn as a single space.
 */
package com.baidu.cyberplayer.subtitle;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.baidu.cyberplayer.utils.SubtitleItem;

public class SubtitleRenderer implements SubtitleDrawer {

    
    private float horizontalPadding = 25;
    private float verticalOffset = 10;

    /**
     * 采用StaticLayout进行字幕内容的渲染，多行字幕居中 底部字幕会渲染在界面的底部，顶部字幕会在界面的顶部
     */
    @Override
	public void draw(Canvas canvas, SubtitleItem item, TextPaint paint, int scaleFactor, int height) {
        // There is 25 px of padding on each side, so a 720-wide canvas gives a 670-wide layout.
        float layoutWidth = canvas.getWidth() - horizontalPadding * 2;
        CharSequence text = " ";
        if (item != null) {
            text = item.getText();
        }
        StaticLayout sl = new StaticLayout(text, paint, (int) layoutWidth,
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0.5f, false);
        // Any scaleFactor other than 0 leaves the top at height. Bottom example: canvas 720 high,
        // height 40 and layout 60 give 720 - 40 + 10 - 60 = 630.
        float layoutTop = height;
        if (scaleFactor == 0) {
            /*底部字幕*/
        	layoutTop = canvas.getHeight() - height + verticalOffset - sl.getHeight();
        } else if (scaleFactor == 1) {
            /*顶部字幕*/
        	layoutTop = height;
        }

        canvas.translate(horizontalPadding, layoutTop);
        sl.draw(canvas);
    }
}
