/*
 * Builds a splash-ad configuration from a server JSON response. Along the way it stores two other
 * values through AppHelper: the banner string, and a force-update URL that checkVersionAndSave
 * keeps only when the installed versionName is in the listed versions. parse returns null for an
 * empty response, a missing data object, a non-positive duration (which also wipes the splash
 * preferences through clearCache) or any JSONException. SplashActivity reads the resulting getters
 * to choose the countdown length, whether the close and enter buttons show, where the enter button
 * sits and how tall it is.
 */
package com.baidu.acctbgbedu.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.commonx.reader.util.DisplayUtil;

public final class AdConfigModel implements Serializable {

    /**
     * Taken from button.link, and both enter buttons in SplashActivity open it; it stays null when
     * the response has no button object.
     */
    private String adJumpUrl;
    private String adPicUrl;
    private long startStamp;
    private long endStamp;
    private boolean needCloseButton;
    /**
     * Holds 1 when button.pos is "center" in any letter case, 2 for any other or missing pos, and
     * 0 if there is no button object; SplashActivity treats only 2 as bottom.
     */
    private int enterPosition;
    private boolean enterButtonShow;
    private long updateTime;
    /**
     * Seconds of countdown; a model returned by parse always holds a value above zero.
     */
    private int duration;
    /**
     * Holds the screen height in pixels, not the picture's height; SplashActivity divides it by 7
     * to size the enter buttons.
     */
    private int imageHeight;


    public static AdConfigModel parse(Context context, String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        AdConfigModel model = null;
        try {
            JSONObject resp = new JSONObject(response);
            JSONObject data = resp.optJSONObject("data");
            if (data == null) {
                return null;
            }
            model = new AdConfigModel();
            String bannerAdInfo = data.optString("banner", "");
            // The banner string is saved before any check below, so it is stored even when parse
            // later returns null.
            AppHelper.saveBannerAdInfo(bannerAdInfo);
            // getJSONObject throws when "abandon" is absent, which lands in the catch and makes
            // the whole parse return null.
            String androidVersions = data.getJSONObject("abandon").optString("android", "");
            String androidUpdateUrl = data.getJSONObject("abandon").optString("androidUrl", "");
            checkVersionAndSave(context, androidVersions, androidUpdateUrl);
            int d = data.optInt("duration", 0);
            // Example: a duration of 0 or a missing key gives d = 0, so cached splash data is
            // cleared and no ad is shown; a duration of 5 carries on.
            if (d <= 0) {
                AdConfigModel.clearCache(context);
                return null;
            }
            model.setDuration(d);
            // A missing skip defaults to 1, so the close button shows unless the server sends some
            // other number.
            model.setNeedCloseButton(data.optInt("skip", 1) == 1);
            JSONObject imgObj = data.optJSONObject("img");
            if (imgObj != null) {
                JSONObject androidImg = imgObj.optJSONObject("android");
                if (androidImg != null) {
                    int screenWidth = DisplayUtil.getScreenWidth(context);
                    model.setImageHeight(DisplayUtil.getScreenHeight(context));
                    // Picks the image by screen width: 480 px uses x480, 600 px uses x720 and 1080
                    // px uses x1080; a missing key yields an empty string.
                    if (screenWidth <= 480) {
                        model.setAdPicUrl(androidImg.optString("x480"));
                    } else if (screenWidth <= 720) {
                        model.setAdPicUrl(androidImg.optString("x720"));
                    } else {
                        model.setAdPicUrl(androidImg.optString("x1080"));
                    }
                }
            }
            JSONObject buttonObj = data.optJSONObject("button");
            if (buttonObj != null) {
                model.setEnterButtonShow(buttonObj.optInt("show", 1) == 1);
                model.setEnterPosition(
                        buttonObj.optString("pos", "bottom").equalsIgnoreCase("center") ? 1 : 2);
                model.setAdJumpUrl(buttonObj.optString("link"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            model = null;
        }

        return model;
    }

    /**
     * Removes every entry in the splash_sp_name preferences file; apply writes to disk in the
     * background.
     */
    public static void clearCache(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "splash_sp_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    // stores the update url only when the installed version is in the abandoned list
    private static void checkVersionAndSave(Context context, String versions, String updateUrl) {
        // Missing input resets the stored URL to an empty string, so an earlier force-update URL
        // does not linger.
        if (context == null || TextUtils.isEmpty(versions) || TextUtils.isEmpty(updateUrl)) {
            AppHelper.saveForceUpdateUrl("");
            return;
        }
        try {
            String version = getAppVersionName(context);
            // versions must be a JSON array string; for example ["2.0","2.1"] with 2.1 installed
            // matches, case-insensitively, and stores updateUrl.
            JSONArray versionsArray = new JSONArray(versions);
            int len = versionsArray.length();
            boolean contains = false;
            for (int i = 0; i < len; i++) {
                String versionName = versionsArray.getString(i);
                if ((!TextUtils.isEmpty(versionName))
                        && versionName.equalsIgnoreCase(version)) {
                    contains = true;
                    break;
                }
            }
            if (contains && !TextUtils.isEmpty(updateUrl)) {
                AppHelper.saveForceUpdateUrl(updateUrl);

            } else {
                AppHelper.saveForceUpdateUrl("");
            }
        } catch (Exception e) {
            // A malformed array lands here without saving anything, so the URL stored before stays
            // in place.
            e.printStackTrace();
        }
    }

    /**
     * Returns the manifest versionName, or an empty string if the package lookup throws.
     */
    private static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public String getAdJumpUrl() {
        return adJumpUrl;
    }

    public void setEnterPosition(int enterPosition) {
        this.enterPosition = enterPosition;
    }

    public void setAdJumpUrl(String adJumpUrl) {
        this.adJumpUrl = adJumpUrl;
    }

    public void setNeedCloseButton(boolean needCloseButton) {
        this.needCloseButton = needCloseButton;
    }

    public String getAdPicUrl() {
        return adPicUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAdPicUrl(String adPicUrl) {
        this.adPicUrl = adPicUrl;
    }

    public void setEnterButtonShow(boolean enterButtonShow) {
        this.enterButtonShow = enterButtonShow;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public boolean isNeedCloseButton() {
        return needCloseButton;
    }

    public int getEnterPosition() {
        return enterPosition;
    }

    public boolean isEnterButtonShow() {
        return enterButtonShow;
    }

    public int getDuration() {
        return duration;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    @Override
    public String toString() {
        return "AdConfigModel [adJumpUrl=" + adJumpUrl + ", adPicUrl="
                + adPicUrl + ", startStamp=" + startStamp + ", endStamp="
                + endStamp + ", isNeedCloseButton=" + needCloseButton
                + ", enterPosition=" + enterPosition + ", isEnterButtonShow="
                + enterButtonShow + ", updateTime=" + updateTime + ", duration="
                + duration + "]";
    }

}
