/*
 * Looks up stored content for each comma-separated knowledge id, parses each content string as a
 * JSON object and gathers them in one JSON object keyed by id. The combined string is escaped by
 * the bridge handler and posted to the web view for the given action. Any exception before posting
 * ends the run, so no reply is posted then.
 */
package com.baidu.acctbgbedu.h5interface;

import android.app.Activity;
import android.database.Cursor;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.acctbgbedu.h5interface.bridge2.H5Action;
import com.baidu.acctbgbedu.videodownload.manager.database.KnowledgeDataDao;

import org.json.JSONObject;

class CourseKnowledgeTask implements Runnable {
    final JsBridgeHandler jsBridgeHandler;
    final String knowledgeIds;
    final Activity activity;
    final WebView view;
    final H5Action action;

    CourseKnowledgeTask(JsBridgeHandler handler, String ids,
                        Activity activity, WebView view, H5Action action) {
        jsBridgeHandler = handler;
        knowledgeIds = ids;
        this.activity = activity;
        this.view = view;
        this.action = action;
    }

    public void run() {
        Cursor cursor = null;
        try {
            // Empty tokens, as in "12,,34" where the middle entry is "", are skipped by the check
            // below.
            String[] knowledgeIdArrays = knowledgeIds.split(",");
            JSONObject knowledgeJsonArrays = new JSONObject();

            KnowledgeDataDao knowledgeDataDao = new KnowledgeDataDao(
                    activity.getApplicationContext());

            for (int i = 0; i < knowledgeIdArrays.length; i++) {
                if (!TextUtils.isEmpty(knowledgeIdArrays[i])) {
                    String elementString = "";
                    cursor = knowledgeDataDao.queryByKnowledgeId(
                            "course_knowledge_data",
                            knowledgeIdArrays[i]);
                    // Only the first matching row is read; an id with no row keeps an empty string
                    // and is left out of the result.
                    if (cursor != null && cursor.moveToFirst()) {
                        elementString = cursor.getString(cursor
                                .getColumnIndex("content"));
                    }
                    // Closing inside the loop keeps at most one cursor open, and nulling it stops
                    // the finally block from closing it twice.
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }
                    if (!TextUtils.isEmpty(elementString)) {
                        // Content that is not a JSON object throws here and aborts the whole
                        // reply; a repeated id overwrites its earlier entry.
                        knowledgeJsonArrays.put(knowledgeIdArrays[i],
                                new JSONObject(elementString));
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            String result = knowledgeJsonArrays.toString();
            result = jsBridgeHandler.escapeJsonString(result);
            jsBridgeHandler.postToView(view, action, result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes a cursor that was still open when an exception was thrown between the query
            // and the close in the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
