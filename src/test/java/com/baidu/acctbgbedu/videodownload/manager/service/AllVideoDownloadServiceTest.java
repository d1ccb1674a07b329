/*
 * Runs the download service against a local backend and the download directories. It follows a
 * queued download from start to finish, checks the sticky restart, and checks the failure status
 * left by an unreachable host. setUp starts the backend, marks storage mounted, creates the app,
 * video and image folders, clears the static task lists and registers free space for the external
 * storage path. Downloads run on background threads, so each test polls files or database statuses
 * while idling the main looper.
 */
package com.baidu.acctbgbedu.videodownload.manager.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.baidu.acctbgbedu.backend.BackendServer;
import com.baidu.acctbgbedu.main.ui.ActivityStackManager;
import com.baidu.acctbgbedu.videodownload.manager.database.DownloadDao;
import com.baidu.acctbgbedu.videodownload.manager.main.DownloadItem;
import com.baidu.acctbgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.commonx.reader.util.Md5Util;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class AllVideoDownloadServiceTest {

    private static final String VIDEO = "http://bgb.example/static/video/101111.mp4";

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(StorageUtils.appDownloadDir).mkdirs();
        new File(StorageUtils.videoDownloadDir).mkdirs();
        new File(StorageUtils.imageDownloadDir).mkdirs();
        // the task lists are static: drop what other tests left there
        ActivityStackManager.getInstance().clearTasks();
        ActivityStackManager.getInstance().clearCompletedTasks();
        // Registers block counts for the external storage path, so a free-space check finds room
        // for the downloads.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().toString(), 100000, 100000, 100000);
    }

    private DownloadItem item(String download) {
        DownloadItem item = new DownloadItem();
        item.setDomainId("1");
        item.setDomainName("初级会计职称");
        item.setClassId("10");
        item.setClassName("初级会计实务");
        item.setChapterId("1011");
        item.setChapterName("第一章 资产");
        item.setSectionId("10111");
        item.setSectionName("第一节 货币资金");
        item.setKnowledgeId("101111");
        item.setKnowledgeName("库存现金");
        // The download string is JSON with a video list and an optional pic entry; its URLs decide
        // what is fetched.
        item.setDownload(download);
        return item;
    }

    private boolean waitFor(File file) throws InterruptedException {
        // Waits up to 600 rounds of 50 ms, about 30 s, idling the main looper each round.
        for (int i = 0; i < 600 && !file.exists(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return file.exists();
    }

    /**
     * Queued tasks (type 24) are fetched from the backend into the download folder, the picture pack unzipped, and marked
     * done. The parts are queued while a start is under way, so only the end of the video starts the picture.
     */
    @Test
    public void type24DownloadsQueuedVideoIntoAppFolder() throws Exception {
        // The task goes into the static list, which type 24 reads; no list extra is passed for
        // this type.
        ActivityStackManager.getInstance().addTask(item(
                "{\"video\":[{\"url\":\"" + VIDEO + "\",\"update_ts\":\"1700000100\",\"size\":4096}],"
                + "\"pic\":{\"url\":\"http://bgb.example/static/pic/101111.zip\",\"update_ts\":\"1700000100\",\"size\":1024}}"));
        Intent intent = new Intent("com.baidu.acctbgbedu.videodownload.manager.main.service.filter");
        intent.putExtra("type", 24);
        ServiceController<AllVideoDownloadService> service = Robolectric.buildService(AllVideoDownloadService.class, intent).create();
        VideoDownloadManager downloader = service.get().downloader;
        // With the downloader marked busy, the service queues the video and picture parts instead
        // of starting one; the loop waits up to 10 s until two tasks are queued.
        downloader.busy = true;
        service.startCommand(0, 1);
        for (int i = 0; i < 200 && downloader.waitingQueue.taskCount() < 2; i++) {
            Thread.sleep(50);
        }
        downloader.busy = false;
        // Clearing busy and launching by hand starts the first queued task, the video; the picture
        // then starts only from the video's completion.
        downloader.launchNextTask();

        // Named as on the cache screen: MD5 of the URL, an underscore and the knowledge id, inside
        // a folder named by the id.
        File target = new File(StorageUtils.videoDownloadDir + "101111/", Md5Util.md5(VIDEO) + "_101111.mp4");
        assertTrue(waitFor(target));
        // The whole 4096-byte body must have been written.
        assertEquals(4096, target.length());
        DownloadDao dao = new DownloadDao(RuntimeEnvironment.getApplication());
        // Waits up to 20 s for both the newdownload and the imagezip records to reach status 1.
        for (int i = 0; i < 400 && (dao.getStatusByName("newdownload", "101111") != 1
                || dao.getStatusByName("imagezip", "101111") != 1); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, dao.getStatusByName("newdownload", "101111"));
        assertEquals(1, dao.getStatusByName("imagezip", "101111"));
        assertTrue(new File(StorageUtils.imageDownloadDir, "101111.png").exists());
        // The finished task must be gone from the static list.
        assertTrue(ActivityStackManager.getInstance().getTasks().isEmpty());
    }

    @Test
    public void systemRestartWithNullIntentKeepsServiceSticky() {
        AllVideoDownloadService service = Robolectric.buildService(AllVideoDownloadService.class, null).create().get();
        // A null intent is what the system passes when it restarts a sticky service, and the
        // service must still return START_STICKY.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
    }

    /** A server that cannot be reached (error 21) leaves the knowledge point in the failed state 15. */
    @Test
    public void unreachableServerMarksDownloadFailed() throws Exception {
        Intent intent = new Intent("com.baidu.acctbgbedu.videodownload.manager.main.service.filter");
        // For type 14 the items travel in the list_key extra rather than the static list.
        intent.putExtra("type", 14);
        java.util.ArrayList<DownloadItem> list = new java.util.ArrayList<DownloadItem>();
        // The URL points at a host outside the local backend, so no connection can be made.
        list.add(item("{\"video\":[{\"url\":\"http://down.example/video/101111.mp4\",\"update_ts\":\"1\",\"size\":4096}]}"));
        intent.putExtra("list_key", list);
        Robolectric.buildService(AllVideoDownloadService.class, intent).create().startCommand(0, 1);

        DownloadDao dao = new DownloadDao(RuntimeEnvironment.getApplication());
        // Waits up to 20 s for the record to reach status 15.
        for (int i = 0; i < 400 && dao.getStatusByName("newdownload", "101111") != 15; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(15, dao.getStatusByName("newdownload", "101111"));
    }
}
