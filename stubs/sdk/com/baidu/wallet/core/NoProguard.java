// Stand-in for the wallet SDK's NoProguard: a marker for classes whose names and fields stay as
// written (responses filled from JSON).
package com.baidu.wallet.core;

public interface NoProguard {
}
