package com.baidu.acctbgbedu.utils;

/**************************************************************************************************
 * To convert strings to integer numbers.
 *************************************************************************************************/

public final class IntParser {

	/************************************************************** 
	 * An alternative to Integer.parseInt, which returns 0 when
	 * the string cannot be parsed.
	 * 		value: A string to be parsed. 
	 *		return: An integer version of value.
	 *************************************************************/
	
	public static final int parseIntSafely(String value) {
		// Also 0 for null, empty or out-of-range input such as "2147483648", so a parsed 0 cannot
		// be told apart from a failure.
		int result = 0;

		try {
			result = Integer.parseInt(value);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
