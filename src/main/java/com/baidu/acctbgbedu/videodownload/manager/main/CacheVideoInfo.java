/*
 * Plain data holder for one cached video: the constructor fixes its source and location fields,
 * while display text, token, progress and status are filled in later through setters.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

public class CacheVideoInfo {
	
	private String name;
	private String cachePath;
	private String url;
	private int duration;
	private int progress;
	private String token;
	private String title;
	private String subtitle;
	private String description;
	private String thumbnail;
	private int status;
	private String fileName;
	/**
	 * Only name, cachePath, url, fileName and duration are set here. Progress and status start at
	 * 0 and the other strings at null until their setters run.
	 */
	public CacheVideoInfo(String name, String cachePath, String url,String fileName, int duration) {
		super();
		this.name = name;
		this.cachePath = cachePath;
		this.url = url;
		this.fileName = fileName;
		this.duration = duration;
	}
	public String getUrl() {
		return url;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getFileName() {
		return fileName;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getTitle() {
		return title;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public String getDescription() {
		return description;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public int getDuration() {
		return duration;
	}
	public int getProgress() {
		return progress;
	}
	public String getToken() {
		return token;
	}
	public int getStatus() {
		return status;
	}
	
}
