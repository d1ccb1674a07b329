// Stand-in for the wallet SDK's BeanManager: keeps the beans a screen started under the screen's
// tag so the screen can drop them (and their late answers) when it closes.
package com.baidu.wallet.core.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BeanManager {

    private static BeanManager sInstance;

    private final Map<String, List<BaseBean>> mBeans = new HashMap<String, List<BaseBean>>();

    public static synchronized BeanManager getInstance() {
        if (sInstance == null) {
            sInstance = new BeanManager();
        }
        return sInstance;
    }

    public synchronized void addBean(String tag, BaseBean bean) {
        List<BaseBean> list = mBeans.get(tag);
        if (list == null) {
            list = new ArrayList<BaseBean>();
            mBeans.put(tag, list);
        }
        list.add(bean);
    }

    public synchronized void removeAllBeans(String tag) {
        List<BaseBean> list = mBeans.remove(tag);
        if (list != null) {
            for (BaseBean bean : list) {
                bean.destroyBean();
            }
        }
    }
}
