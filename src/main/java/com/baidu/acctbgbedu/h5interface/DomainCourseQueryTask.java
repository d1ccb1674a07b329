/*
 * Reads the stored domain course list and always answers the page, even when reading fails. The
 * first row of type "TypeDomainCourse" supplies the JSON array string, which goes through
 * mapNamesInJsonArray. In finally the string is escaped, passed once to
 * CredentialCache.saveTokenOnce and posted to the view.
 */
package com.baidu.acctbgbedu.h5interface;

import android.app.Activity;
import android.database.Cursor;
import android.webkit.WebView;

import com.baidu.acctbgbedu.h5interface.bridge2.H5Action;
import com.baidu.acctbgbedu.main.cache.CredentialCache;
import com.baidu.acctbgbedu.videodownload.manager.database.CourseDataDao;

class DomainCourseQueryTask implements Runnable {
    final JsBridgeHandler jsBridgeHandler;
    final Activity activity;
    final WebView view;
    final H5Action action;

    DomainCourseQueryTask(JsBridgeHandler handler, Activity activity,
                          WebView view, H5Action action) {
        jsBridgeHandler = handler;
        this.activity = activity;
        this.view = view;
        this.action = action;
    }

    public void run() {
        Cursor cursor = null;
        // Default reply when there is no activity, no row, or an exception happens before a value
        // is read.
        java.lang.String objString = "[]";
        try {
            if (activity != null) {
                CourseDataDao dao = new CourseDataDao(
                        activity.getApplicationContext());
                cursor = dao.queryByType("domain_course_data",
                        "TypeDomainCourse");
                if (cursor != null && cursor.moveToFirst()) {
                    objString = cursor
                            .getString(cursor.getColumnIndex("content"));
                }
                // Runs even when no row was found, so the "[]" default also goes through the name
                // mapping.
                objString = jsBridgeHandler.mapNamesInJsonArray(objString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Placed in finally so the escape, the cache call and the reply happen on every path;
            // after an exception objString holds whatever value it last had.
            objString = jsBridgeHandler.escapeJsonString(objString);
            CredentialCache.getInstance().saveTokenOnce(objString);
            jsBridgeHandler.postToView(view, action, objString);
        }
    }
}
