/*
 * Runs as a Runnable that rebuilds the cached course tree for activity.cacheClassId from two
 * download tables: finished video downloads first, then finished picture downloads for points that
 * have no video entry yet. Each accepted row becomes a point entry placed into its chapter's list
 * in activity.groupedItems. A section header entry is inserted wherever the section changes.
 * activity.titles and activity.ids stay parallel and ordered by numeric chapter id. At the end the
 * first chapter becomes current, exitFlag is set and the list is refreshed. loadStarted is cleared
 * whether or not the run succeeds.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.baidu.acctbgbedu.videodownload.manager.database.DownloadDao;

class CourseDataLoader implements Runnable {

    /**
     * Every result is written straight into this activity's fields; nothing is returned.
     */
    final CacheClassActivity activity;

    CourseDataLoader(CacheClassActivity paramActivity) {
            activity = paramActivity;
    }

	/**
	 * 子线程解析文件数据
	 */
	@Override
	public void run() {
		Cursor videocursor = null;
		Cursor imagecursor = null;
		// A new DownloadDao is created on each run and kept on the activity.
		activity.downloadDao = new DownloadDao(activity.getApplicationContext());
		try {
			// Collects the knowledge ids already used. The picture pass skips these, so a point
			// that has both a video and a picture row appears once, as a video entry.
			List<String> nameids = new ArrayList<String>();
			if (activity.downloadDao != null) {
				// Rows of this class from the video table, with nameid passed as the ordering
				// column.
				videocursor = activity.downloadDao
						.queryByColumnOrder(
								"newdownload",
								" classid=?", activity.cacheClassId,
								"nameid");
			}
			while (videocursor != null && videocursor.moveToNext()) {

				int status = videocursor.getInt(videocursor
						.getColumnIndex("status"));

				// Rows with any other status are skipped entirely, and their ids are not recorded
				// in nameids.
				if (1 == status) {
					// 已下载完成情况下加入到
					String chapterId = videocursor.getString(videocursor
							.getColumnIndex("chapterid"));
					// 章节id
					String chapterName = videocursor.getString(videocursor
							.getColumnIndex("chaptername"));
					// 章节
					String sectionId = videocursor.getString(videocursor
							.getColumnIndex("sectionid"));
					// 小节id
					String sectionName = videocursor.getString(videocursor
							.getColumnIndex("sectionname"));
					// 小节
					String nameId = videocursor.getString(videocursor
							.getColumnIndex("nameid"));
					// 知识点id
					String name = videocursor.getString(videocursor
							.getColumnIndex("name"));
					// 知识点名
					int totalSize = videocursor.getInt(videocursor
							.getColumnIndex("total_size"));
					String efficient = videocursor.getString(videocursor
							.getColumnIndex("knowledgeefficient"));

					String downloadUrl = videocursor.getString(videocursor
							.getColumnIndex("downloadjson"));
					// 视频下载url
					String allImageNames = videocursor.getString(videocursor
							.getColumnIndex("allimagename"));
					String videourl = "";

					// The id is recorded before the url is checked. A point whose video row has no
					// usable url is therefore also kept out of the picture pass.
					nameids.add(nameId);
					try {
						// The first url in the "video" array that is neither empty nor the text
						// "null" is used. JSON that fails to parse is logged and leaves videourl
						// empty, which drops the row.
						if (!TextUtils.isEmpty(downloadUrl)) {
							JSONObject jsob = new JSONObject(downloadUrl);
							JSONArray videoArray = jsob
									.getJSONArray("video");
							for (int i = 0; i < videoArray.length(); i++) {
								String dowurl = videoArray.getJSONObject(i)
										.getString("url");
								if (!TextUtils.isEmpty(dowurl)
										&& !dowurl.equals("null")) {
									videourl = dowurl;
									break;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (!TextUtils.isEmpty(videourl)
							&& !videourl.equals("null")) {
						// Built with 1, whereas the header entries below are built with 0.
						CacheVideoInfo videosInfo = new CacheVideoInfo(
								chapterId, chapterName, sectionId,
								sectionName, 1);
						// Fields are repurposed as follows: title holds the knowledge id, subtitle
						// the name, description the url, status the total size, progress 0 for a
						// video entry, and token the rate.
						videosInfo.setThumbnail(allImageNames);
						videosInfo.setTitle(nameId);
						videosInfo.setSubtitle(name);
						videosInfo.setDescription(videourl);
						videosInfo.setStatus(totalSize);
						videosInfo.setProgress(0);
						videosInfo.setToken(efficient);
						// A new chapter is inserted before the first known id that is numerically
						// larger. For example, with ids 2 and 5, chapter 3 goes to index 1. An
						// empty id on either side never matches, so such a chapter is appended.
						if (!activity.titles.contains(chapterName)) {
							// 未包含直接添加
							int position = -1;
							for (int i = 0; i < activity.ids.size(); i++) {
								if (!TextUtils.isEmpty(chapterId)
										&& !TextUtils
												.isEmpty(activity.ids.get(i))
										&& Integer
												.valueOf(activity.ids.get(i)) > Integer
												.valueOf(chapterId)) {
									position = i;
									break;
								}
							}
							if (position < 0) {
								position = activity.ids.size();
							}
							activity.titles.add(position, chapterName);
							activity.ids.add(position, chapterId);
						}
						List<CacheVideoInfo> ItemList;
						// A chapter seen for the first time gets a list holding its section header
						// followed by this entry. With nothing else to sort, the row is finished.
						if (!activity.groupedItems.keySet().contains(chapterName)) {
							// 未包含直接添加
							ItemList = new ArrayList<CacheVideoInfo>();
							ItemList.add(new CacheVideoInfo(chapterId, chapterName,sectionId, sectionName, 0));
							ItemList.add(videosInfo);
							activity.groupedItems.put(chapterName, ItemList);
							continue;
						} else {
							ItemList = activity.groupedItems.get(chapterName);
						}
						boolean handled = false;

						// Looks for the first entry whose number exceeds the new id, reading the
						// title of a point entry (getDuration 1) or the url of any other entry as
						// that number. The new point is inserted just before it.
						for (int x = 0; x < ItemList.size(); x++) {
							CacheVideoInfo itemInfo = ItemList.get(x);
							int titleInteger = Integer.valueOf(nameId);
							int urlString;
							String preSectionLabel = "";
							if (1 == itemInfo.getDuration()) {
								urlString = Integer.valueOf(itemInfo
										.getTitle()).intValue();
							} else {
								urlString = Integer.valueOf(itemInfo
										.getUrl()).intValue();
							}
							if (x > 0) {
								preSectionLabel = ItemList.get(x - 1).getUrl();
							}
							if (titleInteger < urlString) {
								// A header for this section goes in first, unless the entry at x
								// or the one before it already carries the section id. x is then
								// advanced so the point lands after the new header.
								if (!sectionId.equals(itemInfo.getUrl())
										&& !preSectionLabel
												.equalsIgnoreCase(sectionId)) {
									ItemList.add(x, new CacheVideoInfo(
											chapterId, chapterName,
											sectionId, sectionName, 0));
									x++;
								}
								ItemList.add(x, videosInfo);
								handled = true;
								break;
							}
						}
						// No larger entry was found, so the point is appended. A new header is
						// added first when the list is empty or its last entry's url differs from
						// sectionId. Because && binds tighter than ||, the test reads size()==0 ||
						// (size()>0 && last url differs).
						if (!handled) {
							if (ItemList.size() == 0
									|| ItemList.size() > 0
											+ 0
											&& !sectionId
													.equals(ItemList.get(
															+ItemList.size()
																	- 1)
															.getUrl())) {
								ItemList.add(new CacheVideoInfo(
										chapterId, chapterName, sectionId,
										sectionName, 0));
							}
							ItemList.add(ItemList.size(), videosInfo);
						}
					}
				}
			}
			if (activity.downloadDao != null) {
				imagecursor = activity.downloadDao
						.queryByColumnOrder("imagezip",
								" classid=?", activity.cacheClassId,
								"nameid");
			}
			// Picture pass: rows use the same placement as the video pass, with the url taken from
			// the "pic" object and progress set to 1.
			while (imagecursor != null && imagecursor.moveToNext()) {
				int status = imagecursor
						.getInt(imagecursor
								.getColumnIndex("status"));
				if (1 == status) {
					// 已下载完成情况下加入到
					String chapterId = imagecursor
							.getString(imagecursor
									.getColumnIndex("chapterid"));
					// 章节id
					String chapterName = imagecursor
							.getString(imagecursor
									.getColumnIndex("chaptername"));
					// 章节
					String sectionId = imagecursor
							.getString(imagecursor
									.getColumnIndex("sectionid"));
					// 小节id
					String sectionName = imagecursor
							.getString(imagecursor
									.getColumnIndex("sectionname"));
					// 小节
					String nameid = imagecursor
							.getString(imagecursor
									.getColumnIndex("nameid"));
					// 知识点id
					String name = imagecursor
							.getString(imagecursor
									.getColumnIndex("name"));
					// 知识点名
					int totalSize = imagecursor
							.getInt(imagecursor
									.getColumnIndex("total_size"));
					String efficient = imagecursor
							.getString(imagecursor
									.getColumnIndex("knowledgeefficient"));

					String downloadUrl = imagecursor
							.getString(imagecursor
									.getColumnIndex("downloadjson"));
					// 视频下载url
					String allImageNames = imagecursor
							.getString(imagecursor
									.getColumnIndex("allimagename"));
					String imageurl = "";

					// Skipping ids already in nameids keeps one entry per point. Accepted picture
					// ids are added as well, so a repeated picture row is skipped too.
					if (!nameids.contains(nameid)) {

						try {
							if (!TextUtils.isEmpty(downloadUrl)) {
								JSONObject jsob = new JSONObject(
										downloadUrl);
								// The "pic" value is read as a string and parsed a second time as
								// an object. Any failure leaves imageurl empty and drops the row.
								String picJsonString = jsob
										.getString("pic");
								JSONObject picJsob = new JSONObject(
										picJsonString);
								String dowurl = picJsob.getString("url");
								if (!TextUtils.isEmpty(dowurl)
										&& !dowurl.equals("null")) {
									imageurl = dowurl;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (!TextUtils.isEmpty(imageurl)
								&& !imageurl.equals("null")) {
							CacheVideoInfo videosInfo = new CacheVideoInfo(
									chapterId, chapterName, sectionId,
									sectionName, 1);
							videosInfo.setThumbnail(allImageNames);
							videosInfo.setTitle(nameid);
							videosInfo.setSubtitle(name);
							videosInfo.setDescription(imageurl);
							videosInfo.setStatus(totalSize);
							videosInfo.setProgress(1);
							videosInfo.setToken(efficient);
							nameids.add(nameid);
							if (!activity.titles.contains(chapterName)) {
								// 未包含直接添加
								int position = -1;
								for (int i = 0; i < activity.ids.size(); i++) {
									if (!TextUtils
											.isEmpty(activity.ids.get(i))
											&& !TextUtils
													.isEmpty(chapterId)
											&& Integer
													.valueOf(activity.ids
															.get(i)) > Integer
													.valueOf(chapterId)) {
										position = i;
										break;
									}
								}
								if (position < 0) {
									position = activity.ids.size();
								}
								activity.titles.add(position, chapterName);
								activity.ids.add(position, chapterId);
							}
							List<CacheVideoInfo> ItemList;
							if (!activity.groupedItems.keySet().contains(chapterName)) {
								// 未包含直接添加
								ItemList = new ArrayList<CacheVideoInfo>();
								ItemList.add(new CacheVideoInfo(chapterId,
										chapterName, sectionId, sectionName,
										0));
								ItemList.add(videosInfo);
								activity.groupedItems
										.put(chapterName, ItemList);
								continue;
							} else {
								ItemList = activity.groupedItems.get(chapterName);
							}
							boolean handled = false;
							for (int x = 0; x < ItemList.size(); x++) {
								CacheVideoInfo itemInfo = ItemList.get(x);
								int titleInteger = Integer.valueOf(nameid);
								int urlString;
								String preSectionLabel = "";
								if (1 == itemInfo.getDuration()) {
									urlString = Integer.valueOf(itemInfo
											.getTitle()).intValue();
								} else {
									urlString = Integer.valueOf(itemInfo
											.getUrl()).intValue();
								}
								if (x > 0) {
									preSectionLabel = ItemList.get(x - 1)
											.getUrl();
								}
								// Besides the numeric test, a slot is also passed over when the
								// entry before x has the same url as the entry at x. The picture
								// therefore goes in only where the url changes.
								if (titleInteger >= urlString
										|| preSectionLabel
												.equals(itemInfo.getUrl())) {
								} else {
									if (!sectionId.equals(itemInfo.getUrl())
											&& !preSectionLabel
													.equalsIgnoreCase(sectionId)) {
										ItemList.add(x, new CacheVideoInfo(
												chapterId, chapterName,
												sectionId, sectionName, 0));
										x++;
									}
									ItemList.add(x, videosInfo);
									handled = true;
									break;
								}
							}
							if (!handled) {
								if (ItemList.size() == 0
										|| ItemList.size() > 0
												+ 0
												&& !sectionId
														.equals(ItemList
																.get(+ItemList
																		.size()
																		- 1)
																.getUrl())) {
									ItemList.add(new CacheVideoInfo(
											chapterId, chapterName,
											sectionId, sectionName, 0));
								}
								ItemList.add(ItemList.size(), videosInfo);
							}
						}
					}
				}

			}
			nameids.clear();
			// The first chapter in sorted order becomes current. With no accepted rows,
			// currentItems, currentKey and currentId keep their previous values.
			if (activity.groupedItems.size() > 0 && activity.titles.size() > 0) {
				activity.currentItems = activity.groupedItems.get(activity.titles.get(0));
				activity.currentKey = activity.titles.get(0);
				activity.currentId = activity.ids.get(0);

			}
			// Set before refreshList, so broadcasts handled by the receiver from now on are merged
			// into the structures built here.
			activity.exitFlag = true;
			activity.refreshList();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Cursors are closed and loadStarted is reset even when parsing throws. In that case
			// the exception is only logged, and exitFlag and the refresh are skipped.
			if (videocursor != null) {
				videocursor.close();
			}
			if (imagecursor != null) {
				imagecursor.close();
			}
			activity.loadStarted = false;
		}
	}
}
