/*
 * Bundles the three ids that BgbCourseManager saves and restores. All three start as empty
 * strings, never null.
 */
package com.baidu.acctbgbedu.main.bean;

import java.io.Serializable;

/**
 * 用户所学习的课程等信息
 *
 */
public class BgbCourseInfo implements Serializable {

	public BgbCourseInfo() {
		initData();
	}
	/**
	 * Also called by the constructor. Call it again to blank a reused instance.
	 */
	public void initData() {
		mCourseId = "";
		mPlanId = "";
		mShuaTiCourseId = "";
	}

	// 课程ID
	public String mCourseId;
	// 方案ID
	public String mPlanId;
	// 刷题courseId
	public String mShuaTiCourseId;
	@Override
	public String toString() {
		return "BgbCourseInfo [mCourseId=" + mCourseId + ","
				+ "mPlanId=" + mPlanId + ", mShuaTiCourseId="
				+ mShuaTiCourseId + "]";
	}

	private static final long serialVersionUID = 1L;
	
}
