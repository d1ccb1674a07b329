/*
 * Relative layout that makes itself square, as tall as it is wide, whatever height its parent
 * offers.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 宽高一致的RelativeLayout
 *
 */
public class RecommendImageItemLayout extends RelativeLayout {

    public RecommendImageItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendImageItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize uses the parent's size unless the spec is UNSPECIFIED, in which case it
        // gives 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // Both specs become EXACTLY the measured width. For example, 300 wide and 500 high offered
        // gives the children a 300 by 300 layout.
        heightMeasureSpec = widthMeasureSpec;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
