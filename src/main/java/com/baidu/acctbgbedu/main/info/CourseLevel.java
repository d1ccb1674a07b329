/*
 * Three course tiers, each with an int value. CourseInfo subtracts these values to order courses.
 */
package com.baidu.acctbgbedu.main.info;

public enum CourseLevel {
	NORMAL(0), VIP(1), HIGH_LEVEL(2);

	private int value;
	private CourseLevel(int value) {
		this.value = value;
	}

	/**
	 * Any value other than 0, 1 or 2 falls back to NORMAL rather than failing.
	 */
	public static CourseLevel fromValue(int value) {
		switch (value) {
			case 0: return NORMAL;
			case 1: return VIP;
			case 2: return HIGH_LEVEL;
            default: return NORMAL;
		}
	}

	public int getValue() {
		return value;
	}
}
