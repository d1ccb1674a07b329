/*
 * Before Toast.show, finds the toast's text and passes it to Reporter.reportToast. For a
 * ViewGroup, only its direct children are searched and the first TextView is used. A bare TextView
 * is used directly, and any other view, or null, reports nothing.
 */
package com.baidu.matt.APPMonitor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.matt.dexposed.XC_MethodHook;

class ToastTextHook extends XC_MethodHook {
    final ToastMonitor monitor;

    ToastTextHook(ToastMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        Toast toast = (Toast) param.thisObject;
        TextView tv = null;
        View view = toast.getView();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = group.getChildAt(i);
                if (v instanceof TextView) {
                    tv = (TextView) v;
                    break;
                }
            }
        } else if (view instanceof TextView) {
            tv = (TextView) view;
        }

        if (null != tv) {
            Reporter.reportToast(tv.getText().toString());
        }
    }
}
