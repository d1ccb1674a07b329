/*
 * A course with a progress string and a CourseLevel tier. It is sortable: natural ordering goes
 * first by tier value, then by name.
 */
package com.baidu.acctbgbedu.main.info;

import android.text.TextUtils;

import java.io.Serializable;

public class CourseInfo extends CourseItem implements Serializable, Comparable {
	public String progress="";

	public CourseLevel specialType;

	public CourseInfo() {
		name = "";
        id = "";
        sub = "";
		sum = 0;// 总课时
		selected = false;
		desc = "";
		remark = "";

        progress="";
        specialType = CourseLevel.NORMAL;
        rank = "0";
        parentId = "";
	}

    public String rank;

    public String parentId;

	/**
	 * Example: a NORMAL (0) course against a VIP (1) course gives 0 - 1 = -1, so NORMAL sorts
	 * first. Same tier falls back to String.compareTo on the names. A null argument, a null
	 * specialType on the argument, or an empty name on either side returns 0, which counts as
	 * equal.
	 */
	public int compareWith(CourseInfo compared) {
		if (null != compared && null != compared.specialType && !TextUtils.isEmpty(compared.name) && !TextUtils.isEmpty(name)) {
			return (specialType != compared.specialType) ? (specialType.getValue() - compared.specialType.getValue()) : name.compareTo(compared.name);
		} else {
			return 0;
		}
	}

	/**
	 * A non-CourseInfo argument fails with ClassCastException.
	 */
	@Override
	public int compareTo(Object another) {
		return compareWith((CourseInfo) another);
	}

	@Override
	public String toString() {
		return "ProgressCourseInfo{" +
				"mProgress='" + progress + '\'' +
				", mSpecialType=" + specialType +
				'}' + super.toString();
	}
}
