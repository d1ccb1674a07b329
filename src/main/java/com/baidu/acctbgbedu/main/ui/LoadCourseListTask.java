/*
 * Builds the flat row list for one chapter of a course from locally stored data and hands it to
 * the activity. It first reads the user's saved learning-progress records to collect passed
 * section ids. It then parses the stored course tree of chapters, groups and sections, adding a
 * header row for each group followed by one row per section with difficulty, lock status and learn
 * status. The activity's unlock message, VIP flag, chapterId and selectedIndex decide those
 * fields. On empty course data or any exception it asks the activity to refresh.
 */
package com.baidu.acctbgbedu.main.ui;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.baidu.acctbgbedu.main.info.KnowledgeItem;
import com.baidu.acctbgbedu.videodownload.manager.database.CloudDataDbManager;
import com.baidu.acctbgbedu.videodownload.manager.database.CourseDataDao;
import com.baidu.acctbgbedu.widget.sapi.AppAccountManager;

class LoadCourseListTask implements Runnable {
    final SecondPageActivity activity;

    LoadCourseListTask(SecondPageActivity secondPageActivity) {
        activity = secondPageActivity;
    }

    public void run() {
        activity.showLoadingState();
        String unlockMessage = activity.getUnlockMessage();
        List<KnowledgeItem> itemList = new ArrayList<>();
        // The unlock message is a comma-separated id list; e.g. "12,15" becomes ["12","15"]. When
        // it is empty, unlockedIds stays null and no VIP-only section is unlocked through it.
        List unlockedIds = !TextUtils.isEmpty(unlockMessage) ? Arrays.asList(unlockMessage.split(",")) : null;
        String uid = AppAccountManager.getInstance(activity).getUid();
        CloudDataDbManager instance = CloudDataDbManager.getInstance(activity.getApplicationContext());
        Cursor cursor = null;
        Cursor courseCursor = null;
        try {
            // Matches progress records whose type starts with learnProgress-<courseId>-, so the
            // last dash-separated part is the section id.
            cursor = instance.queryByUidAndTypePrefix(
                    "online_clound_data", uid,
                    "learnProgress-" + activity.courseId + "-");
            // ids of the sections the user has already passed
            List passedIds = new ArrayList();
            while (cursor != null) {
                if (!cursor.moveToNext()) {
                    break;
                }
                String content = cursor.getString(cursor.getColumnIndex("content"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                if (!TextUtils.isEmpty(content)) {
                    JSONObject progress = new JSONObject(content);
                    if (activity.isPassed(progress)) {
                        String[] split = type.split("-");
                        // Only types with exactly three parts qualify; e.g. learnProgress-7-42
                        // yields 42, while a course id that contains a dash gives more parts and
                        // is skipped.
                        if (split.length == 3) {
                            passedIds.add(split[split.length - 1]);
                        }
                    }
                }
            }
            courseCursor = new CourseDataDao(activity.getApplicationContext()).queryByCourseAndType("domain_course_data", activity.courseId,
                    "TypeCourseDom");
            String courseJson = "";
            if (courseCursor != null && courseCursor.moveToFirst()) {
                courseJson = courseCursor.getString(courseCursor.getColumnIndex("content"));
            }
            // Without stored course data there is nothing to build, so the activity refreshes;
            // updateList still runs afterwards with the empty list.
            if (TextUtils.isEmpty(courseJson)) {
                activity.refreshList();
            } else {
                JSONArray chapters = new JSONObject(courseJson).optJSONArray("sub");
                int i = 0;
                while (chapters != null && i < chapters.length()) {
                    JSONObject chapter = chapters.getJSONObject(i);
                    String chapterId = chapter.getString("id");
                    // Only the chapter whose id matches the activity's chapterId, ignoring case,
                    // contributes rows; every other chapter is skipped.
                    if (!TextUtils.isEmpty(activity.chapterId) && activity.chapterId.equalsIgnoreCase(chapterId)) {
                        String optId = chapter.optString("id", "");
                        String optName = chapter.optString("name", "");
                        // A matching chapter without a name produces no rows.
                        if (!(TextUtils.isEmpty(optId) || TextUtils.isEmpty(optName))) {
                            JSONArray groups = chapter.optJSONArray("sub");
                            int i2 = 0;
                            while (groups != null && i2 < groups.length()) {
                                KnowledgeItem groupItem = new KnowledgeItem();
                                JSONObject group = groups.getJSONObject(i2);
                                JSONArray sections = group.optJSONArray("sub");
                                int length = sections == null ? 0 : sections.length();
                                // Groups without sections get no header row.
                                if (length > 0) {
                                    groupItem.id = group.getString("id");
                                    groupItem.name = group.getString("name");
                                    groupItem.type = "0";
                                    // sum holds the group's section count and progress later holds
                                    // its passed count; e.g. 5 sections with 2 passed gives sum 5
                                    // and progress 2.
                                    groupItem.sum = String.valueOf(length);
                                    itemList.add(groupItem);
                                    int passedCount = 0;
                                    for (int j = 0; j < sections.length(); j++) {
                                        JSONObject section = sections.getJSONObject(j);
                                        String sectionId = section.getString("id");
                                        String rate = section.getString("rate");
                                        String isVip = section.getString("is_vip");
                                        KnowledgeItem sectionItem = new KnowledgeItem();
                                        sectionItem.id = sectionId;
                                        sectionItem.name = section.getString("name");
                                        sectionItem.type = "1";
                                        sectionItem.sum = "0";
                                        // rate "1" shows 低, "3" shows 高, and any other value shows
                                        // 中.
                                        String level = "中";
                                        if (rate.equalsIgnoreCase("1")) {
                                            level = "低";
                                        } else if (rate.equalsIgnoreCase("3")) {
                                            level = "高";
                                        }
                                        sectionItem.rate = level;
                                        // Status starts at "8" and becomes "9" when is_vip is "0",
                                        // when the user is VIP, or when the section id is in the
                                        // unlock list.
                                        sectionItem.status = "8";
                                        if (!isVip.equalsIgnoreCase("0") && !activity.isVip) {
                                            if (unlockedIds != null && unlockedIds.contains(sectionId)) {
                                                sectionItem.status = "9";
                                            }
                                        } else {
                                            sectionItem.status = "9";
                                        }
                                        // itemList.size() equals this row's index before it is
                                        // added, so the row at selectedIndex gets learnStatus "4";
                                        // a passed section's "3" overrides it.
                                        if (itemList.size() == activity.selectedIndex) {
                                            sectionItem.learnStatus = "4";
                                        }
                                        if (passedIds.contains(sectionId)) {
                                            sectionItem.learnStatus = "3";
                                            passedCount++;
                                        }
                                        itemList.add(sectionItem);
                                    }
                                    groupItem.progress = String.valueOf(passedCount);
                                }
                                i2++;
                            }
                        }
                    }
                    i++;
                }
            }
            // Hands the built rows to the activity; the list is empty when nothing matched.
            activity.updateList(itemList);
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or database failure falls back to refreshList, and the rows built so far
            // are dropped.
            activity.refreshList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (courseCursor != null) {
                courseCursor.close();
            }
        }
    }
}
