/*
 * Fetches a user's cloud sync data and caches it in the local "online_clound_data" table. Running
 * the task calls onPreExecute (dialog when needsLoadingUi), then doInBackground, which pauses in
 * loadTypeAfterDelay, then onPostExecute, which passes the result to onResult. onResult then calls
 * requestData on the main thread. The reply is handled by a SyncResponseCallback built with this
 * task, and saveSyncData sends each reply section to parseUserInfo, saveSingleItem,
 * saveCourseProgress, saveExamInfo or savePurchaseInfo. Those share dbManager, context and
 * courseId, and keep "type@uid" marker rows holding the last update_ts so that unchanged sections
 * are not written again.
 */
package com.baidu.acctbgbedu.clouddata;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.acctbgbedu.main.bean.BgbCLoundInfo;
import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.main.ui.MainActivity;
import com.baidu.acctbgbedu.main.ui.SecondActivity;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.CuidHelper;
import com.baidu.acctbgbedu.utils.DialogFactory;
import com.baidu.acctbgbedu.utils.LoadingDialogApi;
import com.baidu.acctbgbedu.utils.SessionUtils;
import com.baidu.acctbgbedu.widget.sapi.AppAccountManager;
import com.baidu.acctbgbedu.videodownload.manager.database.CloudDataDbManager;
import com.baidu.acctbgbedu.network2.NetworkTask;
import com.baidu.acctbgbedu.network2.RequestDispatcher;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows an optional loading dialog, waits half a second off the main thread, requests the cloud
 * data for type, then stores each section of the reply in "online_clound_data".
 */
public class CloudDataDownloadTask extends AsyncTask{
	
	
	/**
	 * The section to request; the value "all" also decides whether course_id or device_id goes
	 * into the request.
	 */
	String type;
	Activity activity;
	/**
	 * Always created in the constructor, but shown only when needsLoadingUi is set.
	 */
	LoadingDialogApi loadingDialog;
	/**
	 * Singleton taken from the application context; every query and save below goes through it.
	 */
	private CloudDataDbManager dbManager;
	private Context context;
	/**
	 * Besides the dialog, it controls device_id in requestData and the page updates in
	 * onSyncSuccess.
	 */
	boolean needsLoadingUi=false;
	/**
	 * Only checked for emptiness; an empty value cancels the request.
	 */
	private String sessionId;
	/**
	 * Sent as an optional request filter, and also chooses which course's update_ts
	 * saveCourseProgress returns.
	 */
	private String courseId;
	/**
	 * Sent as device_id only when CuidHelper yields an empty cuid.
	 */
	private String fallbackDeviceId;

