/*
 * Holds one row of the finished-downloads list. An itemType of 0 is a class row with its class id,
 * name, video count and red-dot flag; an itemType of 1 is a subject header row, which needs only
 * type and name. After construction, only videoCount and hasRedDot can change: the loader raises
 * the count and a click clears the dot.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

public class CacheClassItem {
	/**
	 * CacheDataLoader compares this as an integer when ordering rows, so it must be a numeric
	 * string.
	 */
	private String type;
	private String name;
	private String classId;
	private int itemType;
	private String className;
	private int videoCount;
	private boolean hasRedDot;

	public CacheClassItem(String type, String name, String classId, int itemType, String className, int videoCount, boolean hasRedDot){
		this.classId = classId;
		this.type = type;
		this.name = name;
		this.itemType = itemType;
		this.className =className;
		this.videoCount = videoCount;
		this.hasRedDot = hasRedDot;
	}

	public String getType(){
		return this.type;
	}

	public void setVideoCount(int count){
		this.videoCount = count;
	}

	public void setHasRedDot(boolean hasRedDot) {
		this.hasRedDot = hasRedDot;
	}

	public String getName(){
		return this.name;
	}

	public String getClassId(){
		return this.classId;
	}

	public int getItemType(){
		return this.itemType;
	}

	public String getClassName(){
		return this.className;
	}

	public int getVideoCount(){
		return this.videoCount;
	}

	public boolean getHasRedDot(){
		return this.hasRedDot;
	}
}
