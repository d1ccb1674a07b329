/*
 * Seeds the download database and storage with a finished video download and opens the cache
 * screen for that course. One test checks that the listed row plays the local file. The other
 * checks that a long press and confirm delete the knowledge point's files and records. cache
 * writes the record and an empty video file named from the MD5 of the URL plus the knowledge id.
 * open starts the activity and waits for its background load before the list is read. Each test
 * uses its own class and knowledge ids so their rows stay apart.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.main.ui.PlayerActivity;
import com.baidu.acctbgbedu.videodownload.manager.database.DownloadDao;
import com.baidu.commonx.reader.util.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheClassActivityTest {

    private static final String VIDEO = "http://bgb.example/static/video/301111.mp4";

    private DownloadDao dao;

    /** Stores knowledge point id of class classId as a finished video download and returns its file. */
    private File cache(String classId, String id) throws Exception {
        // External storage is reported as mounted before any file under the download directories
        // is written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        KnowledgeDownloadInfo info = new KnowledgeDownloadInfo();
        info.setDomainId("1");
        info.setClassId(classId);
        info.setClassName("经济法基础");
        info.setChapterId("3011");
        info.setChapterName("第一章 总论");
        info.setSectionId("30111");
        info.setSectionName("第一节 法律基础");
        info.setKnowledgeId(id);
        info.setKnowledgeName("法律关系");
        info.setRate("2");
        // The download URL field holds JSON whose video entry carries the VIDEO URL, the same URL
        // the file name below is derived from.
        info.setDownloadUrl("{\"video\":[{\"url\":\"" + VIDEO + "\",\"size\":4096}]}");
        info.setTotalSize(4096);
        dao = new DownloadDao(RuntimeEnvironment.getApplication());
        // The record is saved into the newdownload table and then given status 1, the status this
        // suite treats as done.
        dao.save(info, StorageUtils.videoDownloadDir, "newdownload");
        dao.updateStatus("newdownload", "nameid", id, 1);
        File dir = new File(StorageUtils.videoDownloadDir + id + "/");
        dir.mkdirs();
        // The name must match what the activity looks for, MD5 of the video URL, an underscore,
        // then the id; the file stays empty because only its existence and path are checked.
        File video = new File(dir, Md5Util.md5(VIDEO) + "_" + id + ".mp4");
        new FileOutputStream(video).close();
        return video;
    }

    private CacheClassActivity open(String classId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CacheClassActivity.class);
        intent.putExtra("cache_class_id", classId);
        CacheClassActivity activity = Robolectric.buildActivity(CacheClassActivity.class, intent).setup().get();
        // Polls up to 100 times 50 ms apart, idling the main looper each time, until the
        // activity's exitFlag is true; the last idle delivers anything posted at the end.
        for (int i = 0; i < 100 && !activity.exitFlag; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A cached video of the course is listed under its chapter and opens in the player from its file. */
    @Test
    public void cachedVideoOpensInPlayer() throws Exception {
        File video = cache("30", "301111");
        CacheClassActivity activity = open("30");
        // Two items come back, a header at index 0 and the knowledge point at index 1, titled by
        // its id.
        assertEquals(2, activity.currentItems.size());
        assertEquals("301111", activity.currentItems.get(1).getTitle());

        // getView builds a fresh row bound to position 1, so clicks go through the adapter's own
        // listeners.
        View row = activity.listAdapter.getView(1, null, new FrameLayout(activity));
        row.findViewById(R.id.cdlip_image).performClick();
        Intent player = null;
        // Polls up to 5 s, because the player start may not be recorded right after the click.
        for (int i = 0; i < 100 && player == null; i++) {
            Thread.sleep(50);
            player = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(player);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        Bundle bundle = player.getBundleExtra("bundle_info");
        assertTrue(bundle.getBoolean("video_cache"));
        // The path must be exactly that of the file cache created.
        assertEquals(video.getPath(), bundle.getString("video_cache_path"));
    }

    /** Long press, then 删除: the point's rows, its video and the pictures of its unzipped pack are removed. */
    @Test
    public void deleteRemovesVideoAndPictures() throws Exception {
        File video = cache("31", "311111");
        File picture = new File(StorageUtils.imageDownloadDir, "311111.png");
        picture.getParentFile().mkdirs();
        new FileOutputStream(picture).close();
        // allimagename is set to a JSON list holding the picture's full path, so the delete has a
        // picture to remove.
        dao.updateColumn("newdownload", "allimagename", "[{\"image_name\":\"" + picture.getPath() + "\"}]",
                "nameid", "311111");
        CacheClassActivity activity = open("31");

        View row = activity.listAdapter.getView(1, null, new FrameLayout(activity));
        row.findViewById(R.id.itemview).performLongClick();
        // 300 ms of looper time lets the long-press dialog appear before its right button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ShadowDialog.getLatestDialog().findViewById(R.id.adtb_right).performClick();
        // Deletion finishes in the background, so the test waits up to 5 s for the picture to go
        // before checking the video and the record.
        for (int i = 0; i < 100 && picture.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(picture.exists());
        assertFalse(video.exists());
        assertFalse(dao.existsByName("newdownload", "311111"));
    }
}
