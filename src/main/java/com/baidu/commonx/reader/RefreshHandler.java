/*
 * Drives the periodic visible-area check by re-posting itself every 25 ms. The weak reference lets
 * the view be collected; once get() returns null, no new message is sent and the loop ends.
 */
package com.baidu.commonx.reader;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RefreshHandler extends Handler {

    WeakReference<ReaderTextView> viewRef;

    public RefreshHandler(ReaderTextView rtv) {
        viewRef = new WeakReference<ReaderTextView>(rtv);
    }

    @Override
    public void handleMessage(Message msg) {

        ReaderTextView rtv = viewRef.get();
        if (rtv != null) {
            rtv.updateVisibleRect();
            sendMessageDelayed(obtainMessage(), 25l);
        }

    }

}
