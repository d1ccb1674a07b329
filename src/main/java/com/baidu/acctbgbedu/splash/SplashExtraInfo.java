/*
 * Serializable, so an instance can travel in an Intent extra or a Bundle; each of its four string
 * fields has a plain getter and setter that store or return the value unchanged.
 */
package com.baidu.acctbgbedu.splash;

import java.io.Serializable;

/**
 * Serializable holder for four strings; nothing here sets or checks them, so each may be null.
 */
public class SplashExtraInfo implements Serializable {
    private String target;
    private String title;
    private String linkUrl;
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
