/*
 * Builds the reader's view tree by inflating a layout into this frame and keeping handles to its
 * root layout and its ReaderTextView, which subclasses use directly. Both constructors call init,
 * so the handles are set once construction returns.
 */
package com.baidu.commonx.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.commonx.Layouts;

class BaseReaderView extends FrameLayout {

    protected ReaderTextView textView;

    protected RelativeLayout rootLayout;

    public BaseReaderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public BaseReaderView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflates with this view as the parent, so the layout's children are attached here and can be
     * found by id right after.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(Layouts.bdreader_view,
                this);
        rootLayout = (RelativeLayout) findViewById(com.baidu.commonx.DownloadStateCache.reader_root_view);
        textView = (ReaderTextView) findViewById(com.baidu.commonx.DownloadStateCache.reader_text_view);
    }

}
