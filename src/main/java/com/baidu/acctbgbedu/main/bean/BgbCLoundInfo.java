/*
 * Holds one signed-in account's profile as public fields and flattens it into a JSON string for
 * callers that take a Context. init() runs from the constructor, so a new instance starts with
 * empty strings, "0" score, false flags and zero counts instead of nulls. getJsonStr reads the
 * current account session only to set a presence flag. The device id is fetched at call time
 * rather than stored in a field.
 */
package com.baidu.acctbgbedu.main.bean;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.acctbgbedu.utils.CuidHelper;
import com.baidu.commonx.util.EncodeUtils;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.io.Serializable;

import org.json.JSONObject;

public class BgbCLoundInfo implements Serializable {

	public BgbCLoundInfo() {
		init();
	}
	/**
	 * The "bduss" key gets the local flag, not the bduss field: "1" when the current session holds
	 * a non-empty bduss, otherwise "". Any failure while building the object leaves the result as
	 * "".
	 */
	public String getJsonStr(Context context) {
		String jsonStr = "";
		String bduss = "";
		SapiAccount account = SapiAccountManager.getInstance().getSession();
		if (account != null && !TextUtils.isEmpty(account.bduss)) {
			bduss = "1";
		}
		JSONObject json = null;
		try {
			json = new JSONObject();
			// userId is passed through EncodeUtils.encode before it is stored under "accountInfo".
			json.put("accountInfo", EncodeUtils.encode(userId));
			json.put("vip_expire_ts", vipExpireTs);
			json.put("code", code);
			json.put("score", score);
			json.put("mobile", mobile);
			json.put("email", email);
			json.put("sign_days", signDays);
			json.put("last_sign_ts", lastSignTs);
			json.put("is_vip", isVip);
			json.put("remain_vip_days", remainvipDays);
			json.put("big_avartar_url", bigAvartarUrl);
			json.put("small_avartar_url", smallAvartarurl);
			json.put("apprecord", appRecord);
			json.put("username", userName);
			json.put("bduss", bduss);
			json.put("user_is_signed", isSigned);
			json.put("group_id", groupId);
			json.put("hasPortrait", hasPortrait);
            json.put("deviceID", CuidHelper.getCuid(context.getApplicationContext()));
			jsonStr = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonStr;
	}
	
	/**
	 * Resets every field. It can be called again later to blank a reused instance.
	 */
	public void init() {
		userId = "";
        userName = "";
        bduss = "";
        vipExpireTs = "";
        code = "";
        score = "0";
        mobile = "";
        email = "";
        signDays = "";
        lastSignTs = "";
        status = "";
        isVip = false; //是否为vip
        remainvipDays = 0;
        bigAvartarUrl = "";
        smallAvartarurl ="";
        appRecord = "";
        isSigned = false;
        groupId = 0;
        hasPortrait = false;
	}
	
	/**
	 * True when userId is null or empty, whatever the other fields hold.
	 */
	public boolean isEmpty() {
		return TextUtils.isEmpty(userId);
	}
	
	@Override
	public String toString() {
		// The bduss entry is always printed as an empty value, whatever the field holds.
		return "BgbCLoundInfo{" +
				"userId='" + userId + '\'' +
				", userName='" + userName + '\'' +
				", bduss='" + "" + '\'' +
				", vipExpireTs='" + vipExpireTs + '\'' +
				", code='" + code + '\'' +
				", score='" + score + '\'' +
				", mobile='" + mobile + '\'' +
				", email='" + email + '\'' +
				", signDays='" + signDays + '\'' +
				", lastSignTs='" + lastSignTs + '\'' +
				", status='" + status + '\'' +
				", isVip=" + isVip +
				", remainvipDays=" + remainvipDays +
				", bigAvartarUrl='" + bigAvartarUrl + '\'' +
				", smallAvartarurl='" + smallAvartarurl + '\'' +
				", appRecord='" + appRecord + '\'' +
				", isSigned=" + isSigned +
				", groupId=" + groupId +
				"',hasPortrait=" + hasPortrait +
				'}';
	}
	private static final long serialVersionUID = 1L;
	public String userId;
	public String userName;
	public String bduss;
	public String vipExpireTs;
	public String code;
	public String score;
	public String mobile;
	public String email;
	public String signDays;
	public String lastSignTs;
	/**
	 * Kept on the object and shown by toString, but getJsonStr does not write it.
	 */
	public String status;
	public boolean isVip;
	public int remainvipDays;
	public String bigAvartarUrl;
	public String smallAvartarurl;
	public String appRecord;
	public boolean isSigned;
	public int groupId;
	public boolean hasPortrait;
}
