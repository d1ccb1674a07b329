/*
 * Stand-in for the account SDK's third-party account types. getType() is the code the app passes
 * in Message.what; getSocialType(code) maps it back (null for an unknown code).
 */
package com.baidu.sapi2.utils.enums;

public enum SocialType {
    SINA_WEIBO(1, "新浪微博"), SINA_WEIBO_SSO(2, "新浪微博"), TENCENT_WEIBO(3, "腾讯微博"), QQ(4, "QQ"),
    WEIXIN(5, "微信"), HUAWEI(6, "华为"), XIAOMI(7, "小米"), IQIYI(8, "爱奇艺"), WANDA_FEIFAN(9, "万达飞凡");

    private final int type;
    private final String name;

    SocialType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public static SocialType getSocialType(int type) {
        for (SocialType socialType : values()) {
            if (socialType.type == type) {
                return socialType;
            }
        }
        return null;
    }
}
