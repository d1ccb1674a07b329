/*
 * Mutable holder for one download's naming, location, identity and progress values. Getters and
 * setters store and return references unchanged, with no checks, so null or empty text passes
 * through as given.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

public class DownloadMeta {

    /**
     * Progress is a plain int with no range enforced; any value a caller sets is kept.
     */
    private int progress;

    private String videoName;
    private String url;
    /**
     * The class id, video id and file name are held as text, so comparing them is text equality
     * rather than numeric order.
     */
    private String classId;
    private String fileName;
    private String videoId;
    private String savedPath;

    public String getFileName() {
        return fileName;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setSavedPath(String savedPath) {
        this.savedPath = savedPath;
    }
}
