// Stand-in for the wallet SDK's HomeCfgResponseNew: the wallet home's config (sections, each
// with a fingerprint, and the user's figures), read from JSON. storeResponse keeps it as the
// cached service.cfg the home reads first.
package com.baidu.home.datamodel;

import android.content.Context;

import com.baidu.wallet.core.beans.IBeanResponse;
import com.baidu.wallet.core.utils.LogUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class HomeCfgResponseNew implements IBeanResponse {

    public static class Item {
        public String name;
        public String link_addr;
    }

    public static class Group {
        public Item[] list;
    }

    public static class Category {
        public String fingerprint;
        public Group[] data;
    }

    public static class Balance {
        public String can_amount;
        public String recv_create_time;

        public boolean hasCanAmount() {
            return can_amount != null && can_amount.length() > 0;
        }

        public String getCanAmount() {
            return can_amount;
        }
    }

    public static class Score {
        public String score_num;

        public boolean hasScore() {
            return score_num != null && score_num.length() > 0;
        }
    }

    public static class Coupon {
        public String coupon_count;
        public String coupon_time;
    }

    public static class Transation {
        public String receivebale_count;
        public String transation_count;
    }

    public static class Alive {
        public String days;
        public String unit;
    }

    public static class User {
        public String is_login;
        public Balance balance;
        public Score score;
        public int bind_card_num;
        public Coupon coupon;
        public Transation transation;
        public Alive alive;
    }

    public Category paycode;
    public Category banner;
    public Category assets;
    public Category sdk_life;
    public User user;

    /** Takes over each part the other config has. */
    public void combineResponse(Context context, HomeCfgResponseNew other) {
        if (other == null || other == this) {
            return;
        }
        if (other.paycode != null) {
            paycode = other.paycode;
        }
        if (other.banner != null) {
            banner = other.banner;
        }
        if (other.assets != null) {
            assets = other.assets;
        }
        if (other.sdk_life != null) {
            sdk_life = other.sdk_life;
        }
        if (other.user != null) {
            user = other.user;
        }
    }

    @Override
    public boolean checkResponseValidity() {
        return paycode != null || assets != null || sdk_life != null || user != null;
    }

    @Override
    public void storeResponse(Context context) {
        Writer w = null;
        try {
            w = new FileWriter(new File(context.getCacheDir(), "service.cfg"));
            w.write(new Gson().toJson(this));
        } catch (IOException e) {
            LogUtil.d("storeResponse: " + e);
        } finally {
            if (w != null) {
                try {
                    w.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }
}
