/*
 * Translates the full Chinese names of four accounting exams into their short labels through a
 * lazily created single instance. Only the four listed full names resolve.
 */
package com.baidu.acctbgbedu.main.bean;

import java.util.HashMap;

public class BgbDomainNameMap {
	private static final String SHORTCONYE = "会计从业";
	private static final String SHORTJUNIOR = "初级会计";
	private static final String SHORTMIDDLE = "中级会计";
	private static final String SHORTZHUKUAI = "注会考试";

	private static final String FULLCONYE = "会计从业资格考试";
	private static final String FULLJUNIOR = "会计专业技术初级资格考试";
	private static final String FULLMIDDLE = "会计专业技术中级资格考试";
	private static final String FULLZHUKUAI = "注册会计师考试";

	private static BgbDomainNameMap mInstance;
	
	/**
	 * The map field is declared below this constructor, but Java runs field initializers before
	 * the constructor body, so the map already exists when setDomainMap fills it.
	 */
	private BgbDomainNameMap() {
		setDomainMap();
	}
	
	public static BgbDomainNameMap getInstance() {
		if (mInstance == null) {
			mInstance = new BgbDomainNameMap();
		}
		return mInstance;
	}
	
	private void setDomainMap() {
		mDomainMap.put(FULLCONYE, SHORTCONYE);
		mDomainMap.put(FULLJUNIOR, SHORTJUNIOR);
		mDomainMap.put(FULLMIDDLE, SHORTMIDDLE);
		mDomainMap.put(FULLZHUKUAI, SHORTZHUKUAI);
	}

	private HashMap<String, String> mDomainMap = new HashMap<String, String>();
	
	/**
	 * An unknown name returns null, because that is what HashMap.get gives. The "" branch only
	 * runs if the map is null.
	 */
	public String getMapValue(String name) {
		if (mDomainMap != null) {
			return mDomainMap.get(name);
		}
		return "";
	}
}
