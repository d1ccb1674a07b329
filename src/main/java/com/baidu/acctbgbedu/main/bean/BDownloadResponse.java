/*
 * Gson target for one node of a nested tree. The same class stands for chapter, section and
 * knowledge point, linked through sub.
 */
package com.baidu.acctbgbedu.main.bean;

import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.List;

/**
 * The decrypted answer of the download update check, read with Gson (ResponseParseThread) and
 * handed to VideoImageDownloadActivity.showUpdate: a chapter whose "sub" are sections whose "sub"
 * are knowledge points with their "download" JSON (an object, or the same as text).
 */
public class BDownloadResponse implements Serializable {
    public String id;
    public String name;
    public String rate;
    public String score;
    public List<BDownloadResponse> sub;
    public JsonElement download;

    public String getDownload() {
        if (download == null || download.isJsonNull()) {
            return "";
        }
        // A JSON string yields its text unquoted, while an object or array yields its JSON text;
        // for example {"video":[]} comes back as that same text.
        return download.isJsonPrimitive() ? download.getAsString() : download.toString();
    }
}
