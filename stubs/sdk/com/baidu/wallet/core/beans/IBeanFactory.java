// Stand-in for the wallet SDK's IBeanFactory: makes the request bean for an id.
package com.baidu.wallet.core.beans;

import android.content.Context;

public interface IBeanFactory {

    BaseBean getBean(Context context, int beanId, String tag);
}
