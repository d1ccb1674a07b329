// Stand-in for the wallet SDK's IBeanResponse: a server response a bean hands back; it says whether
// it is usable and may keep itself.
package com.baidu.wallet.core.beans;

import android.content.Context;

import com.baidu.wallet.core.NoProguard;

public interface IBeanResponse extends NoProguard {

    boolean checkResponseValidity();

    void storeResponse(Context context);
}
