/*
 * Mutable per-user state: ids, score, sign-in status, VIP status and red-dot flags. clear() resets
 * the profile fields. The display name comes from the live account session rather than from the
 * stored username.
 */
package com.baidu.acctbgbedu.main.bean;

import android.text.TextUtils;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.io.Serializable;

public final class BgbUserInfo implements Serializable {
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds.
	 */
	private static final long ONE_DAY = 24 * 60 * 60 * 1000;//24小时

    public BgbUserInfo() {
    }

    /**
     * After a reset, showInvitation is true. code and the five red-dot flags keep their current
     * values.
     */
    public void clear() {
        userid = null;
        username = null;
        portraitUrl = null;
        score = "";
        signNum = "";
        isSigned = false;
        showInvitation = true;
        vipDays = 0;
        userIsVip = false;
    }

    /**
     * Asks the account manager each time and ignores the username field. Returns "" when no one is
     * logged in.
     */
    public String getUserName() {
        if (SapiAccountManager.getInstance().isLogin()) {
            SapiAccount session = SapiAccountManager.getInstance().getSession();
            return session.displayname;
        } else {
            return "";
        }
    }

    /**
     * Returns the int vipDays widened to long.
     */
    public long getVipAvailableDay() {
        return vipDays;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(userid);
    }

    public boolean isVip() {
        return userIsVip;
    }

    public String toString() {
        return "BgbUserInfo [userid=" + userid + ", username=" + username + ", portraitUrl=" + portraitUrl +
                ", score=" + score + ", signNum=" + signNum + ", isSigned=" + isSigned + ", showInvitation=" +
                showInvitation + ", vipDays=" + vipDays + ", userIsVip=" + userIsVip + ", code=" + code + "]";
    }


    private static final long serialVersionUID = 1L;
    public String userid;
    public String username;
    public String portraitUrl;

    public String score;
    public String signNum;
    public boolean isSigned;

    public boolean showInvitation;
    public boolean settingRedDot, vipRedDot, taskRedDot, feedbackRedDot, offlineRedDot;

    public int vipDays;
    public boolean userIsVip;
    public String code;
}
