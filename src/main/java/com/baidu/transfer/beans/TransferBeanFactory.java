/*
 * Creates the request bean for a transfer operation from an integer bean id, and registers each
 * created bean with the shared BeanManager under the caller's order id. Callers get the single
 * factory through getInstance, then call getBean with one of the BEAN_ID constants; an id with no
 * matching case yields null.
 */
package com.baidu.transfer.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.IBeanFactory;

/**
 * 转账bean工厂
 */
public final class TransferBeanFactory implements IBeanFactory {

    /**
     * Private so that getInstance is the only way to create the factory.
     */
    private TransferBeanFactory() {
    }

    private static TransferBeanFactory instance = null;

    /**
     * 单例
     */
    public static synchronized TransferBeanFactory getInstance() {
        // Because the method is synchronized, concurrent first calls still create just one
        // instance.
        if (instance == null) {
            instance = new TransferBeanFactory();
        }
        return instance;
    }

    @Override
    public BaseBean getBean(Context ctx, int bid, String orderId) {
        BaseBean baseBean = null;
        switch (bid) {
        case BEAN_ID_BANKCARD_GET_ORDER:
            baseBean = new BankcardGetOrderBean(ctx);
            break;
        case BEAN_ID_TRANSFER_BANKCARD_CONFIG:
            baseBean = new TransferBankcardConfigBean(ctx);
            break;
        case BEAN_ID_SUPPORT_BANKS:
            baseBean = new SupportBanksBean(ctx);
            break;
        case BEAN_ID_IDENTIFY_BANK:
            baseBean = new IdentifyBankBean(ctx);
            break;
        case BEAN_ID_GET_TRANSFER_HISTORY:
            baseBean = new TransferHistoryBean(ctx);
            break;
        case BEAN_ID_TRANSFER_ACCOUNT_CONFIG:
            baseBean = new TransferAccountConfigBean(ctx);
            break;
        case BEAN_ID_ACCOUNT_GET_ORDER:
            baseBean = new AccountGetOrderBean(ctx);
            break;
        // An unknown id leaves baseBean null, so nothing is registered and the caller receives
        // null.
        default:
            break;
        }

        // Only a created bean is registered, keyed by orderId.
        if (baseBean != null) {
            BeanManager.getInstance().addBean(orderId, baseBean);
        }

        return baseBean;
    }

    /**
     * Each id matches one case in getBean; for example, getBean(ctx, 5, orderId) returns a
     * TransferHistoryBean.
     */
    public static final int BEAN_ID_BANKCARD_GET_ORDER = 1;

    public static final int BEAN_ID_TRANSFER_BANKCARD_CONFIG = 2;

    public static final int BEAN_ID_SUPPORT_BANKS = 3;

    public static final int BEAN_ID_IDENTIFY_BANK = 4;

    public static final int BEAN_ID_GET_TRANSFER_HISTORY = 5;

    public static final int BEAN_ID_TRANSFER_ACCOUNT_CONFIG = 6;

    public static final int BEAN_ID_ACCOUNT_GET_ORDER = 7;

}
