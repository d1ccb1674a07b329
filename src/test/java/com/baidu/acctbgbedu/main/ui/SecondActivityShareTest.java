/*
 * Calls SecondActivity.shareToChannel on the qq channel twice from one activity. The first call
 * runs with nothing installed to take the share; the second runs after the package manager learns
 * of a QQ activity that accepts plain-text sends. Each time the test checks the onShared
 * JavaScript call the activity loads into its WebView. The answer does not arrive within the call,
 * so the helper polls the main looper until a new callback URL appears.
 */
package com.baidu.acctbgbedu.main.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.acctbgbedu.application.utils.BgbeduApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * A page's share to QQ goes through the share SDK: without QQ the page's callback hears result 1,
 * with QQ installed result 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class SecondActivityShareTest {

    /**
     * Returns the first javascript:onShared( URL that differs from what the WebView showed before
     * this share. After about 10 seconds it returns whatever was last loaded, so a missing answer
     * fails the caller's assertEquals instead of hanging.
     */
    private static String shareAndWait(SecondActivity activity) throws InterruptedException {
        String before = shadowOf(activity.webView).getLastLoadedUrl();
        activity.shareToChannel(3, "http://share.example/course/10", "qq", "onShared", "", "初级会计实务", "一起来学");
        String url = null;
        // Each pass runs the tasks posted to the main looper, then sleeps 20 ms of real time so
        // work outside that looper can progress.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            url = shadowOf(activity.webView).getLastLoadedUrl();
            if (url != null && url.startsWith("javascript:onShared(") && !url.equals(before)) {
                break;
            }
        }
        return url;
    }

    @Test
    public void shareReportsBackToThePage() throws Exception {
        Bundle params = new Bundle();
        params.putString("layout_web_url", "http://bgb.example/app/accountant/v2.3/android/#/tab2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class)
                .putExtra("bundle_info", params);
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();

        assertEquals("javascript:onShared(\"qq\",\"{\\\"result\\\":1}\");", shareAndWait(activity));

        // Registering the QQ component with an ACTION_SEND, DEFAULT, text/plain filter makes
        // intent queries for sending text resolve to it; the second share runs on the same
        // activity and sees this change.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.ShareActivity");
        pm.addActivityIfNotPresent(qq);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        pm.addIntentFilterForActivity(qq, filter);
        assertEquals("javascript:onShared(\"qq\",\"{\\\"result\\\":0}\");", shareAndWait(activity));
    }
}
