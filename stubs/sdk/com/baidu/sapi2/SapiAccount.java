/*
 * Stand-in for the account SDK's account: uid, bduss (session token) and names of one signed-in
 * user. The stand-in's accounts come from a user name and password entered on SapiWebView's page
 * (see SapiAccountManager): they are Baidu accounts, never social (third-party) ones. The password
 * of the last login is kept in memory only (relogin credentials), never on the device.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.utils.enums.SocialType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class SapiAccount implements Serializable {
    private static final long serialVersionUID = 1L;

    public String uid;
    public String bduss;
    public String displayname;
    public String username;
    private transient ReloginCredentials reloginCredentials;

    public boolean isSocialAccount() {
        return false;
    }

    /** The third-party type of a social account; the stand-in has none (null). */
    public SocialType getSocialType() {
        return null;
    }

    public ReloginCredentials getReloginCredentials() {
        if (reloginCredentials == null) {
            reloginCredentials = new ReloginCredentials();
            reloginCredentials.account = username;
        }
        return reloginCredentials;
    }

    JSONObject toJSON() throws JSONException {
        return new JSONObject().put("uid", uid).put("bduss", bduss).put("displayname", displayname)
                .put("username", username);
    }

    static SapiAccount fromJSON(JSONObject json) {
        SapiAccount account = new SapiAccount();
        account.uid = json.optString("uid", null);
        account.bduss = json.optString("bduss", null);
        account.displayname = json.optString("displayname", null);
        account.username = json.optString("username", null);
        return account;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SapiAccount && uid != null && uid.equals(((SapiAccount) o).uid);
    }

    @Override
    public int hashCode() {
        return uid == null ? 0 : uid.hashCode();
    }

    /** What a relogin sends again: the account and the password of the last login in this process. */
    public static class ReloginCredentials implements Serializable {
        private static final long serialVersionUID = 1L;
        public String account;
        public String password;
    }
}
