/*
 * Fetches a user's cloud data and mirrors it into the local table "online_clound_data".
 * doInBackground only checks the session and waits; onPostExecute sends the request, with a
 * CloudDataTaskCallback wrapping this task as the response handler. parseResponse splits the
 * reply's "data" object into sections and passes each to a sync method. Each sync method keeps a
 * marker row whose content is that section's update_ts. A matching timestamp leaves the cache
 * untouched; a different one replaces the cached rows and the marker. forceLogin and forceLogout
 * set the pending flag and forward to the activity when it is a ForceLoginActivity.
 */
package com.baidu.acctbgbedu.clouddata;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.acctbgbedu.forcelogin.ForceLoginActivity;
import com.baidu.acctbgbedu.main.bean.BgbCLoundInfo;
import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.network2.NetworkTask;
import com.baidu.acctbgbedu.network2.RequestDispatcher;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.CuidHelper;
import com.baidu.acctbgbedu.utils.SessionUtils;
import com.baidu.acctbgbedu.videodownload.manager.database.CloudDataDbManager;
import com.baidu.acctbgbedu.widget.sapi.AppAccountManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求云端数据
 */
public class CloudDataTask extends AsyncTask<String, Integer, String> {

	/**
	 * Sent as the "type" request parameter; "all" also adds a device_id. It must be non-null
	 * before requestData runs, because requestData calls equals on it.
	 */
	String type;
	/**
	 * Package-private so the parse thread can reach runOnUiThread and the login and logout calls
	 * through the callback.
	 */
	Activity activity;
	private String sessionId;
	private String courseId;
	private CloudDataDbManager cacheDb;
	private Context context;
	/**
	 * Sent as device_id only when the CUID lookup throws or returns an empty string.
	 */
	private String fallbackDeviceId;

	public CloudDataTask(Activity activity, String type, String sessionId,
			String courseId,String did) {
		this.type = type;
		this.sessionId = sessionId;
		this.fallbackDeviceId = did;
		this.activity = activity;
		this.courseId = courseId;
		// The activity must be non-null here; the application context serves the database manager
		// and the account lookups.
		this.context = this.activity.getApplicationContext();
		this.cacheDb = CloudDataDbManager.getInstance(this.context);
	}

	/**
	 * Clears the pending flag. logoutUser runs only when the activity is a ForceLoginActivity; for
	 * any other activity, only the flag changes.
	 */
	final void forceLogout() {
		AppHelper.setPendingFlag(false);
		if (activity instanceof ForceLoginActivity) {
			((ForceLoginActivity) activity).logoutUser();
		}
	}

