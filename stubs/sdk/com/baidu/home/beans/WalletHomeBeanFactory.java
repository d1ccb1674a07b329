// Stand-in for the wallet SDK's WalletHomeBeanFactory: makes the home's config bean (id 49154).
package com.baidu.home.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.IBeanFactory;

public final class WalletHomeBeanFactory implements IBeanFactory {

    public static final int BEAN_ID_HOME_CFG = 49154;

    private static WalletHomeBeanFactory sInstance;

    public static synchronized WalletHomeBeanFactory getInstance() {
        if (sInstance == null) {
            sInstance = new WalletHomeBeanFactory();
        }
        return sInstance;
    }

    @Override
    public BaseBean getBean(Context context, int beanId, String tag) {
        BaseBean bean = beanId == BEAN_ID_HOME_CFG ? new WalletHomeBean(context) : null;
        if (bean != null) {
            BeanManager.getInstance().addBean(tag, bean);
        }
        return bean;
    }
}
