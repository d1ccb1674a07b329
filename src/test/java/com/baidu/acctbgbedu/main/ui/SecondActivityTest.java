/*
 * Checks that SecondActivity loads into its WebView the layout_web_url carried in the bundle_info
 * extra.
 */
package com.baidu.acctbgbedu.main.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The web page host loads the page a tab hands it.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    @Test
    public void opensThePage() {
        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", "http://bgb.example/app/accountant/v2.3/android/#/vip");
        // No component is set on the Intent; buildActivity supplies the class, and the URL sits
        // only in the nested bundle.
        Intent intent = new Intent().putExtra("bundle_info", bundle);

        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
        // Runs any load posted during setup before the WebView's last URL is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://bgb.example/app/accountant/v2.3/android/#/vip",
                shadowOf(activity.webView).getLastLoadedUrl());
    }
}
