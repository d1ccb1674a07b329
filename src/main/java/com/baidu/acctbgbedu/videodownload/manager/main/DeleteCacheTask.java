/*
 * Removes local traces of one knowledge item: its rows in the newdownload and imagezip tables, its
 * video folder, and an image zip file whose name comes from the picture URL in the cached JSON.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.text.TextUtils;

import java.io.File;

import org.json.JSONObject;

import com.baidu.commonx.reader.util.Md5Util;

class DeleteCacheTask implements Runnable {
    final CacheDoingFragment fragment;
    final String id;
    final String json;

    DeleteCacheTask(CacheDoingFragment f, String knowledgeId, String cacheJson) {
        fragment = f;
        id = knowledgeId;
        json = cacheJson;
    }

    @Override
    public void run() {
        if (fragment.taskStore.existsByName("newdownload", id)) {
            fragment.taskStore.deleteByColumn("newdownload", "nameid", id);
        }

        if (fragment.taskStore.existsByName("imagezip", id)) {
            fragment.taskStore.deleteByColumn("imagezip", "nameid", id);
        }

        // Video files live in a folder named after the id directly under videoDownloadDir.
        String dir = StorageUtils.videoDownloadDir + id + "/";
        if (!TextUtils.isEmpty(dir)) {
            StorageUtils.deleteRecursively(new File(dir));
        }

        try {
            JSONObject object = new JSONObject(json);
            if (object.has("pic")) {
                String url = object.getJSONObject("pic").getString("url");
                String fileName;
                String filePath;
                if (!TextUtils.isEmpty(url)) {
                    // The zip name is the MD5 of the picture URL, then "_" and the id, for example
                    // "<md5>_42.zip" for id 42.
                    String key = Md5Util.md5(url);
                    fileName = key + "_" + id;
                    filePath = StorageUtils.imageDownloadDir + fileName + ".zip";
                    StorageUtils.deleteRecursively(new File(filePath));
                }
            }
        } catch (Exception e) {
            // Null or malformed JSON, or a "pic" object without "url", only logs here. By this
            // point the table rows and video folder are already deleted.
            e.printStackTrace();
        }
    }
}
