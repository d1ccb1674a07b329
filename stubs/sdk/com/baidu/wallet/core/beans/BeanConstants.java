// Stand-in for the wallet SDK's BeanConstants: whether the wallet runs as a plug-in, and whether
// its home page is up.
package com.baidu.wallet.core.beans;

public final class BeanConstants {

    public static boolean IS_WALLET_PLUGIN = false;

    public static boolean mHasHomePage = false;

    private BeanConstants() {
    }
}
