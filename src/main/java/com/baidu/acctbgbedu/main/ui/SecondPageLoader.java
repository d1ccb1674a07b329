/*
 * Turns a server response into download labels for the page. onSuccess starts a LoadTask thread,
 * which calls handleResponse. There the body is decrypted into JSON, and parseSections builds a
 * map from knowledge id to the server's update timestamps. Then updateDownloadStatus walks the
 * local download tables for activity.chapterId and writes one status value per id into
 * activity.paramMap, turning the value into DOWNLOAD_NEWUPDATE where local timestamps differ from
 * the server's. loadingFlag is cleared when this work ends and when the request fails.
 */
package com.baidu.acctbgbedu.main.ui;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.baidu.acctbgbedu.config.ConfigPaths;
import com.baidu.acctbgbedu.config.ConfigWriter;
import com.baidu.acctbgbedu.network2.NetworkResponseHandler;
import com.baidu.acctbgbedu.videodownload.manager.database.DownloadDao;
import com.baidu.acctbgbedu.videodownload.manager.main.CacheSummary;
import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.net.HttpResponse2;

class SecondPageLoader extends NetworkResponseHandler {
	final SecondPageActivity  activity;
	
	SecondPageLoader(SecondPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(HttpResponse2<String> response) {
        // Each response gets its own thread, so two responses can be processed at the same time
        // and both write paramMap.
        new LoadTask(this, response).start();
	}

	void handleResponse(HttpResponse2<String> response) {
		try {
			if (response != null && response.body != null) {
				String body = response.body;
				if (body.length() > 0) {
					// This parse only checks that the body is JSON. If it fails it throws, so
					// nothing is updated.
					new JSONObject(body);
					String decodeResult = decodeKnowledgeSubInfo(body);
					updateDownloadStatus(decodeResult);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The flag is cleared after the status update, and also on any failure or empty body.
			SecondPageActivity.loadingFlag.set(false);
		}
	}

	/**
	 * Returns the decrypted payload, or "" for an empty or literal "null" body, a non-zero status
	 * code, or any exception. The private key comes from ConfigPaths using the response's key and
	 * url_ver fields.
	 */
	private String decodeKnowledgeSubInfo(String response) {
		String decodeContent = "";
		try {
			if (TextUtils.isEmpty(response)
					|| response.equalsIgnoreCase("null")) {
				return decodeContent;
			}
			JSONObject jsonObject = new JSONObject(response);
			int code = jsonObject.getJSONObject("status").getInt("code");
			if (code == 0) {
				JSONObject data = jsonObject.getJSONObject("data");
				String urlVer = data.getString("url_ver");
				String key = data.getString("key");
				String content = data.getString("content");
				String privateKey = ConfigPaths.getPrivateKey(key, urlVer);
				decodeContent = ConfigWriter.decrypt(privateKey, content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decodeContent;
	}

	/**
	 * Writes one status value into paramMap for each local download row of activity.chapterId:
	 * first the newdownload table, then the imagezip rows whose id was not already handled. An
	 * exception on any row stops the loop, and ids written before it stay in paramMap. Both
	 * cursors are closed in finally.
	 */
	private void updateDownloadStatus(String decodeContent) {
		DownloadDao downloadDao = null;
		Cursor cursor = null;
		Cursor imageZipCursor = null;
		try {
			// An empty payload gives an empty map, so no id is marked DOWNLOAD_NEWUPDATE, but
			// local rows still get their plain status.
			Map<String, CacheSummary> map = parseSections(decodeContent);
			downloadDao = new DownloadDao(activity.getApplicationContext());
			List<String> videoList = new ArrayList<String>();
			if (downloadDao != null) {
				cursor = downloadDao
						.queryByColumnOrder("newdownload",
								" chapterid=?", 
								activity.chapterId,
								"nameid");
			}
			while (cursor != null && cursor.moveToNext()) {
				int status = cursor.getInt(cursor.getColumnIndex("status"));
				String id = cursor.getString(cursor.getColumnIndex("nameid"));
				String downloadStr = cursor.getString(cursor.getColumnIndex("downloadjson"));
				final String DOWNLOAD_FINISHED = "6";
				final String DOWNLOAD_NOSTART = "5";
				final String DOWNLOAD_WAITTING = "11";
				final String DOWNLOAD_STOP = "10";
				final String DOWNLOAD_NEWUPDATE = "7";
				String value = DOWNLOAD_STOP;
				// In newdownload, status 3 maps to DOWNLOAD_NOSTART, 1 to DOWNLOAD_FINISHED, 7 to
				// DOWNLOAD_WAITTING, and anything else to DOWNLOAD_STOP.
				if (3 == status) {
					value = DOWNLOAD_NOSTART;
				} else if (1 == status) {
					value = DOWNLOAD_FINISHED;
				} else if (7 == status) {
					value = DOWNLOAD_WAITTING;
				} else {
					value = DOWNLOAD_STOP;
				}
				// This builds the local signature: each video's non-empty update_ts in order, then
				// the pic update_ts, joined with "&", while count holds how many were added.
				// Videos with ts 100 and 200 plus a pic with 300 give "100&200&300" and count 3.
				String paramStrTmp = "";
				JSONObject paramJson = new JSONObject(downloadStr);
				String videoArrayString = paramJson.optString("video");
				String imageObjString = paramJson.optString("pic");
				int count = 0;
				if (!TextUtils.isEmpty(videoArrayString)) {
					JSONArray videoArray = new JSONArray(videoArrayString);
					for (int videoIndex = 0; videoIndex < videoArray.length(); videoIndex++) {
						JSONObject videoObj = videoArray.getJSONObject(videoIndex);
						String updatetime = videoObj.optString("update_ts");
						if (!TextUtils.isEmpty(updatetime)) {
							count++;
							if (count == 1) {
								paramStrTmp = paramStrTmp + updatetime;
							} else {
								paramStrTmp = paramStrTmp + "&" + updatetime;
							}
						}
					}
				}
				if (!TextUtils.isEmpty(imageObjString)) {
					JSONObject imageObj = new JSONObject(imageObjString);
					String imageUpdatatime = imageObj.optString("update_ts");
					if (!TextUtils.isEmpty(imageUpdatatime)) {
						if (count == 0) {
							paramStrTmp += imageUpdatatime;
						} else {
							paramStrTmp += "&" + imageUpdatatime;
						}
						count++;
					}
				}
				// Flag an update unless every local update_ts is found in the server's list
				if (map.containsKey(id)) {
					CacheSummary summary = map.get(id);
					boolean updateFlag = true;
					// A match needs equal counts, and the loop clears updateFlag only on reaching
					// the last local timestamp after finding each one as a substring of the server
					// path. With local "100&200" and server path "100&200" of count 2, the flag
					// clears; a server count of 3 leaves it set. A local count of 0 never matches,
					// because parseSections stores only counts above 0.
					if (count == summary.getCount()) {
						String[] updatetimes = paramStrTmp.split("&");
						for (int num = 0; num < updatetimes.length; num++) {
							String temp = updatetimes[num];
							if (summary.getPath().contains(temp)) {
								if (num == count - 1) {
									updateFlag = false;
									break;
								}
							} else {
								break;
							}
						}
					}
					if (updateFlag) {
						value = DOWNLOAD_NEWUPDATE;
					}
				}
				// Ids absent from the server map keep their table status. videoList records each
				// id so the imagezip pass skips it.
				activity.paramMap.put(id, value);
				videoList.add(id);
			}

			if (downloadDao != null) {
				imageZipCursor = downloadDao
						.queryByColumnOrder("imagezip",
								" chapterid=?",
								activity.chapterId, "nameid");
			}
			while (imageZipCursor != null && imageZipCursor.moveToNext()) {
				String id = imageZipCursor.getString(imageZipCursor.getColumnIndex("nameid"));
				// An id already set from newdownload is not overwritten by its imagezip row.
				if (!videoList.contains(id)) {
					int status = imageZipCursor.getInt(imageZipCursor.getColumnIndex("status"));
					String downloadStr = imageZipCursor.getString(imageZipCursor
							.getColumnIndex("downloadjson"));
					final String DOWNLOAD_FINISHED = "6";
					final String DOWNLOAD_NOSTART = "5";
					final String DOWNLOAD_WAITTING = "11";
					final String DOWNLOAD_STOP = "10";
					final String DOWNLOAD_NEWUPDATE = "7";
					String value = DOWNLOAD_STOP;
					// Here status 0, not 3, maps to DOWNLOAD_NOSTART; the other mappings and the
					// timestamp comparison follow the newdownload pass.
					if (0 == status) {
						value = DOWNLOAD_NOSTART;
					} else if (1 == status) {
						value = DOWNLOAD_FINISHED;
					} else if (7 == status) {
						value = DOWNLOAD_WAITTING;
					} else {
						value = DOWNLOAD_STOP;
					}
					String paramStrTmp = "";
					JSONObject paramJson = new JSONObject(downloadStr);
					String videoArrayString = paramJson.optString("video");
					String imageObjString = paramJson.optString("pic");
					int count = 0;
					if (!TextUtils.isEmpty(videoArrayString)) {
						JSONArray videoArray = new JSONArray(videoArrayString);
						for (int videoIndex = 0; videoIndex < videoArray.length(); videoIndex++) {
							JSONObject videoObj = videoArray.getJSONObject(videoIndex);
							String updatetime = videoObj.optString("update_ts");
							if (!TextUtils.isEmpty(updatetime)) {
								count++;
								if (count == 1) {
									paramStrTmp = paramStrTmp + updatetime;
								} else {
									paramStrTmp = paramStrTmp + "&" + updatetime;
								}
							}
						}
					}
					if (!TextUtils.isEmpty(imageObjString)) {
						JSONObject imageObj = new JSONObject(imageObjString);
						String imageUpdatatime = imageObj.optString("update_ts");
						if (!TextUtils.isEmpty(imageUpdatatime)) {
							if (count == 0) {
								paramStrTmp += imageUpdatatime;
							} else {
								paramStrTmp += "&" + imageUpdatatime;
							}
							count++;
						}
					}
					if (map.containsKey(id)) {
						CacheSummary summary = map.get(id);
						boolean updateFlag = true;
						if (count == summary.getCount()) {
							String[] updatetimes = paramStrTmp.split("&");
							for (int num = 0; num < updatetimes.length; num++) {
								String temp = updatetimes[num];
								if (summary.getPath().contains(temp)) {
									if (num == count - 1) {
										updateFlag = false;
										break;
									}
								} else {
									break;
								}
							}
						}
						if (updateFlag) {
							value = DOWNLOAD_NEWUPDATE;
						}
					}
					activity.paramMap.put(id, value);
					videoList.add(id);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (imageZipCursor != null) {
				imageZipCursor.close();
			}
		}
	}
	
	/**
	 * Builds a map from knowledge id to a CacheSummary whose path holds the server's update_ts
	 * values joined with "&" and whose count is how many there are. Items sit two levels down: the
	 * top sub array holds sections, and each section's sub array holds knowledge objects.
	 */
	public Map<String, CacheSummary> parseSections(String response) {
		Map<String, CacheSummary> map = new HashMap<String, CacheSummary>();
		CacheSummary summary = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject dataObject = new JSONObject(response);
				JSONArray sectionsArray = dataObject.optJSONArray("sub");
				if (sectionsArray != null) {
					for (int i = 0; i < sectionsArray.length(); i++) {
						JSONObject section = sectionsArray.getJSONObject(i);
						JSONArray knowledgesArray = section.optJSONArray("sub");
						if (knowledgesArray != null) {
							for (int j = 0; j < knowledgesArray.length(); j++) {
								JSONObject knowledgeObject = knowledgesArray
										.getJSONObject(j);
								String nameid = knowledgeObject.getString("id");
								int count = 0;
								String paramStr = "";
								// download is a JSON string that is parsed again. The pic entry is
								// read only inside the video branch, so a download without a video
								// key adds nothing.
								if (knowledgeObject.has("download")) {
									String downloadStr = knowledgeObject.getString("download");
									JSONObject paramJson = new JSONObject(downloadStr);
									if (paramJson.has("video")) {
										JSONArray videoArray = paramJson.optJSONArray("video");
										if (videoArray != null && videoArray.length() > 0) {
											for (int videoIndex = 0; videoIndex < videoArray
													.length(); videoIndex++) {
												JSONObject videoObj = videoArray.getJSONObject(videoIndex);
												// Unlike the local side, every server video entry
												// counts and must have update_ts; a missing one
												// throws, which ends the parse with only the ids
												// stored so far.
												String updatetime = videoObj.getString("update_ts");
												if (count == 0) {
													paramStr += updatetime;
												} else {
													paramStr += "&" + updatetime;
												}
												count++;
											}
										}
										if (paramJson.has("pic")) {
											JSONObject imageObj = paramJson.getJSONObject("pic");
											String imageUrl = imageObj.optString("url");
											// The pic timestamp counts only when its url is
											// non-empty.
											if (!TextUtils.isEmpty(imageUrl)) {
												String imageUpdatetime = imageObj.getString("update_ts");
												if (count == 0) {
													paramStr += imageUpdatetime;
													count++;
												} else {
													paramStr += "&" + imageUpdatetime;
													count++;
												}
											}
										}
									}
								}
								// Items with no timestamps are left out of the map, so their local
								// rows keep their table status.
								if (count > 0) {
									summary = new CacheSummary();
									summary.setTitle(nameid);
									summary.setCount(count);
									summary.setPath(paramStr);
									map.put(nameid, summary);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// A JSON error returns whatever was added before it, and an empty or null response
				// returns an empty map.
				e.printStackTrace();
			}
		}
		return map;
	}

	@Override
	public void onFailure(RequestError requestError, String response) {
		// On failure only the flag is cleared, and paramMap keeps its earlier values.
		SecondPageActivity.loadingFlag.set(false);
	}

}
