/*
 * Holds the settings that decide how a chapter is laid out, and defines equality through an MD5
 * key built from all twelve fields.
 */
package com.baidu.commonx.reader.config;

import com.baidu.commonx.reader.util.Md5Util;

public class LayoutConfig {

	private String bookId;

	private String chapterId;

	private int screenWidth;

	private int screenHeight;

	private float lineHeightPercent;

	private float paragraphHeightPercent;

	private float kerningPercent;

	private String fontFamily;

	private float fontSizePercent;

	private int textColor;

    private int paddingHorizontal;

    private boolean isVertical;

    /**
     * Joins the twelve fields with commas in a fixed order and hashes the result, so a change in
     * book, chapter, screen size, spacing, font, color, padding or orientation gives a different
     * key.
     */
    public String toKey() {
		return Md5Util.md5(String.format("%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s",
				bookId, chapterId, screenWidth, screenHeight, lineHeightPercent,
				paragraphHeightPercent, kerningPercent, fontFamily,
				fontSizePercent, textColor, paddingHorizontal,isVertical));
	}

	@Override
	public boolean equals(Object o) {
		return o != null && (o instanceof LayoutConfig)
				&& toKey().equals(((LayoutConfig)o).toKey());
	}

	/**
	 * Shows the eight display fields only; book, chapter, padding and orientation are left out.
	 */
	@Override
	public String toString() {
		return String
				.format("{ mScreenWidth: %s, mScreenHeight: %s, mLineHeightPercent: %s, mParagraphHeightPercent: %s, mKerningPercent: %s, mFontFamily: %s, mFontSizePercent: %s, mTextColor: %s }",
						screenWidth, screenHeight, lineHeightPercent,
						paragraphHeightPercent, kerningPercent, fontFamily,
						fontSizePercent, textColor);
	}

}
