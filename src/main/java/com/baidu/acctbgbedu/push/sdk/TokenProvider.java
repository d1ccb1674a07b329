/*
 * Returns the stored token after initialising LocalStore, or null if no registration has
 * succeeded.
 */
package com.baidu.acctbgbedu.push.sdk;

import android.content.Context;

public class TokenProvider {

    public static String getToken(Context ctx) {
        LocalStore.init(ctx);
        return LocalStore.getString("bgb_token", null);
    }

}
