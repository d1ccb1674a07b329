/*
 * Exercises the download manager screen. Its done tab groups finished downloads by course, a
 * broadcast adds a newly finished download to that list, and its doing tab resumes, pauses and
 * deletes an unfinished download. setUp reports an active Wi-Fi network and stores two records for
 * class 20, one with status 1 and one with status 3. The tests then see these records through the
 * fragments' items lists. The lists load in the background, so waitUntil polls a condition while
 * idling the main looper.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.videodownload.manager.database.DownloadDao;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheManagerActivityTest {

    private DownloadDao dao;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so it is set by reflection and code reading the name
        // sees WIFI.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        dao = new DownloadDao(app);
        // Status 1 shows in the done tab and status 3 in the doing tab as paused, as the second
        // test checks.
        record("201111", "库存现金", 1);
        record("201211", "短期借款的核算", 3);
    }

    private void record(String id, String name, int status) {
        KnowledgeDownloadInfo info = new KnowledgeDownloadInfo();
        info.setDomainId("1");
        info.setDomainName("初级会计职称");
        info.setClassId("20");
        info.setClassName("初级会计实务");
        info.setKnowledgeId(id);
        info.setKnowledgeName(name);
        info.setDownloadUrl("{\"video\":[{\"url\":\"http://bgb.example/static/video/" + id + ".mp4\",\"size\":4096}]}");
        info.setTotalSize(4096);
        dao.save(info, StorageUtils.videoDownloadDir, "newdownload");
        dao.updateStatus("newdownload", "nameid", id, status);
    }

    private static void waitUntil(Callable<Boolean> done) throws Exception {
        // Up to 100 checks 50 ms apart, about 5 s; on timeout it returns quietly and the caller's
        // assertions report the failure.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void completedDownloadWithSmallerClassIdJoinsItsLevelHeader() throws Exception {
        VideoCacheManagerActivity activity = Robolectric.buildActivity(VideoCacheManagerActivity.class).setup().get();
        final CacheDoneFragment done = (CacheDoneFragment) activity.getFragmentManager().findFragmentById(R.id.acc_content);
        // Waits for at least the two seeded rows; records left by other tests may add more.
        waitUntil(() -> done.items.size() >= 2);
        // A type 1 broadcast whose all_params describe class 1 reports knowledge point 201311 as
        // finished.
        Intent intent = new Intent("com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter")
                .setPackage(activity.getPackageName()).putExtra("type", 1).putExtra("knowledge_id", "201311")
                .putExtra("all_params", "{\"domain_id\":\"1\",\"domain_name\":\"初级会计职称\",\"class_id\":\"1\","
                        + "\"class_name\":\"经济法基础\",\"knowledge_id\":\"201311\",\"total_size\":4096}");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one header row (item type 1) for level "1" may exist, so class 1, which is
        // smaller than class 20, must join the existing header instead of adding a second one.
        assertEquals(1, done.items.stream().filter(item -> item.getItemType() == 1 && "1".equals(item.getType())).count());
    }

    /** Finished downloads are grouped by course; the unfinished one is resumed, paused and deleted. */
    @Test
    public void doneGroupedByCourseAndDoingPauseResumeDelete() throws Exception {
        VideoCacheManagerActivity activity = Robolectric.buildActivity(VideoCacheManagerActivity.class).setup().get();
        final CacheDoneFragment done = (CacheDoneFragment) activity.getFragmentManager().findFragmentById(R.id.acc_content);
        waitUntil(() -> done.items.size() >= 2);
        // the database is a process-wide singleton, so other tests' rows may be listed too
        assertEquals(1, done.items.get(0).getItemType());
        CacheClassItem course = null;
        // Searches by class id because other tests' rows may be listed too; the last match wins.
        for (CacheClassItem item : done.items) {
            if (item.getItemType() == 0 && "20".equals(item.getClassId())) {
                course = item;
            }
        }
        assertNotNull(course);
        // Only the status 1 record counts toward the course, so its video count is 1.
        assertEquals(1, course.getVideoCount());

        // The idle lets the tab switch's fragment transaction commit before the fragments are
        // searched.
        activity.findViewById(R.id.acc_doing).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CacheDoingFragment found = null;
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof CacheDoingFragment) {
                found = (CacheDoingFragment) f;
            }
        }
        assertNotNull(found);
        final CacheDoingFragment doing = found;
        waitUntil(() -> doing.items.size() >= 2);
        int index = -1;
        for (int i = 0; i < doing.items.size(); i++) {
            // Picks the paused knowledge point among rows of type 1, skipping headers or other
            // tests' rows.
            if ("201211".equals(doing.items.get(i).getKnowledgeId()) && doing.items.get(i).getType() == 1) {
                index = i;
            }
        }
        DownloadItem paused = doing.items.get(index);
        // 3 is the paused status stored in setUp.
        assertEquals(3, paused.getStatus());

        // resume: the row's state icon hands it to the service again (type 14)
        View row = doing.adapter.getView(index, null, new FrameLayout(activity));
        row.findViewById(R.id.ccdlip_image_state).performClick();
        Intent resume = shadowOf(activity).getNextStartedService();
        // The click starts the service with type 14 and sets the item's status in place from 3 to
        // 7.
        assertEquals(14, resume.getIntExtra("type", -1));
        assertEquals(7, paused.getStatus());
        // pause: the same icon cancels the knowledge point's tasks (type 19)
        row.findViewById(R.id.ccdlip_image_state).performClick();
        Intent pause = shadowOf(activity).getNextStartedService();
        assertEquals(19, pause.getIntExtra("type", -1));
        assertEquals("201211", pause.getStringExtra("knowledge_id"));
        // A second click on the same row sets the status back to 3, so the icon's action depends
        // on the item's current status.
        assertEquals(3, paused.getStatus());

        // delete (the confirm button of the swipe row's dialog): the row and its record go
        new ItemActionClickListener(doing, "201211", paused.getDownload(), index).onClick(null);
        assertFalse(doing.items.contains(paused));
        // The row leaves the list at once while the record is removed later, hence the wait before
        // the database check.
        waitUntil(() -> !dao.existsByName("newdownload", "201211"));
        assertFalse(dao.existsByName("newdownload", "201211"));
    }
}
