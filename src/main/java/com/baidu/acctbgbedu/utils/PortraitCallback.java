/*
 * Receives the outcome of a user-info lookup: either the portrait value and whether it is a
 * non-initial image, or an error.
 */
package com.baidu.acctbgbedu.utils;

/**************************************************************************************************
 * Callback for the user's portrait.
 *************************************************************************************************/

public interface PortraitCallback {
	
	void onPortraitLoaded(String medium, boolean gotImage);

	void onPortraitError();
}
