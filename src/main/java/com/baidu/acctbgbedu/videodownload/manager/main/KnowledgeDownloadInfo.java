/*
 * A VideoTask subclass that holds download state for one knowledge point. It keeps counts, a
 * percent, a second status, the download URL and the image-names string, plus the part's byte
 * offset, update time and processed progress. VideoJsonParser fills downloadUrl, allImageNames and
 * processProgress from JSON. Each setter stores its value unchanged, so progressPercent, for
 * example, is not clamped to 0–100.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

/**
 * 视频下载条目信息，附加下载地址和图片名列表等信息
 */
public class KnowledgeDownloadInfo extends VideoTask {
    private int downloadedCount;
    private int progressPercent;
    private int status2;
    private String downloadUrl;
    private String allImageNames;

    public void setDownloadedCount(int count) {
        this.downloadedCount = count;
    }

    public void setProgressPercent(int percent) {
        this.progressPercent = percent;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Kept as one raw string; no parsing or splitting happens here.
     */
    public void setAllImageNames(String imageNames) {
        this.allImageNames = imageNames;
    }

    public int getDownloadedCount() {
        return downloadedCount;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public int getStatus2() {
        return this.status2;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getAllImageNames() {
        return this.allImageNames;
    }

    /**
     * Bytes of the earlier parts of the same knowledge point (the part's offset), the part's
     * update_ts and the progress read back from the download JSON.
     */
    private long completedSize;
    /**
     * updateTime stays as text, with no parsing or format check.
     */
    private String updateTime;
    /**
     * A long, unlike the int progressPercent; VideoJsonParser fills it with getLong from
     * process_progress.
     */
    private long processProgress;

    public long getCompletedSize() {
        return completedSize;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getProcessProgress() {
        return processProgress;
    }

    public void setProcessProgress(long processProgress) {
        this.processProgress = processProgress;
    }
}
