/*
 * Factory that returns a new PortraitCallbackImpl on every call.
 */
package com.baidu.acctbgbedu.portrait;

import com.baidu.acctbgbedu.portrait.realize.PortraitCallbackImpl;

public final class PortraitManager {
    public static final PortraitCallbackImpl create() {
        return new PortraitCallbackImpl();
    }
}
