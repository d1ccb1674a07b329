// Stand-in for the push client's base receiver: a broadcast with action ACTION_MESSAGE and the
// payload in extra "message" is handed to onMessage, unless its extra "bduss" names another
// account than getBduss().
package com.baidu.kspush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public abstract class KsPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.baidu.kspush.action.MESSAGE";

    public abstract void onMessage(Context context, String message);

    public abstract String getBduss();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String message = intent.getStringExtra("message");
        String target = intent.getStringExtra("bduss");
        if (message != null && (TextUtils.isEmpty(target) || target.equals(getBduss()))) {
            onMessage(context, message);
        }
    }
}
