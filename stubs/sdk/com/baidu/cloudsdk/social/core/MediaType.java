// Stand-in for the cloud SDK's share targets; toString() is the name SocialShare.share takes, and
// each target names the Android package of the app that receives the share.
package com.baidu.cloudsdk.social.core;

public enum MediaType {
    WEIXIN("weixin", "com.tencent.mm"),
    WEIXIN_FRIEND("weixin_friend", "com.tencent.mm"),
    WEIXIN_TIMELINE("weixin_timeline", "com.tencent.mm"),
    SINAWEIBO("sinaweibo", "com.sina.weibo"),
    QQFRIEND("qqfriend", "com.tencent.mobileqq"),
    QZONE("qzone", "com.tencent.mobileqq");

    private final String mName;

    private final String mPackage;

    MediaType(String name, String pkg) {
        mName = name;
        mPackage = pkg;
    }

    public String getPackageName() {
        return mPackage;
    }

    public static MediaType fromString(String name) {
        for (MediaType type : values()) {
            if (type.mName.equals(name)) {
                return type;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return mName;
    }
}
