/*
 * Serializable push message holding display text, an action, an optional image and button, a
 * visibility flag, and two timestamps used for expiry and night holding. The constructor gives
 * every field a non-null default and sets receiveTime to the moment of creation, so a message
 * parsed without "receive_time" counts its age from the time it was parsed.
 */
package com.baidu.acctbgbedu.push;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Calendar;

public class PushMessage implements Serializable {
    public String msgId;
    public long receiveTime;
    public long time;
    public int pushId;
    public String title;
    public String content;
    public int visible;
    public PushAction action;
    public PushImage image;
    public PushButton button;

    public PushMessage() {
        msgId = "";
        receiveTime = Calendar.getInstance().getTimeInMillis();
        time = -1;
        pushId = -1;
        title = "";
        content = "";
        visible = 0;
        action = new PushAction();
        image = new PushImage();
        button = new PushButton();
        button.action = new PushAction();
    }

    /**
     * Expired once more than 24 hours, or 86,400,000 ms, of wall-clock time have passed since
     * receiveTime, which is in milliseconds.
     */
    public boolean isExpired() {
        return Calendar.getInstance().getTimeInMillis() - receiveTime > 24 * 60 * 60 * 1000L;
    }

    /**
     * Reads time as seconds: a time of 1,000 is compared as 1,000,000 ms, and the message is stale
     * once now is more than three hours, or 10,800,000 ms, past it.
     */
    public boolean isStale() {
        return Calendar.getInstance().getTimeInMillis() - time * 1000L > 3 * 60 * 60 * 1000L;
    }

    public boolean hasImageOrButton() {
        return !TextUtils.isEmpty(image.url) || !TextUtils.isEmpty(button.name);
    }
}
