package com.baidu.acctbgbedu.utils;

import android.content.Context;
import android.widget.Toast;

/**************************************************************************************************
 * A tool class that is responsible for creating and showing Toast messages.
 *************************************************************************************************/

public final class ToastFactory {

	/************************************************************** 
	 * Create a ToastMessage object from a string resource
	 * with the given id.
	 * 		resId: A resourceId of a string.
	 * 		duration: Duration of how long the toast displays.
	 *		return: ToastMessage
	 *************************************************************/
	
	public static final ToastMessage fromResource(int resId, int duration) {
		// Never returns null. On any failure, including a missing resource, it returns an
		// empty-text message whose show() only cancels the current toast.
		ToastMessage toast = null;
		
		try {
			Context context = AppHelper.getAppContext();
			toast = fromText(context.getResources().getString(resId), duration);
		} catch (Throwable e) {
			toast = new ToastMessage("", Toast.LENGTH_SHORT);
		}

		return toast;
	}
	
	/**
	 * context is ignored here; the app context is used.
	 */
	public static final ToastMessage fromContextResource(Context context, int resId, int duration) {
		return fromResource(resId, duration);
	}
	
	public static final ToastMessage fromContextText(Context context, String info, int duration) {
		return fromText(info, duration);
	}
	
	public static final ToastMessage fromText(String info, int duration) {
		return new ToastMessage(info, duration);
	}
	
	public static final void showResourceToast(int resId) {
		fromResource(resId, Toast.LENGTH_SHORT).show();
	}

}
