/*
 * A VIP pay request built from a JSON info string: vip_name becomes payName and vip_id becomes
 * goodsId. Extras are collected in a map that PayManager merges into the sent parameters. The
 * goods id also chooses which pay URL to use.
 */
package com.baidu.acctbgbedu.pay;

import android.text.TextUtils;

import com.baidu.acctbgbedu.config.ApiUrls;

import java.util.HashMap;

import org.json.JSONObject;

public class VipPayRequest extends PayRequest {

    private String infoData;

    public VipPayRequest(String infoData) {
        super();
        this.extras = new HashMap<String, String>();
        this.infoData = infoData;
        // optString gives "" for a missing key; malformed JSON is printed and leaves both fields
        // null.
        try {
            JSONObject json = new JSONObject(infoData);
            this.payName = json.optString("vip_name");
            this.goodsId = json.optString("vip_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void prepare() {
        // do nothing
    }

    @Override
    public void putExtra(String key, String value) {
        // Entries with an empty or null key or value are skipped; a repeated key replaces the
        // earlier value.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
            this.extras.put(key, value);
    }

    @Override
    public String getPayUrl() {
        String url = ApiUrls.payDataUrl();
        // Goods ids "1", "2" and "3", in any case, use payUrl, and all others use payDataUrl. For
        // example, "2" selects payUrl and "" selects payDataUrl.
        if (this.goodsId.equalsIgnoreCase("1") || this.goodsId.equalsIgnoreCase("2") || this.goodsId.equalsIgnoreCase("3")) {
            url = ApiUrls.payUrl();
        }
        return url;
    }

    @Override
    public HashMap<String, String> getExtras() {
        // This returns the live map, so PayManager sees every extra added up to the moment it
        // reads it.
        return this.extras;
    }
}
