// Stand-in for the client-update SDK's ClientUpdateInfo: the update description the app's backend
// gives ("clientupdate" object of the answer; see ClientUpdater).
package com.baidu.clientupdate.appinfo;

import org.json.JSONObject;

import java.io.Serializable;

public class ClientUpdateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** "1": a newer version is there; "0": none. */
    public String mStatus;
    public String mVercode;
    public String mVername;
    public String mDownurl;
    public String mChangelog;
    /** "1": the update is forced. */
    public String mIsForceUpdate;
    /** A page to show instead of the built-in update dialog, or empty. */
    public String mContentUrl;

    public static ClientUpdateInfo fromJson(JSONObject json) {
        ClientUpdateInfo info = new ClientUpdateInfo();
        info.mStatus = json.optString("status");
        info.mVercode = json.optString("vercode");
        info.mVername = json.optString("vername");
        info.mDownurl = json.optString("downurl");
        info.mChangelog = json.optString("changelog");
        info.mIsForceUpdate = json.optString("isforce", "0");
        info.mContentUrl = json.optString("content_url");
        return info;
    }
}
