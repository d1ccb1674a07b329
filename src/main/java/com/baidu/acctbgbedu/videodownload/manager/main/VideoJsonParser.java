/*
 * Maps one JSON object's snake_case keys onto a KnowledgeDownloadInfo, and returns null for null
 * or empty input. Each key is copied only when present, so missing keys leave the defaults. The
 * keys download and all_image_name fill downloadUrl and allImageNames. A parse error or a wrongly
 * typed value is caught and printed, and the partly filled object is returned instead of null, so
 * callers cannot tell a bad string from a sparse one.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 将Json字符串解析为KnowledgeDownloadInfo，字符串为空时返回null
 */
public class VideoJsonParser {
    public static KnowledgeDownloadInfo parseVideoInfo(String json) {
        // The object is created before the empty check and is simply discarded for empty input.
        KnowledgeDownloadInfo info = new KnowledgeDownloadInfo();
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            try {
                JSONObject obj = new JSONObject(json);
                // getString coerces non-string values to text, so a numeric id such as 12 comes
                // through as "12".
                if (obj.has("domain_id")) {
                    info.setDomainId(obj.getString("domain_id"));
                }
                if (obj.has("domain_name")) {
                    info.setDomainName(obj.getString("domain_name"));
                }
                if (obj.has("class_id")) {
                    info.setClassId(obj.getString("class_id"));
                }
                if (obj.has("class_name")) {
                    info.setClassName(obj.getString("class_name"));
                }
                if (obj.has("chapter_id")) {
                    info.setChapterId(obj.getString("chapter_id"));
                }
                if (obj.has("chapter_name")) {
                    info.setChapterName(obj.getString("chapter_name"));
                }
                if (obj.has("section_id")) {
                    info.setSectionId(obj.getString("section_id"));
                }
                if (obj.has("section_name")) {
                    info.setSectionName(obj.getString("section_name"));
                }
                if (obj.has("knowledge_id")) {
                    info.setKnowledgeId(obj.getString("knowledge_id"));
                }
                if (obj.has("knowledge_name")) {
                    info.setKnowledgeName(obj.getString("knowledge_name"));
                }
                if (obj.has("download")) {
                    info.setDownloadUrl(obj.getString("download"));
                }
                if (obj.has("total_size")) {
                    // getLong accepts numbers and numeric strings, so "1048576" gives 1048576. A
                    // non-numeric value throws and ends parsing: with total_size "abc",
                    // process_progress, all_image_name, rate and score are never read.
                    info.setTotalSize(obj.getLong("total_size"));
                }
                if (obj.has("process_progress")) {
                    info.setProcessProgress(obj.getLong("process_progress"));
                }
                if (obj.has("all_image_name")) {
                    info.setAllImageNames(obj.getString("all_image_name"));
                }
                // rate and score use optString, which does not throw, so a numeric 4.5 is stored
                // as "4.5".
                if (obj.has("rate")) {
                    info.setRate(obj.optString("rate"));
                }
                if (obj.has("score")) {
                    info.setScore(obj.optString("score"));
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        return info;
    }
}
