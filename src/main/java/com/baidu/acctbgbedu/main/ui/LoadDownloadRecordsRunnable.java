package com.baidu.acctbgbedu.main.ui;

import android.database.Cursor;

import com.baidu.acctbgbedu.videodownload.manager.database.DownloadDao;
import com.baidu.acctbgbedu.videodownload.manager.main.DownloadItem;

import java.util.ArrayList;
import java.util.List;

class LoadDownloadRecordsRunnable implements Runnable {
    final MainActivity activity;

    LoadDownloadRecordsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DownloadDao downloadDao;
        List<String> downLoadKeyList;
        Cursor cursor;
        Cursor imgZipCursor;

        // The DAO is built from the application context, not from the activity itself.
        downloadDao = new DownloadDao(activity.getApplicationContext());
        // Collects knowledge ids already queued, so the imagezip pass can skip duplicates.
        downLoadKeyList = new ArrayList<>();
        imgZipCursor = null;
        cursor = null;

        try {
            if(downloadDao != null) {
                // The selection ' status!=?' bound to "1" drops status 1 rows, and nameid is
                // passed as the ordering column.
                cursor = downloadDao.queryByColumnOrder("newdownload", " status!=?", String.valueOf(1), "nameid");
            }

            while(cursor != null && cursor.moveToNext()) {
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                // Only status 0 and 7 rows become items. A row with any other status, for example
                // 2, is passed over and its status is left unchanged.
                if(1 != status && (0 == status || 7 == status)) {
                    String fieldName = cursor.getString(cursor.getColumnIndex("fieldname"));
                    String fieldType = cursor.getString(cursor.getColumnIndex("fieldtype"));
                    String classId = cursor.getString(cursor.getColumnIndex("classid"));
                    String subFieldId;
                    String className = cursor.getString(cursor.getColumnIndex("classname"));
                    String chapterId = cursor.getString(cursor.getColumnIndex("chapterid"));
                    String chapterName = cursor.getString(cursor.getColumnIndex("chaptername"));
                    String knowledgeId = cursor.getString(cursor.getColumnIndex("nameid"));
                    String knowledgeName = cursor.getString(cursor.getColumnIndex("name"));
                    int totalSize = cursor.getInt(cursor.getColumnIndex("total_size"));
                    // The knowledgeefficient column feeds setRate, and knowledgesocre feeds
                    // setScore below.
                    subFieldId = cursor.getString(cursor.getColumnIndex("knowledgeefficient"));
                    String tempVideoPath = cursor.getString(cursor.getColumnIndex("knowledgesocre"));
                    String tempMsgKey = cursor.getString(cursor.getColumnIndex("downloadjson"));

                    DownloadItem item = new DownloadItem();
                    item.setDomainId(fieldType);
                    item.setDomainName(fieldName);
                    item.setKnowledgeId(knowledgeId);
                    item.setKnowledgeName(knowledgeName);
                    // Type 0 marks items from newdownload, while the imagezip pass uses type 1.
                    item.setType(0);
                    item.setClassId(classId);
                    item.setClassName(className);
                    item.setChapterId(chapterId);
                    item.setChapterName(chapterName);
                    // Every rebuilt item starts with a downloaded size of zero.
                    item.setDownloadedSize(0l);
                    item.setTotalSize(totalSize);
                    item.setStatus(status);
                    item.setScore(tempVideoPath);
                    item.setRate(subFieldId);
                    item.setDownload(tempMsgKey);
                    ActivityStackManager.getInstance().addCompletedTask(item);

                    downLoadKeyList.add(knowledgeId);
                    // Status 3 no longer matches 0 or 7, so a later run will not enqueue this row
                    // again.
                    downloadDao.updateStatus("newdownload", "nameid", knowledgeId, 3);
                }
            }

            if(downloadDao != null) {
                // The imagezip table is read with the same status filter and ordering as the first
                // pass.
                imgZipCursor = downloadDao.queryByColumnOrder("imagezip", " status!=?", String.valueOf(1), "nameid");
            }

            while(imgZipCursor != null && imgZipCursor.moveToNext()) {
                int status = imgZipCursor.getInt(imgZipCursor.getColumnIndex("status"));
                if(1 != status) {
                    if(0 == status || 7 == status) {
                        String knowledgeId = imgZipCursor.getString(imgZipCursor.getColumnIndex("nameid"));
                        // An id queued by the first pass, or earlier in this pass, is not added a
                        // second time.
                        if(!downLoadKeyList.contains(knowledgeId)) {
                            String fieldName = imgZipCursor.getString(imgZipCursor.getColumnIndex("fieldname"));
                            String fieldType = imgZipCursor.getString(imgZipCursor.getColumnIndex("fieldtype"));
                            String classId = imgZipCursor.getString(imgZipCursor.getColumnIndex("classid"));
                            String className = imgZipCursor.getString(imgZipCursor.getColumnIndex("classname"));
                            String chapterId = imgZipCursor.getString(imgZipCursor.getColumnIndex("chapterid"));
                            String chapterName = imgZipCursor.getString(imgZipCursor.getColumnIndex("chaptername"));
                            String knowledgeName = imgZipCursor.getString(imgZipCursor.getColumnIndex("name"));
                            int totalSize = imgZipCursor.getInt(imgZipCursor.getColumnIndex("total_size"));
                            String subFieldId = imgZipCursor.getString(imgZipCursor.getColumnIndex("knowledgeefficient"));
                            String knowledgeScore = imgZipCursor.getString(imgZipCursor.getColumnIndex("knowledgesocre"));
                            String imgFormat = imgZipCursor.getString(imgZipCursor.getColumnIndex("downloadjson"));

                            DownloadItem item = new DownloadItem();
                            item.setDomainId(fieldType);
                            item.setDomainName(fieldName);
                            item.setKnowledgeId(knowledgeId);
                            item.setKnowledgeName(knowledgeName);
                            item.setType(1);
                            item.setClassId(classId);
                            item.setClassName(className);
                            item.setChapterId(chapterId);
                            item.setChapterName(chapterName);
                            item.setDownloadedSize(0l);
                            item.setTotalSize(totalSize);
                            item.setStatus(status);
                            item.setScore(knowledgeScore);
                            item.setRate(subFieldId);
                            item.setDownload(imgFormat);
                            ActivityStackManager.getInstance().addCompletedTask(item);

                            downLoadKeyList.add(knowledgeId);
                        }

                        // This update sits outside the duplicate check, so a skipped duplicate row
                        // still moves to status 3.
                        downloadDao.updateStatus("imagezip", "nameid", knowledgeId, 3);
                    }
                }
            }

            // The id list is local scratch state and is emptied once both passes finish.
            downLoadKeyList.clear();
        } catch (Exception e) {
            // A failure stops both passes. Items queued before it stay queued, and rows already
            // updated keep status 3.
            e.printStackTrace();
        } finally {
            // Each cursor is closed separately because the second may never have been opened.
            if (cursor != null) {
                cursor.close();
            }
            if (imgZipCursor != null) {
                imgZipCursor.close();
            }

        }
    }
}
