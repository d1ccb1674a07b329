/*
 * Before RadioGroup.setCheckedId, records the group and the resource entry name of the newly
 * checked id. This happens only when the group has a checked-change listener, or when that cannot
 * be determined.
 */
package com.baidu.matt.APPMonitor;

import android.widget.RadioGroup;

import com.baidu.matt.dexposed.XC_MethodHook;

class SetCheckedIdHook extends XC_MethodHook {
    final UiEventMonitor monitor;

    SetCheckedIdHook(UiEventMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        RadioGroup radioGroup = (RadioGroup) param.thisObject;
        // assume a listener is set when the field cannot be read
        boolean hasListener = true;
        // Reads the listener field by reflection; any failure leaves hasListener true, so the
        // event is still recorded.
        try {
            hasListener = RadioGroup.class.getDeclaredField("mOnCheckedChangeListener").get
                    (radioGroup) != null;
        } catch (Exception e) {
        }

        if (hasListener) {
            StringBuilder builder = new StringBuilder(128);
            monitor.appendViewDescription(radioGroup, builder);
            // resourceName falls back to the decimal id when no resource entry exists for it.
            builder.append(" setCheckedId: ").append(monitor.resourceName(radioGroup,
                    (Integer) param.args[0]));
            monitor.recordEvent(builder.toString());
        }
    }
}
