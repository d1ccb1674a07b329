/*
 * Opens the VIP video tip with a video id and a count in its bundle and checks that the count
 * appears in the unlock text. It then checks that the link starts the VIP web page and finishes
 * the tip. A second instance checks that the back button also finishes the tip.
 */
package com.baidu.acctbgbedu.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.config.PageUrls;
import com.baidu.acctbgbedu.main.ui.SecondActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The VIP video tip: its link opens the VIP page, its back button closes the tip. */
@RunWith(RobolectricTestRunner.class)
public class VidepTipsActivityTest {

    @Test
    public void buttonsOpenTheVipPageAndGoBack() {
        VidepTipsActivity tip = open();
        // The text is built from the baodian_count value of 5 passed in by open.
        assertEquals("5个宝点解锁", ((TextView) tip.findViewById(R.id.conent_textview_three)).getText().toString());

        tip.findViewById(R.id.conent_textview_four).performClick();
        Intent next = shadowOf(tip).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        // The started page receives the VIP URL inside a bundle_info extra, the same key the tip
        // reads its own arguments from.
        assertEquals(PageUrls.vipPageUrl(), next.getBundleExtra("bundle_info").getString("layout_web_url"));
        assertTrue(tip.isFinishing());

        // A fresh instance is used because the first one is already finishing.
        VidepTipsActivity other = open();
        other.findViewById(R.id.vip_knowledge_back).performClick();
        assertTrue(other.isFinishing());
    }

    private static VidepTipsActivity open() {
        Bundle bundle = new Bundle();
        bundle.putString("video_vip_id", "v1");
        bundle.putString("baodian_count", "5");
        // The arguments are nested in a bundle under bundle_info, which is where the activity
        // reads them.
        return Robolectric.buildActivity(VidepTipsActivity.class, new Intent().putExtra("bundle_info", bundle)).setup().get();
    }
}
