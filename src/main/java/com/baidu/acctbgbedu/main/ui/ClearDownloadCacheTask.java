/*
 * Removes every trace of one download identified by nameId. It deletes the rows in the newdownload
 * and imagezip tables and the folder under the video download directory. If a stored download JSON
 * names a picture URL, it also deletes the matching zip in the image download directory. The JSON
 * is read before the rows are deleted, because the zip file name is derived from it. Each step
 * prints its own failure and does not stop the later steps.
 */
package com.baidu.acctbgbedu.main.ui;

import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.acctbgbedu.videodownload.manager.database.DownloadDao;
import com.baidu.acctbgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.commonx.reader.util.Md5Util;

import java.io.File;

import org.json.JSONObject;

class ClearDownloadCacheTask implements Runnable {
    final SecondActivity activity;
    final String nameId;

    ClearDownloadCacheTask(SecondActivity activity, String nameId) {
        this.activity = activity;
        this.nameId = nameId;
    }

    @Override
    public void run() {
        // 查询数据库中下载的历史记录,并删除
        DownloadDao downloadDao = new DownloadDao(activity.getApplicationContext());
        // Holds the downloadjson text from the first table that has it. If it stays empty, no zip
        // path can be derived at the end.
        String json = "";
        // Only the first matching row's JSON is read, but deleteByColumn removes every row with
        // this nameid.
        if (downloadDao != null &&
                downloadDao.existsByName("newdownload", nameId)) {
            Cursor c = null;
            try {
                c = downloadDao.queryByColumn("newdownload",
                        "nameid", nameId);
                if (c != null && c.moveToNext()) {
                    String data = c.getString(c.getColumnIndex("downloadjson"));
                    json = data;
                }
                // Runs inside the try even when the cursor had no row, so a missing downloadjson
                // does not prevent the delete. The finally block always closes the cursor.
                downloadDao.deleteByColumn("newdownload",
                        "nameid", nameId);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                    c = null;
                }
            }
        }
        if (downloadDao != null &&
                downloadDao.existsByName("imagezip", nameId)) {
            Cursor c = null;
            try {
                // The imagezip JSON is used only as a fallback when newdownload gave none, so the
                // newdownload entry wins when both exist.
                if (TextUtils.isEmpty(json)) {
                    c = downloadDao.queryByColumn("imagezip",
                            "nameid", nameId);
                    if (c != null && c.moveToNext()) {
                        json = c.getString(c.getColumnIndex("downloadjson"));
                    }
                }
                downloadDao.deleteByColumn("imagezip",
                        "nameid", nameId);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                    c = null;
                }
            }
        }
        // The video folder path is nameId followed by a slash. It is passed to deleteRecursively
        // whether or not any database row existed.
        String downloadPath = StorageUtils.videoDownloadDir + nameId + '/';
        if (!TextUtils.isEmpty(downloadPath)) {
            StorageUtils.deleteRecursively(new File(downloadPath));
        }
        // A JSON without pic, or a pic without url, leaves nothing more to delete. Parse errors
        // and a missing url are printed and ignored.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                if (jsonObj.has("pic")) {
                    JSONObject pic = jsonObj.getJSONObject("pic");
                    String url = pic.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        String zipMD5 = Md5Util.md5(url);
                        // The zip name is the MD5 of the picture URL, an underscore and nameId,
                        // e.g. <md5>_42.zip for nameId 42. The same URL under two downloads
                        // therefore maps to two different files.
                        String name = zipMD5 + "_" + nameId;
                        String zipPath = StorageUtils.imageDownloadDir + name + ".zip";
                        File zipFile = new File(zipPath);
                        StorageUtils.deleteRecursively(zipFile);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
