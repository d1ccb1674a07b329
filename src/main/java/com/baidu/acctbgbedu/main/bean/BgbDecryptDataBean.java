/*
 * Holds the three string fields that Gson fills from the encrypted answer's data object, and
 * exposes them only through getters.
 */
package com.baidu.acctbgbedu.main.bean;

import java.io.Serializable;

/**
 * The "data" of an encrypted answer, read with Gson: content is cipher text whose key comes from
 * key and url_ver (ConfigPaths.getPrivateKey).
 */
public class BgbDecryptDataBean implements Serializable {
    private String key;
    private String url_ver;
    private String content;

    public String getKey() {
        return key;
    }

    /**
     * Gson fills the field from the JSON name url_ver, not from this getter's name.
     */
    public String getUrlver() {
        return url_ver;
    }

    public String getContent() {
        return content;
    }
}
