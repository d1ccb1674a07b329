/*
 * Public entry point of the reader widget. It only adds a way to pass a LayoutCallBack down to the
 * inner text view, which the superclass constructor has already found.
 */
package com.baidu.commonx.reader;

import android.content.Context;
import android.util.AttributeSet;

public class ReaderView extends BaseReaderView {
    public ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public ReaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setILayoutCallBack(LayoutCallBack layoutCallBack) {
        textView.setLayoutCallBack(layoutCallBack);
    }
}
