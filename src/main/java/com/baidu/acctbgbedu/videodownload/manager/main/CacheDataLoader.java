/*
 * Runs off the main thread to turn the download database into rows for the finished list. It reads
 * "newdownload" records with status 1, then "imagezip" records with status 1 whose nameid was not
 * already seen, and adds each counted record's total_size to the fragment's totalSize. Records are
 * merged by classId into one CacheClassItem whose videoCount counts them. Rows are kept sorted by
 * numeric type, then by numeric classId, and a header row goes before each run of equal type. The
 * finished list reaches the fragment through postUiUpdate.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.database.Cursor;

import com.baidu.acctbgbedu.main.ui.ActivityStackManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CacheDataLoader implements Runnable {

	final CacheDoneFragment fragment;

	CacheDataLoader(CacheDoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Cursor cursor = null;
		Cursor imageCursor = null;
		try {
			// Collects each video record's nameid so the image pass can skip those records and not
			// count their size or video twice.
			List<String> nameIds = new ArrayList<>();

			// Built here and handed to the fragment on the main thread, where the adapter reads it.
			List<CacheClassItem> items = new ArrayList<>();
			// Without a database the cursor stays null and the loop is skipped, so an empty list
			// is posted.
			if (null != this.fragment.cacheDatabase) {
				cursor = this.fragment.cacheDatabase.queryByStatus("newdownload",
						String.valueOf(1));
			}
			while (null != cursor && cursor.moveToNext()) {
				String type = cursor.getString(cursor.getColumnIndex("fieldtype"));
				String name = cursor.getString(cursor.getColumnIndex("fieldname"));
				String classId = cursor.getString(cursor.getColumnIndex("classid"));
				String className = cursor.getString(cursor.getColumnIndex("classname"));
				String nameId = cursor.getString(cursor.getColumnIndex("nameid"));
				int downLoadSize = cursor.getInt(cursor.getColumnIndex(
						"total_size"));
				nameIds.add(nameId);
				this.fragment.totalSize += downLoadSize;

				boolean hasRedDot;
				// A red dot shows only when the shared text-values map holds exactly "1" for this
				// classId; a missing map, a missing key or any other value leaves it off.
				Map<String, String> dotMap = ActivityStackManager.getInstance().getTextValues();
				if(dotMap != null && dotMap.containsKey(classId)){
					hasRedDot = dotMap.get(classId).equals("1")? true : false;
				}else{
					hasRedDot = false;
				}
				// Each record starts as a class row with a count of 1; if its class already has a
				// row, only that row's count goes up and this object is dropped.
				CacheClassItem item = new CacheClassItem(type, name, classId, 0, className, 1, hasRedDot);

				if (0 == items.size()) {
					items.add(item);
				} else {
					// The scan looks for the first row with a larger type, or with the same type
					// and a larger classId. Example: with rows (type 1, class 5) and (type 2,
					// class 3), a record of type 1, class 7 passes class 5, stops at type 2 and
					// goes in at index 1. Type and classId must be numeric, because
					// Integer.valueOf throws otherwise and the catch below then skips
					// postUiUpdate.
					int index = -1;

					boolean exist = false;

					for (int i = 0; i < items.size(); i++) {
						CacheClassItem classItem = items.get(i);
						if (!classId.equals(classItem.getClassId())) {
							if (Integer.valueOf(classItem.getType()).intValue() == Integer
									.valueOf(type).intValue()) {

								if (Integer.valueOf(classItem.getClassId()) > Integer
										.valueOf(classId)) {
									index = i;
									break;
								}
							} else if (Integer.valueOf(classItem.getType()) > Integer
									.valueOf(type)) {
								index = i;
								break;
							}
						} else {
							classItem
									.setVideoCount(classItem.getVideoCount() + 1);
							exist = true;
							break;
						}
					}
					if (!exist) {
						// An index of -1 means no row sorts after this one, so the record goes at
						// the end.
						if (index < 0) {
							items.add(items.size(), item);
						} else {
							items.add(index, item);
						}
					}
				}
			}
			if (this.fragment.cacheDatabase != null) {
				imageCursor = this.fragment.cacheDatabase.queryByStatus("imagezip",
						String.valueOf(1));
			}
			while (null != imageCursor && imageCursor.moveToNext()) {
				String type = imageCursor
						.getString(imageCursor.getColumnIndex("fieldtype"));
				String name = imageCursor
						.getString(imageCursor.getColumnIndex("fieldname"));
				String classId = imageCursor.getString(imageCursor
						.getColumnIndex("classid"));
				String className = imageCursor
						.getString(imageCursor.getColumnIndex("classname"));
				String nameId = imageCursor.getString(imageCursor
						.getColumnIndex("nameid"));
				boolean hasRedDot;
				Map<String, String> dotMap = ActivityStackManager.getInstance().getTextValues();
				if(dotMap != null && dotMap.containsKey(classId)){
					hasRedDot = dotMap.get(classId).equals("1")? true : false;
				}else{
					hasRedDot = false;
				}

				// Image records whose nameid already appeared among the video records add neither
				// size nor count.
				if (!nameIds.contains(nameId)) {
					int downLoadSize = imageCursor.getInt(imageCursor.getColumnIndex("total_size"));
					this.fragment.totalSize += downLoadSize;
					CacheClassItem item = new CacheClassItem(type, name, classId, 0, className, 1, hasRedDot);
					if (0 == items.size()) {
						items.add(item);
					} else {
						// In this pass, a same-type row with a larger classId sets index but does
						// not end the scan, so a matching classId further on is still merged. Once
						// index is set, later non-matching rows are skipped, and a row of larger
						// type stops the scan.
						int index = -1;
						boolean exist = false;
						for (int i = 0; i < items.size(); i++) {
							CacheClassItem classItem = items.get(i);
							if (classId.equals(classItem.getClassId())) {
								classItem
										.setVideoCount(classItem.getVideoCount() + 1);
								exist = true;
								break;
							} else {
								if (index >= 0) {
									continue;
								}
								if (Integer.valueOf(classItem.getType()).intValue() == Integer
										.valueOf(type).intValue()) {
									if (Integer.valueOf(classItem.getClassId()) > Integer
											.valueOf(classId)) {
										index = i;
									}
								} else if (Integer.valueOf(classItem.getType()) > Integer
										.valueOf(type)) {
									index = i;
									break;
								}
							}
						}
						if (!exist) {
							if (index < 0) {
								items.add(items.size(), item);
							} else {
								items.add(index, item);
							}
						}
					}
				}
			}

			if (items.size() > 0) {
				// indexSet holds the start index of each run of equal type. Each inserted header
				// shifts later rows by one, so the i-th start is read at idx + i. Example: types
				// [1,1,2] give starts 0 and 2; a header goes in at 0, giving [H,1,1,2], then the
				// second start is read at 2+1=3, giving [H,1,1,H,2].
				List<String> indexSet = new ArrayList<>();
				indexSet.add("0");
				for (int i = 0; i < items.size() - 1; i++) {
					if (!items.get(i).getType().equals(items.get(i + 1).getType())){
						indexSet.add(String.valueOf(i+1));
					}
				}
				for(int i = 0;i<indexSet.size();i++){
					int idx = Integer.valueOf(indexSet.get(i));
					String type = items.get(idx + i).getType();
					String text = items.get(idx + i).getName();
					// The header copies the name of the first row of its type, which
					// bindSubjectHolder shows, and itemType 1 selects the subject layout.
					CacheClassItem item = new CacheClassItem(type, text, "",
							1, "", 1, false);
					items.add(idx + i, item);
				}
			}
			if(nameIds != null){
				nameIds.clear();
			}
			// This is reached only if nothing threw; CacheUiUpdater then makes this list the
			// fragment's items on the main thread.
			this.fragment.postUiUpdate(items);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both cursors are closed whether or not the load succeeded.
			if (null != cursor) {
				cursor.close();
			}
			if (null != imageCursor) {
				imageCursor.close();
			}
		}
	}
}