	/**
	 * Clears the pending flag, then logs out through MainActivity or SecondActivity; any other
	 * activity only gets the flag cleared.
	 */
	final void refreshActivity() {
		AppHelper.setPendingFlag(false);
		if (activity instanceof MainActivity) {
			((MainActivity) activity).logoutIfLoggedIn();
		} else if (activity instanceof SecondActivity) {
			((SecondActivity) activity).logoutIfLoggedIn();
		}  
	}

	
	/**
	 * activity must not be null. The dialog is built even when showLoading is false, because
	 * onResult and the callbacks dismiss it unconditionally.
	 */
	public CloudDataDownloadTask(Activity activity, String type, String sessionId,
			String courseId, String fallbackDeviceId, boolean showLoading) {	
		this.loadingDialog=DialogFactory.createDialog(activity, 0);
		this.type = type;
		this.sessionId = sessionId;
		this.courseId = courseId;
		this.fallbackDeviceId = fallbackDeviceId;
		this.activity = activity;
		this.needsLoadingUi = showLoading;
		// Database and account lookups use this application context rather than the activity.
		context = this.activity.getApplicationContext();
		dbManager = CloudDataDbManager.getInstance(context);
	}
	
	
	/**
	 * Only the first record's content is read; the keys of its "course" object become the id list.
	 * For example, {"course":{"101":…,"102":…}} is saved as ["101","102"]. An empty records array
	 * still saves "[]".
	 */
	private void savePurchaseInfo(String table, String json) {
		// With no table, no json or no dbManager nothing is saved, so any earlier purchase row
		// stays as it was.
		if (this.dbManager != null && !TextUtils.isEmpty(table)
				&& !TextUtils.isEmpty(json)) {
			JSONArray courseIds = new JSONArray();
			try {
				JSONArray records = new JSONArray(json);
				if ((records != null) && (records.length() > 0)) {
					// A content value that is not JSON throws on the next line, and the catch then
					// skips the save entirely.
					String content = records.optJSONObject(0).optString(
							"content");
					JSONObject contentJson = new JSONObject(content);
					if (contentJson != null) {
						JSONObject courses = contentJson
								.optJSONObject("course");
						if (courses != null) {
							Iterator iterator = courses.keys();
							if (iterator != null)
								while (iterator.hasNext())
									courseIds.put(iterator.next());
						}
					}
				}
				// The purchase row's uid comes from SessionUtils, while the other sections use
				// AppAccountManager's uid.
				if (records != null)
					dbManager.save(table,
							"purchasecourse",
							SessionUtils.getUid(), courseIds.toString(), 0);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Runs on the background thread. An interrupted sleep still returns type.
	 */
	protected String loadTypeAfterDelay(String[] params) {
		// An empty sessionId skips the request; onResult then only dismisses the dialog.
		String result = this.type;
		if (TextUtils.isEmpty(sessionId)) {
			result = "";
		} else {
			try {
				// The pause only delays the request; the params passed in are never read.
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	
	/**
	 * onResult calls this only with a non-empty type, so type.equals cannot meet null from there.
	 */
	public void requestData() {
		NetworkTask networkTask = new NetworkTask(
				ConfigKeys.primaryConfigKey, "", 1);
		// Traced: type "learnProgress", courseId "12" gives {type, course_id=12}; type "all" with
		// loading UI gives {type=all, device_id=cuid or fallbackDeviceId}.
		HashMap<String, String> params = new HashMap();
		params.put("type", this.type);
		// A course filter is sent only for a single type, never with "all".
		if ((!TextUtils.isEmpty(this.courseId)) && (!this.type.equals("all")))
			params.put("course_id", this.courseId);

	
		// device_id goes only with a full sync shown with loading UI; the fallbackDeviceId passed in
		// is used when CuidHelper returns nothing.
		if ((this.needsLoadingUi) && (this.type.equals("all"))) {
			String deviceId = CuidHelper.getCuid(context.getApplicationContext());
			if (TextUtils.isEmpty(deviceId))
				deviceId = this.fallbackDeviceId;
			params.put("device_id", deviceId);
		}
		SyncResponseCallback callback = new SyncResponseCallback(this);
		networkTask.setResponseHandler(callback);
		networkTask.setParams(params);
		new RequestDispatcher(networkTask).dispatch();
	}
	
	/**
	 * Runs on the main thread after the delay.
	 */
	protected void onResult(String result) {
		// The result is type itself, so an empty type also lands in the dismiss branch and no
		// request is sent.
		if (!TextUtils.isEmpty(result)) {
			requestData();
		} else {
			this.loadingDialog.dismiss();
		}
	}

	

	
	/**
	 * The body's "data" value is parsed again as JSON, so it may arrive as an escaped string. Each
	 * section is written only when present, and a section failing inside its own helper does not
	 * stop the others.
	 */
	public void saveSyncData(String type, String json) {

		// The type argument is only checked for emptiness; which sections get saved depends on the
		// reply alone.
		if ((!TextUtils.isEmpty(type)) && (!TextUtils.isEmpty(json))) {
			try {
				// A missing "data" becomes "", which new JSONObject rejects, so the whole reply is
				// dropped through the catch.
				String text = new JSONObject(json).optString("data", "");
				JSONObject data = new JSONObject((String) text);

				// text is reused to hold the accountInfo array string.
				text = data.optString("accountInfo", "");
				String unlockCourse = data.optString("unlockCourse",
						"");
				String unlockExamination = data.optString(
						"unlockExamination", "");
				String collectKnowledge = data.optString(
						"collectKnowledge", "");
				String collectExamination = data.optString(
						"collectExamination", "");
				String wrongQuesSet = data.optString("wrongQuesSet",
						"");
				String completeQuesProgress = data.optString(
						"completeQuesProgress", "");
				String completeExamsProgress = data.optString(
						"completeExamsProgress", "");
				String learnProgress = data.optString(
						"learnProgress", "");
				String examinationInfo = data.optString(
						"examinationInfo", "");
				// The "[]" default is never empty, so purchase info is always saved and becomes an
				// empty list when the reply omits it.
				String purchaseInfo = data.optString(
						"purchaseInfo", "[]");

				// A failure in the account info is caught inside parseUserInfo, so the sections
				// after it are still saved.
				if (!TextUtils.isEmpty((String) text))
					parseUserInfo((String) text);
				if (!TextUtils.isEmpty(unlockCourse))
					saveSingleItem(
							"unlockCourse",
							unlockCourse);
				if (!TextUtils.isEmpty(unlockExamination))
					saveSingleItem(
							"unlockExamination",
							unlockExamination);
				if (!TextUtils.isEmpty(collectKnowledge))
					saveSingleItem(
							"collectKnowledge",
							collectKnowledge);
				if (!TextUtils.isEmpty(collectExamination))
					saveSingleItem(
							"collectExamination",
							collectExamination);
				if (!TextUtils.isEmpty(wrongQuesSet))
					saveSingleItem(
							"wrongQuesSet",
							wrongQuesSet);
				if (!TextUtils.isEmpty(completeQuesProgress))
					saveCourseProgress(
							"completeQuesProgress",
							completeQuesProgress);
				if (!TextUtils.isEmpty(learnProgress))
					saveCourseProgress(
							"learnProgress",
							learnProgress);
				if (!TextUtils.isEmpty(completeExamsProgress))
					saveCourseProgress(
							"completeExamsProgress",
							completeExamsProgress);
				if (!TextUtils.isEmpty(examinationInfo)) {
					saveExamInfo(
							"examinationInfo",
							examinationInfo);
				}
				if (!TextUtils.isEmpty(purchaseInfo))
					savePurchaseInfo(
							"online_clound_data",
							purchaseInfo);
				return;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Only the first element is used, and the user id comes from the signed-in account, not the
	 * reply. Returns its update_ts, or "" when the array is empty or parsing fails.
	 */
	public String parseUserInfo(String json) {

		String updateTs = "";
		try {
			JSONArray array = new JSONArray(json);

			if (array.length() > 0) {
				// getJSONObject throws when the first element is not an object, so nothing is
				// saved and "" is returned.
				JSONObject item = array.getJSONObject(0);
				BgbCLoundInfo info = new BgbCLoundInfo();
				String uid = AppAccountManager.getInstance().getUid();
				info.userId = uid;
				info.userName = item.optString("username", "");
				info.vipExpireTs = item.optString("vip_expire_ts", "");
				info.code = item.optString("code", "");
				info.score = item.optString("score", "0");
				info.mobile = item.optString("mobile", "");
				info.email = item.optString("email", "");
				info.signDays = item.optString("sign_days", "0");
				info.lastSignTs = item.optString("last_sign_ts", "");
				info.isVip = item.optBoolean("is_vip", false);
				info.remainvipDays = item.optInt("remain_vip_days", 0);
				info.appRecord = item.optString("apprecord", "");
				info.bigAvartarUrl = item.optString("big_avartar_url", "");
				info.isSigned = item.optBoolean("today_sign", false);
				info.groupId = item.optInt("group_id", 0);
				// A missing update_ts is returned as "0", which differs from the "" returned when
				// nothing was saved.
				String ts = item.optString("update_ts", "0");
				// The result is set only after the save returns, so a save that throws leaves the
				// result "".
				BgbUserManager.saveUserInfo(info);
				updateTs = ts;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return updateTs;
	}
	
	
	/**
	 * Stores the first element's content under type and its update_ts in the marker row
	 * "type@uid". Returns that update_ts, or "" when there is no uid, the array is empty or
	 * parsing fails.
	 */
	public String saveSingleItem(String type, String json) {

		Cursor cursor = null;
		String result = "";
		// Without a signed-in uid nothing is read or written and "" is returned.
		String uid = AppAccountManager.with(context).getUid();
		if ((!TextUtils.isEmpty(uid))
				&& (!TextUtils.isEmpty(json))) {
			try {
				JSONArray array = new JSONArray(json);

				if (array.length() > 0) {
					JSONObject item = array.getJSONObject(0);
					String content = item.optString(
							"content", "");
					// An empty object is stored as an empty string.
					if (content.equals("{}"))
						content = "";
					// A missing update_ts becomes "0" and is compared with the stored marker like
					// any other value.
					String updateTs = item.optString("update_ts", "0");
					result = updateTs;
					String key = (new StringBuilder()).append(type).append("@")
							.append(uid).toString();
					// The row keyed "type@uid" holds the last update_ts; content is rewritten only when it changed.
					cursor = dbManager.queryByUidAndType(
							"online_clound_data", uid, key);
					if (cursor != null && cursor.moveToFirst()) {
						String storedTs = cursor.getString(cursor
								.getColumnIndex("content"));
						int status = cursor
								.getInt(cursor
										.getColumnIndex("status"));

						// Trace: marker "unlockCourse@u1" holds "170"; a reply with "170" writes
						// nothing, while "180" deletes the "unlockCourse@" markers, saves content
						// under "unlockCourse" with status 0 and saves the marker "180" with
						// status 1.
						if (updateTs.equals(storedTs)) {
							// Rows written here carry status 1, so the flag is raised only for a
							// marker whose status is 0.
							if (0 == status) {
								UserStateCache.getInstance(context).setFlag(type,
										true);
							}
						} else {
							// Markers under the "type@" prefix are removed before the new content
							// and marker are saved.
							dbManager.deleteByTypePrefix(
									"online_clound_data",
									(new StringBuilder()).append(type)
											.append("@").toString());
							// The old marker is already gone here, so if a later save throws no
							// marker remains and the next sync writes the section again.
							dbManager.save("online_clound_data", type, uid, content, 0);
							dbManager.save("online_clound_data", key, uid, updateTs, 1);
						}
					} else {
						// With no marker row this is handled like a changed update_ts.
						dbManager.deleteByTypePrefix(
								"online_clound_data",
								(new StringBuilder()).append(type).append("@")
										.toString());
						dbManager.save("online_clound_data", type, uid, content, 0);
						dbManager.save("online_clound_data", key, uid, updateTs, 1);
					}
				} else {
					result = "";
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					// The cursor is closed on both the normal path and the exception path.
					cursor.close();
				}
			}
		}

		return result;
	}
	
	
	public void onSyncSuccess() {
		// Raises the pending flag that refreshActivity later clears.
		AppHelper.setPendingFlag(true);
		// Without the loading UI only the flag changes; the activity is not touched.
		if (needsLoadingUi) {
			if (activity instanceof SecondActivity)
				((SecondActivity) activity).refreshPage();
			else if (activity instanceof MainActivity)
				((MainActivity) activity).setSyncing(true);
		}
	}
	
	
	/**
	 * Handles every course in the array. The marker key for type "learnProgress", course 12 and
	 * uid u1 is "learnProgress-12@u1"; each content key k becomes the row "learnProgress-12-k".
	 * Returns the update_ts of the item whose course_id matches courseId, ignoring case.
	 */
	public String saveCourseProgress(String type, String json) {

		Cursor cursor = null;
		String result = "";
		String uid = AppAccountManager.with(context).getUid();
		if ((!TextUtils.isEmpty(uid))
				&& (!TextUtils.isEmpty(json))) {
			try {
				boolean courseMatched = false;
				JSONArray array = new JSONArray(json);
				// Each element is handled in turn, and one that throws (a non-object element or
				// content that is not JSON) stops the loop, leaving the later courses unsaved.
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					// Trace: courseId "12" with items for "12" (update_ts 5) and "13" (update_ts
					// 7) stores both courses and returns "5"; with no match it returns "".
					String itemCourseId = item.optString("course_id", "");
					String content = item.optString(
							"content", "");
					String updateTs = item.optString("update_ts", "0");
					String key;
					// courseId must not be null here. Once set, courseMatched stays true for all
					// later items.
					if (courseId.equalsIgnoreCase(itemCourseId)) {
						courseMatched = true;
						result = updateTs;
					}

					// The match is checked before this skip, so an item with an empty course_id
					// can set result while writing nothing.
					if (TextUtils.isEmpty(itemCourseId))
						continue;
					
					key = (new StringBuilder()).append(type).append("-")
							.append(itemCourseId).append("@").append(uid)
							.toString();
					// Closes the previous item's cursor so that only one is open at a time.
					if (cursor != null) {
						cursor.close();
					}
					cursor = dbManager.queryByUidAndType(
							"online_clound_data", uid, key);
					if (cursor != null && cursor.moveToFirst()) {
						String storedTs = cursor.getString(cursor
								.getColumnIndex("content"));
						int status = cursor
								.getInt(cursor
										.getColumnIndex("status"));
						if (!updateTs.equals(storedTs)) {
							if (!TextUtils.isEmpty(itemCourseId)
									&& !TextUtils.isEmpty(content)) {
								JSONObject contentJson = new JSONObject(content);
								Iterator iterator = contentJson.keys();
								// Existing rows for type and uid are cleared through deleteByUid
								// before this course's keys are written again.
								dbManager.deleteByUid(
										"online_clound_data",
										type, uid);
								while (iterator.hasNext()) {
									String name = iterator.next().toString();
									dbManager.save("online_clound_data",
											(new StringBuilder())
													.append(type)
													.append("-").append(itemCourseId)
													.append("-").append(name)
													.toString(), uid, contentJson
											.getString(name), 0);
								}

							}
							dbManager.deleteByTypePrefix(
									"online_clound_data",
									(new StringBuilder()).append(type)
											.append("-").append(itemCourseId).append("@")
											.toString());
							dbManager.save("online_clound_data", key, uid, updateTs, 1);
						} else if (courseMatched && 0 == status) {
							UserStateCache.getInstance(context).setFlag(type, true);
						}
					} else {
						// With no marker for this course yet, no old rows are deleted before
						// saving.
						if (!TextUtils.isEmpty(itemCourseId)
								&& !TextUtils.isEmpty(content)) {
							JSONObject contentJson = new JSONObject(content);
							Iterator iterator = contentJson.keys();
							while (iterator.hasNext()) {
								String name = iterator.next().toString();
								dbManager.save(
										"online_clound_data",
										(new StringBuilder()).append(type)
												.append("-").append(itemCourseId).append("-")
												.append(name).toString(), uid, contentJson
												.getString(name), 0);
							}

						}
						dbManager.deleteByTypePrefix(
								"online_clound_data",
								(new StringBuilder()).append(type).append("-")
										.append(itemCourseId).append("@").toString());
						dbManager.save("online_clound_data", key, uid, updateTs, 1);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					// Only the last item's cursor can still be open; earlier ones were closed
					// inside the loop.
					cursor.close();
				}

			}
		}
		return result;
	}
	
	
	/**
	 * Like saveSingleItem, but each key of the content object becomes its own "type-name" row. For
	 * example, "examinationInfo-abc".
	 */
	public String saveExamInfo(String type, String json) {

		Cursor cursor = null;
		String result = "";
		String uid = AppAccountManager.with(context).getUid();
		if ((!TextUtils.isEmpty(uid))
				&& (!TextUtils.isEmpty(json))) {
			try {
				JSONArray array = new JSONArray(json);

				if (array.length() > 0) {
					JSONObject item = array.getJSONObject(0);
					// Unlike saveSingleItem, "{}" is not blanked here; it parses to an object with
					// no keys.
					String content = item.optString(
							"content", "");
					String updateTs = item.optString("update_ts", "0");
					// The result is set before the marker lookup, so it is returned whether or not
					// anything is rewritten.
					result = updateTs;
					String key = (new StringBuilder()).append(type).append("@")
							.append(uid).toString();
					cursor = dbManager.queryByUidAndType(
							"online_clound_data", uid, key);
					if (cursor != null && cursor.moveToFirst()) {
						String storedTs = cursor.getString(cursor
								.getColumnIndex("content"));
						int status = cursor
								.getInt(cursor
										.getColumnIndex("status"));
						if (updateTs.equals(storedTs)) {
							if (0 == status) {
								UserStateCache.getInstance(context).setFlag(type, true);
							}
						} else {
							// Content of "{}" saves no rows but still advances the marker.
							if (!TextUtils.isEmpty(content)) {
								JSONObject contentJson = new JSONObject(content);
								Iterator iterator = contentJson.keys();
								dbManager.deleteByUid(
										"online_clound_data",
										type, uid);
								// Trace: content {"abc":"1","def":"2"} saves
								// "examinationInfo-abc"="1" and "examinationInfo-def"="2" with
								// status 0, then the marker with status 1.
								while (iterator.hasNext()) {
									String name = iterator.next().toString();
									String itemKey = (new StringBuilder())
											.append(type).append("-").append(name)
											.toString();
									dbManager.save("online_clound_data",
											itemKey, uid, contentJson.getString(name), 0);
								}
							}
							dbManager.deleteByTypePrefix(
									"online_clound_data",
									(new StringBuilder()).append(type).append("@")
											.toString());
							dbManager.save("online_clound_data", key, uid, updateTs, 1);
						}
					} else {
						// Without a marker nothing is deleted by uid first; only the stale markers
						// are removed.
						if (!TextUtils.isEmpty(content)) {
							JSONObject contentJson = new JSONObject(content);
							Iterator iterator = contentJson.keys();
							while (iterator.hasNext()) {
								String name = iterator.next().toString();
								String itemKey = (new StringBuilder())
										.append(type).append("-").append(name)
										.toString();
								dbManager.save("online_clound_data",
										itemKey, uid, contentJson.getString(name), 0);
							}
						}

						dbManager.deleteByTypePrefix(
								"online_clound_data",
								(new StringBuilder()).append(type).append("@")
										.toString());
						dbManager.save("online_clound_data", key, uid, updateTs, 1);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return result;
	}


	/**
	 * A raw AsyncTask's varargs arrive as Object[], so they are copied into a String[]; its values
	 * are never read.
	 */
	@Override
	protected Object doInBackground(Object[] params) {
		return loadTypeAfterDelay(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	
	@Override
	protected void onPostExecute(Object result) {
		// The cast holds because doInBackground returns the String from loadTypeAfterDelay.
		onResult((String) result);
	}


	@Override
	protected void onPreExecute() {
		// Only the loading dialog's listener can trigger refreshActivity.
		if (this.needsLoadingUi)
			this.loadingDialog.showWithListener(new RefreshClickListener(this));
		// The dialog is shown before super.onPreExecute, and both run on the main thread before
		// doInBackground.
		super.onPreExecute();
	}
}
