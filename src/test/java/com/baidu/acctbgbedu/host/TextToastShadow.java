/*
 * Replaces Toast.makeText in tests: ShadowToast builds the toast as usual, then a LinearLayout
 * holding one TextView with the same text is attached as its view, so code that calls getView on a
 * text toast gets a layout rather than null.
 */
package com.baidu.acctbgbedu.host;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host behaviour for every run (named in robolectric.properties): Robolectric's Toast.makeText
 * gives a toast without a view; for this app's target SDK (23) Android gives its text toast view,
 * a LinearLayout with the text, which the feedback pages add their icon to.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout layout = new LinearLayout(context);
        TextView message = new TextView(context);
        message.setText(text);
        layout.addView(message);
        toast.setView(layout);
        return toast;
    }
}
