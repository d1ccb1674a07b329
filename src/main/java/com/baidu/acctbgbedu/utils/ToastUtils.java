package com.baidu.acctbgbedu.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;

/**************************************************************************************************
 * A tool class that creates different kinds of Toast message.
 *************************************************************************************************/

public final class ToastUtils {
	
	/**
	 * iconType 2 hides the icon and keeps the default gravity.
	 */
	public final static Toast makeResourceToast(Context context, int resId, int duration) {
		int iconType 	= 2;
		String msg = AppHelper.getString(resId);
		return makeIconToast(context, iconType, msg, duration);
	}

	/************************************************************** 
	 * Create a toast message with an icon.
	 * 		context: Context that trigerred the call.
	 * 		iconType: Control image icon.
	 * 		msg: Content of the message.
	 * 		duration: How long the toast displays.
	 *		return: Toast object.
	 *************************************************************/
	
    @SuppressLint("ShowToast")
	public final static Toast makeIconToast(Context context, int iconType, String msg, int duration) {
    	View view = null;
    			
        // A non-null context inflates through its own LayoutInflater; otherwise AppHelper inflates
        // the layout.
        if (context != null) {
        	LayoutInflater inflater = LayoutInflater.from(context);
    		view = inflater.inflate(R.layout.toast_view, null);
        } else {
        	view = AppHelper.inflateLayout(R.layout.toast_view);
        }
        
        TextView tv = (TextView) view.findViewById(R.id.toast_msg);
        ImageView iv = (ImageView) view.findViewById(R.id.toast_image);
        // makeText only supplies the Toast. Its view is replaced below, so msg must also go into
        // tv.
        Toast toast = Toast.makeText(context != null ? context : view.getContext(), msg, duration);
        
        tv.setText(msg);
        iv.setVisibility(View.VISIBLE);
        
        // Types 0 and 1 pick the right or wrong icon and set the same gravity, and 2 hides the
        // icon. Any other value leaves the icon visible with the layout's own image.
        if (iconType == 0) {
            iv.setImageResource(R.drawable.toast_right);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else if (1 == iconType) {
            iv.setImageResource(R.drawable.toast_wrong);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else if (2 == iconType) {
            iv.setVisibility(View.GONE);
        }
        
        toast.setView(view);
        return toast;
    }

    /************************************************************** 
     * Simple proxy method.
     *************************************************************/
    
    public final static Toast makePlainToast(Context context, String msg) {
        // iconType 2 gives no icon.
        return makeIconToast(context, 2, msg, Toast.LENGTH_SHORT);
    }

    /************************************************************** 
     * Simple proxy method.
     *************************************************************/
    
    public final static Toast makePlainToastWithDuration(Context context, String msg, int duration) {
        return makeIconToast(context, 2, msg, duration);
    }

    /************************************************************** 
     * Create a titled toast message with short duration.
     * 		context: Context that triggered the call.
     * 		title: Main title of the message.
     * 		content: Content of the toast message.
     *************************************************************/
    
    public final static Toast makeTitledToast(Context context, String title, String content) {
        return makeTitledToastWithDuration(context, title, content, Toast.LENGTH_SHORT);
    }

    /************************************************************** 
     * Create a titled toast message with duration.
     * 		context: Context that triggered the call.
     * 		title: Main title of the message.
     * 		content: Content of the toast message.
     * 		duration: How long the toast displays.
     * 		return: Toast object.
     *************************************************************/
    
    public final static Toast makeTitledToastWithDuration(Context context, String title, String content, int duration) {
    	// There is no fallback for a null context here, unlike makeIconToast.
    	final LayoutInflater inflater = LayoutInflater.from(context);
    	final View view = inflater.inflate(R.layout.toast_baodian, null);
        final TextView titleView = (TextView) view.findViewById(R.id.tb_title);
        final TextView contentView = (TextView) view.findViewById(R.id.tb_content);
        // Text stays empty because the custom view set below carries the title and content.
        final Toast toast = Toast.makeText(context, "", duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        titleView.setText(title);
        contentView.setText(content);
        toast.setView(view);
        return toast;
    }

    /************************************************************** 
     * Create a toast message with a wrong icon.
     * 		context: Context that triggered the call.
     * 		msg: Content of the toast message.
     *************************************************************/
    
    public final static Toast makeWrongToast(Context context, String msg) {
        // iconType 1 shows the wrong icon.
        return makeIconToast(context, 1, msg, Toast.LENGTH_SHORT);
    }

    /************************************************************** 
     * Create a toast message with duration and a wrong icon.
     * 		context: Context that triggered the call.
     * 		msg: Content of the toast message.
     * 		duration: How long the toast displays.
     *************************************************************/
    
    public final static Toast makeWrongToastWithDuration(Context context, String msg, int duration) {
        return makeIconToast(context, 1, msg, duration);
    }

}
