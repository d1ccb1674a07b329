// Stand-in for the wallet SDK's BdActionBar: the wallet screens' title bar with a back zone on the
// left, the title and a text zone on the right.
package com.baidu.wallet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BdActionBar extends LinearLayout {

    public interface OnClickListener {
        void onClick();
    }

    private final TextView mLeft;
    private final TextView mTitle;
    private final TextView mRight;

    public BdActionBar(Context context) {
        this(context, null);
    }

    public BdActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeft = new TextView(context);
        mLeft.setText("<");
        mTitle = new TextView(context);
        mRight = new TextView(context);
        mRight.setVisibility(GONE);
        addView(mLeft);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRight);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setLeftZoneOnClickListener(View.OnClickListener listener) {
        mLeft.setOnClickListener(listener);
    }

    public void setRightImgZone2NotifyText(String text) {
        mRight.setText(text);
        mRight.setVisibility(VISIBLE);
    }

    public void setRightImgZone2OnClickListener(final OnClickListener listener) {
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }
}
