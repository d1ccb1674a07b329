/*
 * Serializable holder for one downloaded item. It keeps the item's ids and names, its cache paths
 * and file details, efficiency and knowledge URL text, download counters, and its place in the
 * course along with its rate, score and kind. Every accessor stores or returns the value as given,
 * with no validation or derived values. No constructor fills the fields, so text fields start as
 * null and numeric fields as 0 until a setter runs.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import java.io.Serializable;

public class VideoTask implements Serializable {

    private String videoId;
    private String videoName;
    private String className;
    private String url;
    private String savedPath;
    private String efficent;
    private String knowledgeUrl;
    /**
     * The video size is text and is independent of the numeric size and totalSize fields. Setting
     * one never updates the others.
     */
    private String videoSize;
    private String classId;

    private String coverUrl;

    private String fileName;
    private String md5;
    private String savedDir;
    /**
     * Status is stored as given; no range or transition between values is checked here.
     */
    private int status;

    private String localPath;

    /**
     * Progress is not computed from downloadedSize and totalSize, so whoever updates the counters
     * must also set progress for the two to agree.
     */
    private int progress;
    private int size;
    /**
     * The byte counters are long while size is an int, so only the long fields can hold values
     * above Integer.MAX_VALUE, roughly 2 GB.
     */
    private long downloadedSize;
    private long totalSize;

    public String getVideoId(){
        return this.videoId;
    }

    public void setStatus(int status){
        this.status=status;
    }


    public void setDownloadedSize(long downloadedSize){
        this.downloadedSize=downloadedSize;
    }

    public void setVideoId(String videoId){
        this.videoId=videoId;
    }

    public String getVideoName(){
        return this.videoName;
    }

    public void setSize(int size){
        this.size=size;
    }

    public void setTotalSize(long totalSize){
        this.totalSize=totalSize;
    }

    public void setVideoName(String name){
        this.videoName=name;
    }

    public String getClassName(){
        return this.className;
    }

    public void setProgress(int progress){
        this.progress=progress;
    }

    public void setClassName(String name){
        this.className=name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavedPath() {
        return savedPath;
    }

    public void setSavedPath(String savedPath) {
        this.savedPath = savedPath;
    }

    public String getEfficent() {
        return efficent;
    }

    public void setEfficent(String efficent) {
        this.efficent = efficent;
    }

    public String getKnowledgeUrl() {
        return knowledgeUrl;
    }

    public void setKnowledgeUrl(String knowledgeUrl) {
        this.knowledgeUrl = knowledgeUrl;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getSavedDir() {
        return savedDir;
    }

    public void setSavedDir(String savedDir) {
        this.savedDir = savedDir;
    }

    public int getStatus() {
        return status;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getSize() {
        return size;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public int getProgress() {
        return progress;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Course place and knowledge point of the item (domain_id ... score in the download JSON).
     */
    private String domainId;
    private String domainName;
    private String chapterId;
    private String chapterName;
    private String sectionId;
    private String sectionName;
    private String knowledgeId;
    private String knowledgeName;
    /**
     * Rate and score are kept as text and never parsed here, so any formatting they carry is
     * preserved.
     */
    private String rate;
    private String score;
    /**
     * 0 video, 1 picture pack.
     */
    private int type;

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getType() {
        return type;
    }

    /**
     * Any int is stored; nothing here limits it to the two values described above.
     */
    public void setType(int type) {
        this.type = type;
    }
}
