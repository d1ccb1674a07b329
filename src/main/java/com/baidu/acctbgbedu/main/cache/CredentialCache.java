/*
 * Lazily created singleton that holds one token for the process. saveTokenOnce fills it only while
 * it is null or empty, so the first non-empty value is kept, and getToken returns null until then.
 */
package com.baidu.acctbgbedu.main.cache;

import android.text.TextUtils;

public final class CredentialCache {
    private static CredentialCache instance;

    private String token;

    private static final Object lock = new Object();

    private CredentialCache() {
        token = null;
    }

    public static final CredentialCache getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CredentialCache();
                }
            }
        }
        return instance;
    }

    /** 保存token，只保存一次 */
    public final void saveTokenOnce(String token) {
        if (TextUtils.isEmpty(this.token)) {
            // The check repeats under the lock so two racing callers cannot both store a value. A
            // null or empty argument keeps the slot open for a later call.
            synchronized (lock) {
                /** 加入锁重复判断 */
                if (TextUtils.isEmpty(this.token)) {
                    this.token = token;
                }
            }
        }
    }

    public final String getToken() {
        return token;
    }

}
