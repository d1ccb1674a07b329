/*
 * Process-wide singleton that holds boolean flags per data type, plus a user id and a ticket. The
 * first getInstance call fixes the context, and later calls ignore their argument. saveData sets
 * the flag for the first "-" segment of each written type.
 */
package com.baidu.acctbgbedu.clouddata;

import android.content.Context;

import java.util.HashMap;

/**
 * 保存与用户相关的状态：按数据类型记录的布尔标记，以及用户 id 和 ticket
 */
public class UserStateCache {

    private static UserStateCache instance = null;

    private Context context;

    private String userId;
    private String ticket;

    private HashMap<String, Boolean> flags;

    private UserStateCache(Context context) {
        // A null context throws, but only when the instance is first created.
        if (null == context) throw new IllegalArgumentException();
        init();

        this.context = context;
    }

    public synchronized static UserStateCache getInstance(Context context) {
        if (null == instance) {
            instance = new UserStateCache(context);
        }

        return instance;
    }

    public void init() {
        flags = new HashMap<String, Boolean>();
        resetFlags();
    }

    public void setFlag(String key, boolean v) {
        flags.put(key, v);
    }

    /**
     * Reads a flag by key; the keys come from resetFlags or setFlag.
     */
    public boolean getFlag(String key) {
        return flags.get(key);
    }

    /**
     * Sets the listed types to false and clears userId. The ticket is kept, and so are flags for
     * keys that are not in this list.
     */
    public void resetFlags() {
        flags.put("accountInfo", false);
        flags.put("unlockCourse", false);
        flags.put("unlockExamination", false);
        flags.put("collectKnowledge", false);
        flags.put("collectExamination", false);
        flags.put("completeQuesProgress", false);
        flags.put("learnProgress", false);
        flags.put("completeExamsProgress", false);
        flags.put("examinationInfo", false);
        flags.put("wrongQuesSet", false);

        userId = "";
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
