/*
 * ViewListener bound to the ReaderTextView it was created for.
 */
package com.baidu.commonx.reader;

import com.baidu.commonx.reader.callback.ViewListener;

class TextViewListener implements ViewListener {
    final ReaderTextView textView;

    TextViewListener(ReaderTextView rtv) {
        textView = rtv;
    }

}
