/*
 * Removes every trace of one download identified by nameId. It deletes the rows in the newdownload
 * and imagezip tables through the activity's downloadDao, then the nameId folder under
 * StorageUtils.videoDownloadDir, then each image file listed in imageJson. imageJson has the shape
 * that StorageUtils.extractZipImages returns: an array of objects with an image_name path.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.text.TextUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

class DeleteDownloadTask implements Runnable {
    final CacheClassActivity activity;
    final String nameId;
    final String imageJson;

    DeleteDownloadTask(CacheClassActivity activity, String nameId, String imageJson) {
        this.activity = activity;
        this.nameId = nameId;
        this.imageJson = imageJson;
    }

    @Override
    public void run() {
        // Each table delete is guarded by an existence check, so rows that are already missing are
        // skipped.
        if (activity.downloadDao.existsByName("newdownload", nameId)) {
            activity.downloadDao.deleteByColumn("newdownload", "nameid", nameId);
        }
        if (activity.downloadDao.existsByName("imagezip", nameId)) {
            activity.downloadDao.deleteByColumn("imagezip", "nameid", nameId);
        }
        String nameIdFolder = StorageUtils.videoDownloadDir + nameId + "/";

        if (!TextUtils.isEmpty(nameIdFolder)) {
            File nameIdFolderFile = new File(nameIdFolder);
            StorageUtils.deleteRecursively(nameIdFolderFile);
        }
        if (!TextUtils.isEmpty(imageJson)) {
            try {
                // A malformed imageJson throws here and is only printed by the catch below, after
                // the rows and folder are already gone. Entries without image_name, or with an
                // empty name, are skipped.
                JSONArray imageJsonArray = new JSONArray(imageJson);
                if (imageJson != null) {
                    for (int i = 0; i < imageJsonArray.length(); i++) {
                        JSONObject imageJSONObject = imageJsonArray.getJSONObject(i);
                        if (imageJSONObject.has("image_name")) {
                            String imageStrName = imageJSONObject.getString("image_name");
                            if (!TextUtils.isEmpty(imageStrName)) {
                                File imageFile = new File(imageStrName);
                                StorageUtils.deleteRecursively(imageFile);
                            }
                        }
                    }
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }
}
