/*
 * Loads the stored domain and course selection, then reads cached domain course data from the
 * local database. A non-empty result goes to parseDomains, and the view method called next depends
 * on whether the cached text is empty or the load throws. The cursor is closed in finally whether
 * the read succeeds or fails.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.videodownload.manager.database.CourseDataDao;

class LoadCourseDataRunnable implements Runnable {
	final ManagerCoureseActivity activity;

    LoadCourseDataRunnable(ManagerCoureseActivity activity) {
    	this.activity = activity;
    }
    
	@Override
	public void run() {
		Cursor cursor = null;
		try {
			// The domain id is stored first because parseSelectedCourseIds takes it as input.
			activity.domainId = AppHelper.getSelectCourse();
			activity.parseSelectedCourseIds(activity.domainId);
			
			// Read the cached domain course data from the local database
			CourseDataDao courseDataDao = new CourseDataDao(activity.activity.getApplicationContext());
			cursor = courseDataDao.queryByType("domain_course_data", "TypeDomainCourse");
			String result = "";
    		// moveToFirst also covers an empty cursor, and only the first row's content column is
    		// read, so result stays empty when no row exists.
    		if (cursor != null && cursor.moveToFirst()) {
    			result = cursor.getString(cursor.getColumnIndex("content"));
    		}
    		
    		if (TextUtils.isEmpty(result)) {
    			activity.showDomains();
			}else {
				activity.parseDomains(result);
				activity.showLoadFailed();
			}
		} catch (Exception e) {
			activity.showDomains();
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
