/*
 * Handles a tap on one cached chapter item. For a video item it rebuilds the local path of the
 * downloaded file from the item's url and title, checks that the file is still on disk, and hands
 * the url, path, subtitle and name to refreshCourseData on adapter.activity. For a pictures-only
 * item it shows a toast. It does nothing when adapter.activity.activity is null or when the
 * progress value is neither 0 nor 1.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.text.TextUtils;
import android.view.View;

import com.baidu.acctbgbedu.utils.ToastUtils;
import com.baidu.commonx.reader.util.Md5Util;

import java.io.File;

class ChapterVideoPlayClickListener implements View.OnClickListener {
    final ChapterListAdapter adapter;
    final CacheVideoInfo item;

    ChapterVideoPlayClickListener(ChapterListAdapter adapter, CacheVideoInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // type 0 has a video, type 1 has pictures only
        if (adapter.activity.activity != null && item.getProgress() == 0) {
            String url = item.getDescription();
            // An empty video url does nothing and shows no toast.
            if (!TextUtils.isEmpty(url)) {
                // Saved videos sit in a directory named by knowledge id, as hash(url) + "_" +
                // knowledge id + ".mp4".
                String videoDirectory = StorageUtils.videoDownloadDir + item.getTitle() + "/";
                // Example: if Md5Util.md5(url) gives abc and the title is 42, the file is
                // abc_42.mp4 inside videoDownloadDir + "42/".
                String videoFileName = Md5Util.md5(url) + "_" + item.getTitle() + ".mp4";
                String videoFilePath = videoDirectory + videoFileName;
                String videoName = item.getTitle();

                File file = new File(videoDirectory, videoFileName);
                // A missing file means the download was removed, so the user is asked to delete
                // and download again instead of playing.
                if (!file.exists()) {
                    ToastUtils.makePlainToast(adapter.activity.activity, "该知识点的视频已经被删除，请您删除本知识点后，重新下载！").show();
                    return;
                }
                // Passes videoFilePath, which is built from the same directory and file name the
                // existence check just used, so the path handed on pointed to an existing file at
                // the time of the check.
                adapter.activity.refreshCourseData(item.getDescription(), videoFilePath, item.getSubtitle(), videoName, true);
            }
        } else if (adapter.activity.activity != null && 1 == item.getProgress()) {
            ToastUtils.makePlainToast(adapter.activity.activity, "该知识点仅有图片，无法播放视频！").show();
        }
    }
}
