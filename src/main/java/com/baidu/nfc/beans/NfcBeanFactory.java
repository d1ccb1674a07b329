/*
 * Maps an integer bean id to a newly built request bean and registers that bean with the shared
 * BeanManager under the caller's appId. Callers obtain the single factory through getInstance and
 * then call getBean once per request. Each call builds a fresh bean, so nothing is shared between
 * calls apart from the BeanManager registration. The ids run as a contiguous range from 0xE001 to
 * 0xE00D.
 */
package com.baidu.nfc.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.IBeanFactory;

public final class NfcBeanFactory implements IBeanFactory{


    /**
     * Created lazily by getInstance and null until the first call.
     */
    private static NfcBeanFactory instance = null ;
    

    
    public final static int BEAN_ID_CREATE_NFCPAY_ORDER = 0xE001;
    
    public final static int BEAN_ID_GET_BUSCARDS = 0xE002;
    
    public final static int BEAN_ID_GET_SURPPORT_CITY = 0xE003;
    
    public final static int BEAN_ID_BUSCARD_CHECK = 0xE004;
    
    public final static int BEAN_ID_BUSCARD_PAYRESULT_CHECK = 0xE005;
    
    public final static int BEAN_ID_BUSCARD_ORDER_QUERY_INDEX = 0xE006;
    
    public final static int BEAN_ID_CREATE_NFCPAY_AGAIN_GET_ORDER = 0xE007;
    
    public final static int BEAN_ID_CREATE_NFCPAY_DELETE_CARD = 0xE008;
    
    public final static int BEAN_ID_CMS =   0xE009;
    
    public final static int BEAN_ID_GET_SURPORT_PHONE =  0xE00A;
    
    public final static int BEAN_ID_PREPAY_CHECK = 0xE00B;
    
    public final static int BEAN_ID_DISCHARGE =    0xe00c;
    
    public final static int BEAN_ID_CREATE_NFCPAY_UPDATE_CARD =    0xe00d;

    private NfcBeanFactory(){
        
    }
    
    
    /**
     * Synchronized so that two threads calling at once cannot both see null and create two
     * factories.
     */
    public synchronized static NfcBeanFactory getInstance() {
        if(instance == null){
            instance = new NfcBeanFactory();
        }
        return instance;
    }

    public BaseBean getBean(Context context, int beanId,String appId) {
        BaseBean bean = null;
        
        // An id with no matching case leaves bean null, and the method then returns null. Case
        // order has no effect because every id is distinct.
        switch(beanId){
        case BEAN_ID_CREATE_NFCPAY_ORDER:
            bean = new CreateNfcPayOrderBean(context);
            break;
        case BEAN_ID_GET_BUSCARDS:
            bean = new GetBusCardsBean(context);
            break;
        case BEAN_ID_GET_SURPPORT_CITY:
            bean = new GetSurportCityBean(context);
            break;
        case BEAN_ID_BUSCARD_CHECK:
            bean = new BusCardCheckBean(context);
            break;
        case BEAN_ID_BUSCARD_PAYRESULT_CHECK:
            bean = new BusCardPayResultCheckBean(context);
            break;
        case BEAN_ID_BUSCARD_ORDER_QUERY_INDEX:
            bean = new BusCardOrderQueryIndexBean(context);
            break;
        case BEAN_ID_CREATE_NFCPAY_AGAIN_GET_ORDER:
            bean = new CreateNfcPayAgainGetOrderBean(context);
            break;
        case BEAN_ID_CREATE_NFCPAY_DELETE_CARD:
            bean = new CreateNfcPayDeleteCardBean(context);
            break;
        case BEAN_ID_CMS:
            bean = new BusCardCmsBean(context);
            break;
        case BEAN_ID_CREATE_NFCPAY_UPDATE_CARD:
            bean = new CreateNfcPayUpdateCardBean(context);
            break;
        case BEAN_ID_PREPAY_CHECK:
            bean = new PrePayCheckBean(context);
            break;
        case BEAN_ID_DISCHARGE:
            bean = new BusCardDischargeBean(context);
            break;
        }
        // Only a non-null bean is passed to BeanManager.addBean with appId, so an unknown id
        // leaves the manager untouched.
        if ( bean != null ) {
            BeanManager.getInstance().addBean(appId, bean);
        }
        return bean;
    }
    
}
