/*
 * Builds the fragment's grouped download list from two tables, newdownload and imagezip, skipping
 * rows with status 1. Rows from newdownload are appended in nameid order, and the first row of
 * each className gets a header row (type 0) before its child row (type 1). Rows from imagezip
 * whose nameid is not yet listed are then inserted into that structure by numeric nameid. The
 * fragment's items and knowledgeIds are appended to, not cleared here. The run ends with
 * postStateChanged, which gets whether any listed row had status 0 or 7.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  从数据库读取下载列表
 *
 */
class LoadCacheListTask implements Runnable {
    final CacheDoingFragment fragment;

    LoadCacheListTask(CacheDoingFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        Cursor newdCursor = null;
        Cursor zipCursor = null;
        try {
            // Set true once any listed row in either table has status 0 or 7; this flag is the
            // only state handed back to the fragment.
            boolean isPaused = false; // 默认是false，
            // Nameids already turned into child rows; used to skip the same id when it shows up
            // again in imagezip.
            List<String> nameIds = new ArrayList<String>();

            if (fragment.taskStore != null) {
                // The query already excludes status 1 and orders by nameid. Without a taskStore
                // both cursors stay null, the loops do nothing, and postStateChanged runs with
                // false.
                newdCursor = fragment.taskStore.queryByColumnOrder("newdownload", " status!=?",
                                                String.valueOf(1), "nameid");
            }

            while (newdCursor != null && newdCursor.moveToNext()) {
                int status = newdCursor.getInt(newdCursor.getColumnIndex("status"));
                if (1 != status) {
                    if (0 == status || 7 == status) {
                        isPaused = true;
                    }
                    String fieldName = newdCursor.getString(newdCursor.getColumnIndex("fieldname"));
                    String type = newdCursor.getString(newdCursor.getColumnIndex("fieldtype"));
                    String classId = newdCursor.getString(newdCursor.getColumnIndex("classid"));
                    String className = newdCursor.getString(newdCursor.getColumnIndex("classname"));
                    String nameId = newdCursor.getString(newdCursor.getColumnIndex("nameid"));
                    String name = newdCursor.getString(newdCursor.getColumnIndex("name"));
                    int totalSize = newdCursor.getInt(newdCursor.getColumnIndex("total_size"));
                    String knowledgeEfficient = newdCursor.getString(newdCursor.getColumnIndex("knowledgeefficient"));
                    String knowledgeSocre = newdCursor.getString(newdCursor.getColumnIndex("knowledgesocre"));
                    String downloadJson = newdCursor.getString(newdCursor.getColumnIndex("downloadjson"));

                    // Downloaded size starts at 0, while total size is read from the table.
                    DownloadItem dItem = new DownloadItem();
                    dItem.setDomainId(type);
                    dItem.setDomainName(fieldName);
                    dItem.setKnowledgeId(nameId);
                    dItem.setKnowledgeName(name);
                    dItem.setType(1); // 这个只是为了区分 child
                    dItem.setClassId(classId);
                    dItem.setClassName(className);
                    dItem.setDownloadedSize(0L);
                    dItem.setTotalSize(totalSize);
                    dItem.setStatus(status);
                    dItem.setScore(knowledgeSocre);
                    dItem.setRate(knowledgeEfficient);
                    dItem.setDownload(downloadJson);

                    nameIds.add(nameId);
                    // 将此知识点下的第一个item则为此知识点的父item（而且需要加入进去的）
                    if (!fragment.knowledgeIds.contains(className)) {
                        DownloadItem pItem = new DownloadItem();
                        pItem.setKnowledgeId(nameId);
                        pItem.setKnowledgeName(name);
                        pItem.setType(0);
                        pItem.setClassId(classId);
                        pItem.setClassName(className);

                        fragment.items.add(pItem);
                        fragment.items.add(dItem);
                        fragment.knowledgeIds.add(className);
                    } else {
                        fragment.items.add(dItem);
                    }
                }
            }

            if (fragment.taskStore != null) {
                zipCursor = fragment.taskStore.queryByColumnOrder("imagezip", " status!=?",
                                                String.valueOf(1), "nameid");
            }

            while (zipCursor != null && zipCursor.moveToNext()) {
                int status = zipCursor.getInt(zipCursor.getColumnIndex("status"));
                if (1 != status) {
                    if (0 == status || 7 == status) {
                        isPaused = true;
                    }
                    String nameId = zipCursor.getString(zipCursor.getColumnIndex("nameid"));
                    // Skips ids already added from newdownload or earlier in this loop, so each id
                    // appears once.
                    if (nameIds.contains(nameId)) { // 已在列表中
                        continue;
                    } else {
                        String fieldName = zipCursor.getString(zipCursor.getColumnIndex("fieldname"));
                        String type = zipCursor.getString(zipCursor.getColumnIndex("fieldtype"));
                        String classId = zipCursor.getString(zipCursor.getColumnIndex("classid"));
                        String className = zipCursor.getString(zipCursor.getColumnIndex("classname"));
                        String name = zipCursor.getString(zipCursor.getColumnIndex("name"));
                        int totalSize = zipCursor.getInt(zipCursor.getColumnIndex("total_size"));
                        String knowledgeEfficient = zipCursor.getString(zipCursor.getColumnIndex("knowledgeefficient"));
                        String knowledgeSocre = zipCursor.getString(zipCursor.getColumnIndex("knowledgesocre"));
                        String downloadJson = zipCursor.getString(zipCursor.getColumnIndex("downloadjson"));

                        DownloadItem dItem = new DownloadItem();
                        dItem.setDomainId(type);
                        dItem.setDomainName(fieldName);
                        dItem.setKnowledgeId(nameId);
                        dItem.setKnowledgeName(name);
                        dItem.setType(1); // 这个只是为了区分 child
                        dItem.setClassId(classId);
                        dItem.setClassName(className);
                        dItem.setDownloadedSize(0L);
                        dItem.setTotalSize(totalSize);
                        dItem.setStatus(status);
                        dItem.setScore(knowledgeSocre);
                        dItem.setRate(knowledgeEfficient);
                        dItem.setDownload(downloadJson);

                        nameIds.add(nameId);
                        int key;
                        // Nameids are compared as integers and an empty one counts as 0. A
                        // non-numeric value here or in an existing child row throws; the catch
                        // below logs it, postStateChanged is skipped, and the list stays partly
                        // built.
                        int nameIdInt = !TextUtils.isEmpty(nameId) ? Integer.valueOf(nameId) : 0;
                        int k = -1;
                        // Finds the first child row whose nameid is larger than the new one,
                        // skipping headers. If none is larger, k stays -1 and becomes the list
                        // size, which means append.
                        for (int j = 0; j < fragment.items.size(); j++) {
                            if ((fragment.items.get(j).getType() != 0)) {
                                int itemNameId = Integer.valueOf(fragment.items.get(j).getKnowledgeId());
                                if (itemNameId > nameIdInt) {
                                    k = j;
                                    break;
                                }
                            }
                        }

                        if (k < 0) {
                            k = fragment.items.size();
                        }
                        key = k;

                        // 将此知识点下的第一个item则为此知识点的父item（而且需要加入进去的）
                        if (!fragment.knowledgeIds.contains(className)) {
                            DownloadItem pItem = new DownloadItem();
                            pItem.setKnowledgeId(nameId);
                            pItem.setKnowledgeName(name);
                            pItem.setType(0);
                            pItem.setClassId(classId);
                            pItem.setClassName(className);
                            // A new class's header must not split another class from its children,
                            // so key moves past the children there to the next header or the end.
                            // Example: [H, C5, C9] with new nameid 7 gives key 2, which moves to
                            // 3, so the new header and child land at 3 and 4.
                            if (key > 0 && key < fragment.items.size()) { // 先找到不是自己知识点的Bean 的位置
                                int foundIndex = key;
                                for (; foundIndex < fragment.items.size(); foundIndex++) {
                                    if (fragment.items.get(foundIndex).getType() != 0) { // 跳过子项，停在下一个父项
                                        continue;
                                    } else {
                                        break;
                                    }
                                }
                                key = foundIndex;
                            }
                            fragment.items.add(key, pItem);
                            fragment.items.add(key + 1, dItem);
                            fragment.knowledgeIds.add(className);
                        } else {
                            // For a known class the child goes straight to key: nameid 7 into [H,
                            // C5, C9] lands at index 2, giving [H, C5, C7, C9].
                            fragment.items.add(key, dItem);
                        }
                    }
                }
            }

            // Reached only when both tables were read without an exception.
            fragment.postStateChanged(isPaused);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both cursors are closed whether the load finished or failed.
            if (newdCursor != null) {
                newdCursor.close();
            }

            if (zipCursor != null) {
                zipCursor.close();
            }

        }
    }

}