	/**
	 * Reads the first array element's "content" string as JSON and collects the keys of its
	 * "course" object as course IDs. It saves them under type "purchasecourse" with status 0. For
	 * example, content {"course":{"12":{},"34":{}}} is stored as ["12","34"].
	 */
	private void savePurchasedCourses(String tableName, String jsonData) {
		if (cacheDb == null || TextUtils.isEmpty(tableName)
				|| TextUtils.isEmpty(jsonData)) {
			return;
		}
		JSONArray jsonArray = new JSONArray();
		try {
			JSONArray items = new JSONArray(jsonData);
			if (items != null && items.length() > 0) {
				JSONObject item = items.optJSONObject(0);
				String content = item.optString("content");
				JSONObject jsonContent = new JSONObject(content);
				if (jsonContent != null) {
					JSONObject jsonCourse = jsonContent.optJSONObject("course");
					if (jsonCourse != null) {
						Iterator<String> keys = jsonCourse.keys();
						if (keys != null) {
							while (keys.hasNext()) {
								String courseId = keys.next();
								jsonArray.put(courseId);
							}
						}
					}
				}
			}
			// jsonArray is created above and never reassigned, so this save runs whenever parsing
			// got this far, storing "[]" when no course keys were found.
			if (jsonArray != null) {
				cacheDb.save(tableName,
						"purchasecourse", SessionUtils.getUid(),
						jsonArray.toString(), 0);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * An empty sessionId returns "", which makes startRequest skip the request. Otherwise the
	 * method sleeps 500 ms on the background thread; an interrupt is printed and the type is still
	 * returned.
	 */
	protected String resolveType(String... params) {
		String type = this.type;
		if (TextUtils.isEmpty(this.sessionId)) {
			type = "";
		} else {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return type;
	}

	/**
	 * No network work happens here; the request is built after onPostExecute hands the type to
	 * startRequest.
	 */
	@Override
	protected String doInBackground(String... params) {
		return this.resolveType(params);
	}

	@Override
	protected void onPostExecute(String type) {
		startRequest(type);
	}

	protected void startRequest(String type) {
		if (!TextUtils.isEmpty(type)) {
			requestData();
		}
	}

	/**
	 * 网络请求
	 */
	public void requestData() {
		NetworkTask request = new NetworkTask(ConfigKeys.primaryConfigKey, "",
				1);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("type", this.type);
		if (this.type.equals("all")) {
			String did = "";
			try {
				// Throwable is caught so that any lookup failure falls back to fallbackDeviceId
				// instead of aborting the request.
				did = CuidHelper.getCuid(AppHelper.getAppContext());
			} catch (Throwable e) {
				e.printStackTrace();
			}
			param.put("device_id", TextUtils.isEmpty(did) ? this.fallbackDeviceId
					: did);
		}
		request.setResponseHandler(new CloudDataTaskCallback(this));
		request.setParams(param);
		new RequestDispatcher(request).dispatch();
	}

	/**
	 * The "data" value is read with optString and parsed again, so it may arrive as a nested
	 * object or as JSON text. Absent sections default to "" and are skipped. If the reply or
	 * "data" is not valid JSON, nothing is stored. Each sync method catches its own errors, so a
	 * bad section does not stop the later ones. The returned timestamps are not used here.
	 */
	public void parseResponse(String type, String response) {
		if (TextUtils.isEmpty(type) || TextUtils.isEmpty(response)) {
			return;
		}
		try {
			JSONObject jsonObj = new JSONObject(response);
			String data = jsonObj.optString("data", "");
			JSONObject jsonData = new JSONObject(data);
			String strAccountInfo = jsonData.optString("accountInfo", "");
			String strAccountCourseList = jsonData.optString("unlockCourse",
					"");
			String strAccountExaminationList = jsonData.optString(
					"unlockExamination", "");
			String strCollectKnowledgeList = jsonData.optString(
					"collectKnowledge", "");
			String strCollectExaminationList = jsonData.optString(
					"collectExamination", "");
			String strWrongQuesSetList = jsonData.optString("wrongQuesSet", "");
			String strCompleteQuesProgressList = jsonData.optString(
					"completeQuesProgress", "");
			String strCompleteExamsProgressList = jsonData.optString(
					"completeExamsProgress", "");
			String strLearnProgressList = jsonData.optString("learnProgress",
					"");
			String strExaminationInfo = jsonData.optString("examinationInfo",
					"");
			// Unlike the other sections, this defaults to "[]", so a reply without purchaseInfo
			// still reaches savePurchasedCourses and stores an empty list.
			String strPurchaseResult = jsonData
					.optString("purchaseInfo", "[]");
			if (!TextUtils.isEmpty(strAccountInfo)) {
				saveUserInfo(strAccountInfo);
			}
			if (!TextUtils.isEmpty(strAccountCourseList)) {
				syncOnlineData("unlockCourse",
						strAccountCourseList);
			}
			if (!TextUtils.isEmpty(strAccountExaminationList)) {
				syncOnlineData("unlockExamination",
						strAccountExaminationList);
			}
			if (!TextUtils.isEmpty(strCollectKnowledgeList)) {
				syncOnlineData("collectKnowledge",
						strCollectKnowledgeList);
			}
			if (!TextUtils.isEmpty(strCollectExaminationList)) {
				syncOnlineData("collectExamination",
						strCollectExaminationList);
			}
			if (!TextUtils.isEmpty(strWrongQuesSetList)) {
				syncOnlineData("wrongQuesSet",
						strWrongQuesSetList);
			}
			if (!TextUtils.isEmpty(strCompleteQuesProgressList)) {
				syncCourseList("completeQuesProgress",
						strCompleteQuesProgressList);
			}
			if (!TextUtils.isEmpty(strLearnProgressList)) {
				syncCourseList("learnProgress",
						strLearnProgressList);
			}
			if (!TextUtils.isEmpty(strCompleteExamsProgressList)) {
				syncCourseList("completeExamsProgress",
						strCompleteExamsProgressList);
			}
			if (!TextUtils.isEmpty(strExaminationInfo)) {
				syncCourseInfo("examinationInfo",
						strExaminationInfo);
			}
			if (!TextUtils.isEmpty(strPurchaseResult)) {
				savePurchasedCourses("online_clound_data", strPurchaseResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses only the first array element, and takes userId from the account manager rather than
	 * from the reply. Returns that element's update_ts, "0" if the element lacks one, or "" on an
	 * empty array or a parse error.
	 */
	public String saveUserInfo(String accountInfoList) {
		String ts = "";
		try {
			JSONArray jsonArray = new JSONArray(accountInfoList);
			if (jsonArray.length() > 0) {
				JSONObject user = jsonArray.getJSONObject(0);
				BgbCLoundInfo accountInfo = new BgbCLoundInfo();
				accountInfo.userId = AppAccountManager.getInstance().getUid();
				accountInfo.userName = user.optString("username", "");
				accountInfo.vipExpireTs = user.optString("vip_expire_ts", "");
				accountInfo.code = user.optString("code", "");
				accountInfo.score = user.optString("score", "0");
				accountInfo.mobile = user.optString("mobile", "");
				accountInfo.email = user.optString("email", "");
				accountInfo.signDays = user.optString("sign_days", "0");
				accountInfo.lastSignTs = user.optString("last_sign_ts", "");
				accountInfo.isVip = user.optBoolean("is_vip", false);
				accountInfo.remainvipDays = user.optInt("remain_vip_days", 0);
				accountInfo.appRecord = user.optString("apprecord", "");
				accountInfo.bigAvartarUrl = user.optString("big_avartar_url",
						"");
				accountInfo.isSigned = user.optBoolean("today_sign", false);
				accountInfo.groupId = user.optInt("group_id", 0);
				ts = user.optString("update_ts", "0");
				BgbUserManager.saveUserInfo(accountInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ts;
	}

	/**
	 * The marker row "type@uid" holds the last update_ts. For example, with type unlockCourse and
	 * uid 42, a server ts of "5" against a cached "3" rewrites the content row and the marker
	 * "unlockCourse@42". Returns the server ts, or "" when there is no uid or the array is empty.
	 */
	public String syncOnlineData(String type, String accountListApp) {
		String accountId = AppAccountManager.getInstance(this.context).getUid();
		String ts = "";
		if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(accountListApp)) {
			return ts;
		}
		Cursor c = null;
		try {
			JSONArray jsonArray = new JSONArray(accountListApp);
			if (jsonArray.length() > 0) {
				JSONObject listApp = jsonArray.getJSONObject(0);
				String contentInfo = listApp.optString("content", "");
				// An empty object is stored as an empty string rather than as "{}".
				if (contentInfo.equals("{}")) {
					contentInfo = "";
				}
				ts = listApp.optString("update_ts", "0");
				// the type@uid row keeps the update_ts of the last synced content
				String flagType = type + "@" + accountId;
				c = this.cacheDb.queryByUidAndType(
						"online_clound_data", accountId, flagType);
				if (c != null && c.moveToFirst()) {
					String cacheInfo = c.getString(c.getColumnIndex("content"));
					int dataState = c.getInt(c.getColumnIndex("status"));
					// On equal timestamps nothing is rewritten. The UserStateCache flag for the
					// type becomes true only when the marker's status is 0; this method itself
					// writes markers with status 1.
					if (ts.equals(cacheInfo)) {
						if (dataState == 0) {
							UserStateCache.getInstance(context).setFlag(type, true);
						} else {
							UserStateCache.getInstance(context).setFlag(type, false);
						}
					} else {
						// The prefix delete must come before the saves, or it would also remove
						// the freshly written marker. It drops every "type@" marker, including
						// those of other uids.
						this.cacheDb.deleteByTypePrefix(
								"online_clound_data", type + "@");
						this.cacheDb.save("online_clound_data",
								type, accountId, contentInfo, 0);
						this.cacheDb.save("online_clound_data",
								flagType, accountId, ts, 1);
					}
				} else {
					this.cacheDb.deleteByTypePrefix(
							"online_clound_data", type + "@");
					this.cacheDb.save("online_clound_data",
							type, accountId, contentInfo, 0);
					this.cacheDb.save("online_clound_data",
							flagType, accountId, ts, 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return ts;
	}

	/**
	 * Sets the pending flag. finishWithResult runs only for a ForceLoginActivity. The parse thread
	 * calls this on the UI thread after parseResponse.
	 */
	public void forceLogin() {
		AppHelper.setPendingFlag(true);
		if (this.activity instanceof ForceLoginActivity) {
			((ForceLoginActivity) this.activity).finishWithResult();
		}
	}

	/**
	 * Each element carries course_id, content (an object keyed by sub-item) and update_ts. Each
	 * course gets its own marker "type-courseId@uid". Returns the update_ts of the element
	 * matching this task's courseId, ignoring case, or "" if none matches. An exception stops the
	 * remaining courses.
	 */
	public String syncCourseList(String type, String courseList) {
		String accountId = AppAccountManager.getInstance(this.context).getUid();
		String ts = "";
		if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(courseList)) {
			return ts;
		}
		Cursor c2 = null;
		String serverCourseId, serverCourseList, flag, serverCourseTs, cacheInfo, conent;
		int nSize = 0;
		try {
			JSONArray array = new JSONArray(courseList);
			boolean isFind = false;
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				serverCourseId = item.optString("course_id", "");
				serverCourseList = item.optString("content", "");
				serverCourseTs = item.optString("update_ts", "0");
				// courseId must be non-null. isFind stays true for the rest of the loop once this
				// course is seen, so later entries can also set the flag.
				if (this.courseId.equalsIgnoreCase(serverCourseId)) {
					isFind = true;
					ts = serverCourseTs;
				}
				if (TextUtils.isEmpty(serverCourseId)) {
					continue;
				}
				flag = type + "-" + serverCourseId + "@" + accountId;
				// Each course opens a new cursor, so the previous one is closed first; finally
				// closes only the last one.
				if (c2 != null) {
					c2.close();
					c2 = null;
				}
				c2 = this.cacheDb.queryByUidAndType(
						"online_clound_data", accountId, flag);
				if (c2 != null && c2.moveToFirst()) {
					cacheInfo = c2.getString(c2.getColumnIndex("content"));
					nSize = c2.getInt(c2.getColumnIndex("status"));
					if (serverCourseTs.equals(cacheInfo)) {
						if (isFind && nSize == 0) {
							UserStateCache.getInstance(context).setFlag(type, true);
						}
					} else {
						if (!TextUtils.isEmpty(serverCourseId)
								&& !TextUtils.isEmpty(serverCourseList)) {
							JSONObject object = new JSONObject(serverCourseList);
							if (object != null) {
								Iterator<String> iterator = object.keys();
								this.cacheDb
										.deleteByUid(
												"online_clound_data",
												type, accountId);
								while (iterator.hasNext()) {
									String key = iterator.next().toString();
									conent = object.getString(key);
									// For example, type learnProgress, course 7 and content
									// {"3":"x"} give the row "learnProgress-7-3" with content "x"
									// and status 0, then the marker "learnProgress-7@42".
									String realType = type + "-"
											+ serverCourseId + "-" + key;
									this.cacheDb
											.save("online_clound_data",
													realType, accountId,
													conent, 0);
								}
							}
						}
						this.cacheDb.deleteByTypePrefix(
								"online_clound_data", type + "-"
										+ serverCourseId + "@");
						this.cacheDb.save("online_clound_data",
								flag, accountId, serverCourseTs, 1);
					}
				} else {
					// This is the no-marker path: rows are written without the deleteByUid call
					// made in the mismatch branch.
					if (!TextUtils.isEmpty(serverCourseId)
							&& !TextUtils.isEmpty(serverCourseList)) {
						JSONObject object = new JSONObject(serverCourseList);
						if (object != null) {
							Iterator<String> iterator = object.keys();
							while (iterator.hasNext()) {
								String key = iterator.next().toString();
								conent = object.getString(key);
								String realType = type + "-" + serverCourseId
										+ "-" + key;
								this.cacheDb.save(
										"online_clound_data",
										realType, accountId, conent, 0);
							}
						}
					}
					this.cacheDb.deleteByTypePrefix(
							"online_clound_data", type + "-"
									+ serverCourseId + "@");
					this.cacheDb.save("online_clound_data", flag,
							accountId, serverCourseTs, 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c2 != null) {
				c2.close();
			}
		}
		return ts;
	}

	/**
	 * Works like syncOnlineData, but expands the content object into one "type-key" row per key
	 * under the marker "type@uid". Unlike syncOnlineData, it sets the flag only to true, when the
	 * timestamps match and the status is 0, and never to false.
	 */
	public String syncCourseInfo(String type, String examinationInfo) {
		String accountId = AppAccountManager.getInstance(this.context).getUid();
		String ts = "";
		if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(examinationInfo)) {
			return ts;
		}
		Cursor c = null;
		String contentInfo, flag, cacheInfo;
		int nSize = 0;
		try {
			JSONArray jsonArray = new JSONArray(examinationInfo);
			if (jsonArray.length() > 0) {
				JSONObject obj = jsonArray.getJSONObject(0);
				contentInfo = obj.optString("content", "");
				ts = obj.optString("update_ts", "0");
				flag = type + "@" + accountId;
				c = this.cacheDb.queryByUidAndType(
						"online_clound_data", accountId, flag);
				if (c != null && c.moveToFirst()) {
					cacheInfo = c.getString(c.getColumnIndex("content"));
					nSize = c.getInt(c.getColumnIndex("status"));
					if (ts.equals(cacheInfo)) {
						if (nSize == 0) {
							UserStateCache.getInstance(context).setFlag(type, true);
						}
					} else {
						if (!TextUtils.isEmpty(contentInfo)) {
							JSONObject objList = new JSONObject(contentInfo);
							Iterator<String> iterator = objList.keys();
							String content;
							this.cacheDb.deleteByUid(
									"online_clound_data", type,
									accountId);
							while (iterator.hasNext()) {
								String key = iterator.next().toString();
								content = objList.getString(key);
								String realType = type + "-" + key;
								this.cacheDb
										.save("online_clound_data",
												realType, accountId, content, 0);
							}
						}
						this.cacheDb.deleteByTypePrefix(
								"online_clound_data", type + "@");
						this.cacheDb.save("online_clound_data",
								flag, accountId, ts, 1);
					}
				} else {
					if (!TextUtils.isEmpty(contentInfo)) {
						JSONObject objList = new JSONObject(contentInfo);
						Iterator<String> iterator = objList.keys();
						String content;
						while (iterator.hasNext()) {
							String key = iterator.next().toString();
							content = objList.getString(key);
							String realType = type + "-" + key;
							this.cacheDb.save(
									"online_clound_data",
									realType, accountId, content, 0);
						}
					}
					this.cacheDb.deleteByTypePrefix(
							"online_clound_data", type + "@");
					this.cacheDb.save("online_clound_data", flag,
							accountId, ts, 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return ts;
	}
}
