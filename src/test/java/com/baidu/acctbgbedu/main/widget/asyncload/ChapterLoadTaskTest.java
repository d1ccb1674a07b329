package com.baidu.acctbgbedu.main.widget.asyncload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;

import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.backend.BackendServer;
import com.baidu.acctbgbedu.videodownload.manager.database.KnowledgeDataDao;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The Learn tab's layer load: ChapterLoadTask asks the backend (getcourseinfo) for a chapter and
 * stores each knowledge item under its own id, and the chapter's update_ts for the next request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class ChapterLoadTaskTest {

    @Before
    public void startBackend() throws Exception {
        // a device with room for the course data (1 GB free)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        // the chapter store is kept across loads; start from this application's
        ChapterLoadTask.store = null;
        BackendServer.start();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** Loads the course's chapters on a worker thread, as the layer load does; what it reports. */
    private static Boolean load(String chapterId) throws Exception {
        final AtomicReference<Boolean> finished = new AtomicReference<Boolean>();
        new Thread(new ChapterLoadTask("101", new LayerLoadManager.TaskFinishListener() {
            @Override
            public void onTaskFinished(boolean success, Object obj) {
                finished.set(success);
            }
        }, Collections.singleton(chapterId))).start();
        long end = System.currentTimeMillis() + 20000;
        while (finished.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return finished.get();
    }

    @Test
    public void storesTheChaptersKnowledgeItemsByTheirIds() throws Exception {
        assertEquals(Boolean.TRUE, load("1011"));

        Context context = RuntimeEnvironment.getApplication();
        KnowledgeDataDao dao = new KnowledgeDataDao(context);
        Cursor cursor = dao.queryByKnowledgeId("course_knowledge_data", "101111");
        try {
            assertTrue(cursor.moveToFirst());
            JSONObject item = new JSONObject(cursor.getString(cursor.getColumnIndex("content")));
            assertEquals("库存现金", item.getString("name"));
            assertEquals("http://bgb.example/static/video/101111.mp4",
                    item.getJSONArray("instruction").getJSONObject(0).getString("video"));
        } finally {
            cursor.close();
        }
        // the VIP item of the second section is stored too, with its flag
        cursor = dao.queryByKnowledgeId("course_knowledge_data", "101121");
        try {
            assertTrue(cursor.moveToFirst());
            assertEquals("1", new JSONObject(cursor.getString(cursor.getColumnIndex("content"))).getString("is_vip"));
        } finally {
            cursor.close();
        }
        assertEquals("1700000200", ChapterLoadTask.store.getAllChapterMap("101").get("1011"));
    }

    @Test
    public void aChapterTheServerRefusesStillEndsTheLoad() throws Exception {
        // the backend answers status code 1 for a chapter it does not have
        assertEquals(Boolean.TRUE, load("9999"));
    }
}
