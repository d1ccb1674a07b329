/*
 * Opens VideoImageDownloadActivity for one chapter on a simulated connected Wi-Fi network and
 * waits for its download list to fill from the backend. It then selects everything and starts the
 * download. It checks the first rows and sizes, the service intent the start button sends, and
 * that the selected point joins ActivityStackManager's tasks with its status changed from -1 to 7.
 */
package com.baidu.acctbgbedu.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.backend.BackendServer;
import com.baidu.acctbgbedu.videodownload.manager.main.DownloadItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoImageDownloadActivityTest {

    @Before
    public void setUp() throws Exception {
        // The activity's list request needs the backend, so the backend starts before each test
        // builds the activity.
        BackendServer.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Setting the private mTypeName field gives the network the WIFI type name, for code that
        // compares names rather than the type constant.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** The chapter's points come from the backend with sizes; a selected one is queued for the service (type 24). */
    @Test
    public void listsChapterAndStartsSelectedDownload() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoImageDownloadActivity.class);
        intent.putExtra("domainid", "1");
        intent.putExtra("courseId", "10");
        intent.putExtra("courseName", "初级会计实务");
        intent.putExtra("chapter_id", "1011");
        intent.putExtra("chapter_name", "第一章 资产");
        VideoImageDownloadActivity activity = Robolectric.buildActivity(VideoImageDownloadActivity.class, intent)
                .setup().get();
        // Polls up to 200 times, 50 ms apart, idling the main looper each time, so the list has
        // about 10 seconds to fill; a list still empty then fails at the first get.
        for (int i = 0; i < 200 && activity.downloadItems.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // header "第一节 货币资金", then its points with a video and/or a picture pack
        assertEquals(0, activity.downloadItems.get(0).getRowType());
        DownloadItem point = activity.downloadItems.get(1);
        assertEquals("101111", point.getKnowledgeId());
        assertTrue(point.getSize() >= 4096);
        assertEquals(-1, point.getStatus());

        activity.selectAllButton.performClick();
        activity.findViewById(R.id.avid_start).performClick();

        // getNextStartedService returns, and removes, the intent recorded by the start button's
        // startService, or null if none was sent.
        Intent started = shadowOf(activity).getNextStartedService();
        assertNotNull(started);
        assertEquals(24, started.getIntExtra("type", -1));
        assertTrue(ActivityStackManager.getInstance().getTasks().contains(point));
        assertEquals(7, point.getStatus());
    }
}
