/*
 * Passes the platform's horizontal progress bar style attribute as the default, so the bar draws
 * horizontally without any style in XML, and fixes the maximum at 100.
 */
package com.baidu.acctbgbedu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal loading bar above the web pages; progress runs from 0 to 100.
 */
public class MyProgressBar extends ProgressBar {

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
