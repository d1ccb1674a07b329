/*
 * Keeps a CacheDoneFragment's list of downloaded classes in step with the same broadcast action.
 * fragment.items is a flat list where rows of item type 1 are level headers and the rows after
 * each header are class rows of that level. A completed download (type 1) raises a class row's
 * count or inserts a new row. A deletion (type 20) lowers the count or removes the row, along with
 * its header when it was the level's only row. Both paths adjust fragment.totalSize and end with
 * updateHeader.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class ManagerUpdateReceiver extends BroadcastReceiver {

    final CacheDoneFragment fragment;

    ManagerUpdateReceiver(CacheDoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null && "com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter".equals(intent.getAction())) {
            int type = intent.getIntExtra("type",-1);
            switch (type) {
                case 1:
                    //视频下载完成
                    String allParams = intent.getStringExtra("all_params");
                    // The all_params extra is parsed into a KnowledgeDownloadInfo. Its domain id
                    // serves as the level and its class id as the key for finding an existing row.
                    KnowledgeDownloadInfo info = fragment.parseCacheInfo(allParams);
                    String classLevel = info.getDomainId();
                    String className = info.getDomainName();
                    String classId = info.getClassId();
                    String videoName = info.getClassName();
                    // The total size is cast to int before being added to the running total.
                    int videoSize = (int) info.getTotalSize();

                    fragment.totalSize = fragment.totalSize + videoSize;

                    boolean hasClassId = false;
                    int levelIdx = -1;
                    int curIdx = -1;
                    int levelEnd = -1;
                    // One pass finds a row with the same classId, the first header with a larger
                    // level, the first same-level row with a smaller classId, and the position
                    // after the last same-level row.
                    for (int i = 0;i < fragment.items.size();i ++) {
                        CacheClassItem curItem = fragment.items.get(i);
                        if (curItem.getItemType() == 1) {
                            // Header levels and the new level are parsed as ints on every header,
                            // so non-numeric text throws NumberFormatException here.
                            int level = Integer.valueOf(curItem.getType());
                            int curLevel = Integer.valueOf(classLevel);
                            // Only the first header with a larger level is kept. With headers at
                            // levels 1 and 3 and a new level of 2, levelIdx points at the level-3
                            // header.
                            if (levelIdx < 0) {
                                if (curLevel < level) {//插在第一个等级更大的标题之前
                                    levelIdx = i;
                                }
                            }
                            continue;
                        }
                        // A matching class id only raises that row's count and sets its red dot,
                        // and the scan stops without inserting anything.
                        if (!TextUtils.isEmpty(classId) && classId.equals(curItem.getClassId())) {
                            curItem.setVideoCount(curItem.getVideoCount() + 1);
                            curItem.setHasRedDot(true);
                            hasClassId = true;
                            break;
                        }
                        if (!TextUtils.isEmpty(classLevel) && classLevel.equals(curItem.getType())) {
                            levelEnd = i + 1;
                            if (curIdx < 0) {
                                // Class ids are compared as numbers, so same-level rows stay in
                                // descending order. With rows 9, 5, 2 and a new id 6, the first
                                // smaller id is 5, so 6 goes between 9 and 5.
                                int classIdCode = Integer.valueOf(curItem.getClassId());
                                int idCode = Integer.valueOf(classId);
                                if (idCode > classIdCode) {//classId大的放前面
                                    curIdx = i;
                                }
                            }
                        }
                    }
                    if (!hasClassId) {
                        CacheClassItem newItem = new CacheClassItem(classLevel,className,classId,
                                0,videoName,1,true);
                        // If the level already has rows but none with a smaller classId, the row
                        // goes after the last of them.
                        if (curIdx < 0 && levelEnd >= 0) {
                            curIdx = levelEnd;
                        }
                        // With no row of this level at all, a new header and the row are inserted
                        // together. They go before the first larger-level header, or at the end,
                        // which keeps the levels ascending. For headers 1 and 3 and a new level 2,
                        // both go in at the index of header 3.
                        if (curIdx < 0) {
                            CacheClassItem levelItem = new CacheClassItem(classLevel,className,classId,
                                    1,"",1,false);
                            int index = 0;

                            if (levelIdx >= 0) {
                                index = levelIdx;
                            } else {
                                index = fragment.items.size();
                            }
                            fragment.items.add(index,levelItem);
                            fragment.items.add(index + 1,newItem);
                        } else {
                            // Inserting at curIdx pushes the smaller-id row, and everything after
                            // it, down by one.
                            fragment.items.add(curIdx,newItem);
                        }
                    }
                    fragment.updateHeader();
                    break;
                case 20:
                    //视频删除
                    String delClassId = intent.getStringExtra("class_id");
                    if (!TextUtils.isEmpty(delClassId)) {
                        // A missing total_size extra subtracts 0. An empty class_id skips the
                        // whole branch, including the size change.
                        int videoDeleteSize = intent.getIntExtra("total_size",0);
                        fragment.totalSize = fragment.totalSize - videoDeleteSize;

                        loop:
                        for (int i = 0;i < fragment.items.size();i ++) {
                            CacheClassItem curItem = fragment.items.get(i);
                            if (curItem.getItemType() == 1) {
                                continue loop;
                            }
                            if (!TextUtils.isEmpty(delClassId) && delClassId.equals(curItem.getClassId())) {
                                int count = curItem.getVideoCount() - 1;
                                if (count <= 0) {//当前classId的视频全部删除，移除当前item，必要时移除对应标题
                                    int levelHeader = -1;
                                    // Scanning upward finds the nearest header above the row,
                                    // which heads the row's level.
                                    for (int k = i - 1;k >= 0;k --) {
                                        CacheClassItem temp = fragment.items.get(k);
                                        if (1 == temp.getItemType()) {
                                            levelHeader = k;
                                            break;
                                        }
                                    }
                                    boolean deleteHeader = false;
                                    // The header goes too when the row sits directly under it and
                                    // is either the last item or followed by another header. In
                                    // [H1, A, H2, B], deleting B (i=3, header at 2) removes B and
                                    // then H2.
                                    if (i == fragment.items.size() - 1 && levelHeader + 1 == i) {//该item下面没有item了，需要把它的标题也删除
                                        deleteHeader = true;
                                    } else if (i != fragment.items.size() - 1 && fragment.items.get(i + 1).getItemType() == 1
                                            && levelHeader + 1 == i) {//该item是当前等级唯一的item，同时删除标题
                                        deleteHeader = true;
                                    }
                                    // The row is removed first. The header's index is lower, so it
                                    // is unchanged by that removal.
                                    fragment.items.remove(i);
                                    if (deleteHeader) {
                                        fragment.items.remove(levelHeader);
                                    }
                                    break loop;
                                } else {
                                    curItem.setVideoCount(count);
                                    break loop;
                                }
                            }
                            continue loop;
                        }
                        fragment.updateHeader();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
